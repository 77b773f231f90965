package com.valrozo.csc.app.assistant.util;

import java.math.BigDecimal;

/**
 * Money amounts come from the server in fen (1/100 yuan).
 */
public class AmountUtils {

    /**
     * Fen to yuan text with two decimals, e.g. 12345 gives "123.45".
     */
    public static String changeF2Y(Long amount) throws Exception {
        return BigDecimal.valueOf(amount).movePointLeft(2).setScale(2).toPlainString();
    }
}
