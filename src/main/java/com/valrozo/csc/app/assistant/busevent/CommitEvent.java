/*
 * Event class for a committed document; its single code is posted with a null bundle, and Keys is
 * empty.
 */
package com.valrozo.csc.app.assistant.busevent;

import android.os.Bundle;

public class CommitEvent extends ResultEvent {
    public CommitEvent(int resultType, Bundle bundle) {
        super(resultType, bundle);
    }

    public static class EventType {
        public static final int COMMIT_DOCUMENT_OK = 1;
    }

    public static class Keys {

    }
}
