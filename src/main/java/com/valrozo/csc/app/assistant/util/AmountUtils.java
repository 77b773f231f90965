package com.valrozo.csc.app.assistant.util;

import java.math.BigDecimal;

/**
 * Money amounts come from the server in fen (1/100 yuan).
 */
public class AmountUtils {

    /**
     * Fen to yuan text with two decimals, e.g. 12345 gives "123.45". A null amount throws;
     * callers catch it and show the raw value.
     */
    public static String changeF2Y(Long amount) throws Exception {
        if (amount == null) {
            throw new Exception("amount is null");
        }
        return BigDecimal.valueOf(amount).movePointLeft(2).setScale(2).toPlainString();
    }
}
