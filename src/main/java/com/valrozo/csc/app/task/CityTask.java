/*
 * Fetches city lists from the server and hands them to caller-supplied callbacks on the Android
 * main thread. getAllCity replays a cached copy from the ACache before posting on a new thread. It
 * saves replies that carry a data array and delivers both results, so its handler may be called
 * twice. The hot-city and district lookups go to the network only. Every method reports a null
 * data list through its error callback, and any stream error through a fixed message.
 */
package com.valrozo.csc.app.task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.network.ServerAddress;
import com.valrozo.csc.app.bean.BaseData;
import com.valrozo.csc.app.bean.CityBean;
import com.valrozo.csc.app.simplecache.ACache;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class CityTask {

    /**
     * Callback for getAllCity; success may fire once from the cache and again after the network
     * reply.
     */
    public interface GetAllCityHandler {
        void onGetCitySuccess(List<CityBean> list);
        void onGetCityError(String msg);
    }

    /**
     * Returns at once; the cache read happens during subscription, and the post happens later on a
     * new thread.
     */
    public void getAllCity(ACache aCache, GetAllCityHandler handler) {
        Gson gson = new Gson();
        // This runs synchronously on the subscribing thread. A miss emits nothing; the network
        // stage still follows once this completes.
        Observable<BaseData<List<CityBean>>> cache = Observable.create(emitter -> {
            // One fixed key holds the full city list for every caller sharing this ACache.
            JSONObject obj = aCache.getAsJSONObject("cacheAllCityList");
            if (obj != null) {
                Type type = new TypeToken<BaseData<List<CityBean>>>() {}.getType();
                emitter.onNext(gson.fromJson(obj.toString(), type));
            }
            emitter.onComplete();
        });
        Observable<BaseData<List<CityBean>>> networkData = Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map(i -> {
                    BaseData<List<CityBean>> data = new BaseData<>();
                    Response response = NetworkUtils.postWithExecute(ServerAddress.GET_ALL_CITY, null, null);
                    if (response != null && response.isSuccessful()) {
                        JSONObject json = NetworkUtils.convertJson(response.body().byteStream());
                        if (json != null) {
                            // Only replies containing a data array overwrite the cache, so a good
                            // cached copy survives when the server answers with an error.
                            if (json.optJSONArray("data") != null) {
                                aCache.put("cacheAllCityList", json);
                            }
                            Type type = new TypeToken<BaseData<List<CityBean>>>() {}.getType();
                            BaseData<List<CityBean>> tmp = gson.fromJson(json.toString(), type);
                            if (tmp != null) {
                                return tmp;
                            }
                        }
                    } else if (response != null) {
                        response.close();
                    }
                    // Reached when the post fails, the status is not successful or the body does
                    // not parse; a new BaseData is returned instead of null because RxJava 2
                    // rejects a null from map.
                    return data;
                });
        // cached copy first, then the network result; identical consecutive results are skipped
        Observable
                .concat(cache, networkData)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<List<CityBean>>>() {
                    @Override public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseData<List<CityBean>> data) {
                        if (data != null && data.getData() != null) {
                            handler.onGetCitySuccess(data.getData());
                        } else {
                            handler.onGetCityError(data != null ? data.getMsg() : "");
                        }
                    }
                    // Any stream error, including a parse exception from the cache or network
                    // stage, is reported with a fixed message rather than the exception's text.
                    @Override public void onError(Throwable e) {handler.onGetCityError("请求出错啦");}
                    @Override public void onComplete() {}
                });
    }

    public interface GetHotCityHandler {
        void onGetHotSuccess(List<CityBean> list);
        void onGetHotError(String msg);
    }

    /**
     * Network-only lookup of hot cities; nothing is read from or written to the cache.
     */
    public void getHotCity(GetHotCityHandler handler) {
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map(i -> {
                    Response response = NetworkUtils.postWithExecute(ServerAddress.GET_HOT_CITY, null, null);
                    // Unlike getAllCity, the HTTP status is not checked, so the body of any
                    // non-null response is parsed.
                    if (response != null) {
                        JSONObject json = NetworkUtils.convertJson(response.body().byteStream());
                        if (json != null) {
                            Type type = new TypeToken<BaseData<List<CityBean>>>(){}.getType();
                            BaseData<List<CityBean>> tmp = new Gson().fromJson(json.toString(), type);
                            if (tmp != null) {
                                return tmp;
                            }
                        }
                    }
                    // RxJava 2 turns this null into an error, so an unparsable reply reaches
                    // onGetHotError with the fixed message rather than through onNext.
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<List<CityBean>>>() {
                    @Override public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseData<List<CityBean>> data) {
                        if (data != null && data.getData() != null) {
                            handler.onGetHotSuccess(data.getData());
                        } else {
                            handler.onGetHotError(data != null ? data.getMsg() : "");
                        }
                    }
                    @Override public void onError(Throwable e) {handler.onGetHotError("请求出错啦");}
                    @Override public void onComplete() {}
                });
    }

    public interface GetDistrictHandler {
        void onGetDistrictSuccess(List<CityBean> list);
        void onGetDistrictError(String msg);
    }

    /**
     * Lists the districts under cityCode, which is appended directly to the district address with
     * no encoding.
     */
    public void getDistrict(String cityCode, GetDistrictHandler handler) {
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map(i -> {
                    Response response = NetworkUtils.postWithExecute(ServerAddress.GET_DISTRICT + cityCode, null, null);
                    if (response != null) {
                        JSONObject json = NetworkUtils.convertJson(response.body().byteStream());
                        if (json != null) {
                            Type type = new TypeToken<BaseData<List<CityBean>>>(){}.getType();
                            BaseData<List<CityBean>> tmp = new Gson().fromJson(json.toString(), type);
                            if (tmp != null) {
                                return tmp;
                            }
                        }
                    }
                    // As in getHotCity, this null becomes a stream error and ends in
                    // onGetDistrictError with the fixed message.
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<List<CityBean>>>() {
                    @Override public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseData<List<CityBean>> data) {
                        if (data != null && data.getData() != null) {
                            handler.onGetDistrictSuccess(data.getData());
                        } else {
                            handler.onGetDistrictError(data != null ? data.getMsg() : "");
                        }
                    }
                    @Override public void onError(Throwable e) {handler.onGetDistrictError("请求出错啦");}
                    @Override public void onComplete() {}
                });
    }

}
