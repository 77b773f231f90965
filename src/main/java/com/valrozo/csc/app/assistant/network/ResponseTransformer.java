package com.valrozo.csc.app.assistant.network;

import com.valrozo.csc.app.assistant.constant.NetworkResponseCode;
import com.valrozo.csc.app.bean.BaseData;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps the server's envelope. It stays on the thread the upstream emits on.
 */
public class ResponseTransformer {

    /**
     * Code "200" passes data on. Any other code, or a 200 without data (RxJava cannot emit null),
     * becomes an error whose message is the envelope's msg.
     */
    public static <T> ObservableTransformer<BaseData<T>, T> handleResult() {
        return upstream -> upstream.flatMap(baseData -> {
            if (NetworkResponseCode.OK.equals(baseData.getCode()) && baseData.getData() != null) {
                return Observable.just(baseData.getData());
            }
            return Observable.error(new Exception(baseData.getMsg()));
        });
    }
}
