/*
 * Result callback typed by T: onSuccess takes the data, and onFault takes a message about the
 * failure.
 */
package com.valrozo.csc.app.assistant.network;

public interface ResponseCallBack<T> {
    void onFault(String message);

    void onSuccess(T data);
}
