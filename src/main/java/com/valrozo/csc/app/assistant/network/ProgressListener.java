/*
 * Two-call contract for a progress display: startProgress when work begins, cancelProgress when it
 * stops.
 */
package com.valrozo.csc.app.assistant.network;

public interface ProgressListener {
    void startProgress();

    void cancelProgress();
}
