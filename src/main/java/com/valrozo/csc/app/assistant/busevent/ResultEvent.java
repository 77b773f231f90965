/*
 * Base event pairing an integer type code with a Bundle that may be null.
 */
package com.valrozo.csc.app.assistant.busevent;

import android.os.Bundle;

public class ResultEvent {
    public final int resultType;
    public final Bundle bundle;

    public ResultEvent(int resultType, Bundle bundle) {
        this.resultType = resultType;
        this.bundle = bundle;
    }
}
