/*
 * Registers the logged-in user's uid as the JPush alias with a fixed ANDROID tag, and saves the
 * last alias that succeeded in preferences so repeated calls do nothing until the uid changes. The
 * SDK callback is wrapped in an RxJava Observable so failed attempts can be retried.
 */
package com.valrozo.csc.app.push;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.valrozo.csc.app.CscApplication;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.assistant.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

public class PushUtil {

    public static void registerJPushAliasTag() {
        String aliasJpush = PreferenceUtils.getPrefString("aliasJpush", "");
        String currentAlias = PreferenceUtils.getPrefString("uid", "");
        // Without a login nothing is sent and the stored alias is left as it is.
        if (!Utils.isUserLogin()) return;
        //设置JPush
        if (!aliasJpush.equals(currentAlias)) {
            Set<String> tags = new HashSet<>();
            tags.add("ANDROID");
            // Each subscription, including each of up to five retries, calls setAliasAndTags
            // again, so at most six attempts are made; response 0 completes, while 6002 or any
            // other code errors and triggers the next retry.
            Observable.create((ObservableOnSubscribe<String>) e -> JPushInterface.setAliasAndTags(CscApplication.getApplication(), currentAlias, tags, new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tagSet) {

                    Log.d("CSCHINA", "jpuash set alias:" + responseCode + ":" + currentAlias);
                    if (responseCode == 0) {
                        e.onComplete();
                    } else if (responseCode == 6002) {
                        e.onError(new Throwable("6002 超时"));
                    } else {
                        e.onError(new Throwable("设置失败"));
                    }
                }
            })).retry(5).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {

                }

                // Errors after the last retry are dropped, so aliasJpush is not updated and a
                // later call tries again.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    Log.d("CSCHINA", "Set JPush Alias success!");
                    PreferenceUtils.setPrefString("aliasJpush", currentAlias);
                }
            });
        }

    }
}
