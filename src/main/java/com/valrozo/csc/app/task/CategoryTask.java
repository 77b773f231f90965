/*
 * Fetches category data from the server and hands it to caller-supplied callbacks on the Android
 * main thread. The tree and per-parent lookups first replay a copy saved in the ACache, then post
 * to the server on an I/O thread. They refresh the cache when the reply carries a data array and
 * deliver the parsed reply as well, so their handler can be called twice per request. The finished
 * and unfinished lookups post an area code and a category code as form fields and bypass the
 * cache. Each method builds and subscribes its own RxJava chain, so calls are independent and
 * return before any result arrives.
 */
package com.valrozo.csc.app.task;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrozo.csc.app.assistant.constant.NetworkResponseCode;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.network.ServerAddress;
import com.valrozo.csc.app.bean.BaseData;
import com.valrozo.csc.app.bean.CategoryData;
import com.valrozo.csc.app.bean.CategoryFinishData;
import com.valrozo.csc.app.bean.CategoryUnfinishData;
import com.valrozo.csc.app.simplecache.ACache;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CategoryTask {

    /**
     * Callback for getCategoryTree; either method may fire up to twice per request, once for the
     * cached copy and once for the network reply.
     */
    public interface ResponseHandler {
        void doSuccessResult(List<CategoryData> list);
        void doFailResult(String msg);
    }

    /**
     * Callback for getCategoryListByCode; the success method also receives the parentCode that was
     * requested, so one handler can serve several parents.
     */
    public interface GetCategoryResponseHandler {
        void doGetCategorySuccessResult(String parentCode, List<CategoryData> list);
        void doFailResult(String msg);
    }

    public CategoryTask() {

    }

    /**
     * Loads the whole category tree and returns at once; results arrive later on the main thread.
     */
    @SuppressLint("CheckResult")
    public void getCategoryTree(ACache aCache, ResponseHandler handler) {
        Gson gson = new Gson();
        Observable<BaseData<List<CategoryData>>> cache = Observable.create(emitter -> {
            // The key is fixed, so all callers sharing this ACache read and write one cached tree.
            JSONObject obj = aCache.getAsJSONObject("cacheCategoryList");
            if (obj != null) {
                Type type = new TypeToken<BaseData<List<CategoryData>>>() {}.getType();
                // The cached JSON object is parsed back through its string form with the same
                // generic type the network path uses, so both sources yield the same shape.
                emitter.onNext(gson.fromJson(obj.toString(), type));
            }
            // A cache miss emits nothing, so the handler hears only the network result then.
            emitter.onComplete();
        });
        // just(0) supplies a single dummy item, and observeOn(Schedulers.io()) moves the map
        // below, and with it the blocking post, off the subscribing thread.
        Observable<BaseData<List<CategoryData>>> networkData = Observable.just(0)
                .observeOn(Schedulers.io())
                .map(s -> {
                    BaseData<List<CategoryData>> data = new BaseData<>();
                    Response response = NetworkUtils.postWithExecute(ServerAddress.CATEGORY_TREE, null, null);
                    if (response != null && response.isSuccessful()) {
                        JSONObject json = NetworkUtils.convertJson(response.body().byteStream());
                        if (json != null) {
                            // Only replies that contain a data array are cached, so an error reply
                            // leaves the previous good copy in place instead of overwriting it.
                            if (json.optJSONArray("data") != null) {
                                aCache.put("cacheCategoryList", json);
                            }
                            Type type = new TypeToken<BaseData<List<CategoryData>>>() {}.getType();
                            BaseData<List<CategoryData>> tmp = gson.fromJson(json.toString(), type);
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
                .subscribe(new Observer<BaseData<List<CategoryData>>>() {
                    @Override public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseData<List<CategoryData>> data) {
                        // Success here means a non-null data list; the reply code is not checked.
                        if (data != null && data.getData() != null) {
                            handler.doSuccessResult(data.getData());
                        } else {
                            // A null item falls back to an empty message.
                            handler.doFailResult(data != null ? data.getMsg() : "");
                        }
                    }
                    // Errors, such as an exception thrown during the network stage, end the stream
                    // without calling the handler.
                    @Override public void onError(Throwable e) {}
                    @Override public void onComplete() {}
                });
    }

    /**
     * Runs the same cache-then-network flow as getCategoryTree, but for the children of one parent
     * category.
     */
    public void getCategoryListByCode(ACache aCache, String parentCode, GetCategoryResponseHandler handler) {
        Gson gson = new Gson();
        Observable<BaseData<List<CategoryData>>> cache = Observable.create(emitter -> {
            // The key includes parentCode, so each parent has its own cache entry; for example,
            // parent "A1" is stored under "cacheCategoryA1".
            JSONObject obj = aCache.getAsJSONObject("cacheCategory" + parentCode);
            if (obj != null) {
                Type type = new TypeToken<BaseData<List<CategoryData>>>() {}.getType();
                emitter.onNext(gson.fromJson(obj.toString(), type));
            }
            emitter.onComplete();
        });
        Observable<BaseData<List<CategoryData>>> networkData = Observable.just(0)
                .observeOn(Schedulers.io())
                .map(s -> {
                    BaseData<List<CategoryData>> data = new BaseData<>();
                    // parentCode is appended directly to the sub-category address, with no
                    // encoding.
                    Response response = NetworkUtils.postWithExecute(ServerAddress.CATEGORY_SUB + parentCode, null, null);
                    if (response != null && response.isSuccessful()) {
                        JSONObject json = NetworkUtils.convertJson(response.body().byteStream());
                        if (json != null) {
                            if (json.optJSONArray("data") != null) {
                                aCache.put("cacheCategory" + parentCode, json);
                            }
                            Type type = new TypeToken<BaseData<List<CategoryData>>>() {}.getType();
                            BaseData<List<CategoryData>> tmp = gson.fromJson(json.toString(), type);
                            if (tmp != null) {
                                return tmp;
                            }
                        }
                    } else if (response != null) {
                        response.close();
                    }
                    return data;
                });
        // cached copy first, then the network result; identical consecutive results are skipped
        Observable
                .concat(cache, networkData)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<List<CategoryData>>>() {
                    @Override public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseData<List<CategoryData>> data) {
                        // Unlike the tree lookup, success is judged by the reply code matching
                        // NetworkResponseCode.OK, so the list handed to the handler may be null.
                        if (data != null && NetworkResponseCode.OK.equals(data.getCode())) {
                            handler.doGetCategorySuccessResult(parentCode, data.getData());
                        } else {
                            handler.doFailResult(data != null ? data.getMsg() : "");
                        }
                    }
                    @Override public void onError(Throwable e) {}
                    @Override public void onComplete() {}
                });
    }

    /**
     * Callback for getFinishCategory; only its success method is called by the code here.
     */
    public interface CategoryFinishHandler {
        void onGetFinishSuccessResult(List<CategoryFinishData> list);
        void onFailResult(String msg);
    }

    /**
     * Posts areaCode and categoryCode as form fields and delivers the parsed list of finished
     * categories; nothing is cached.
     */
    public void getFinishCategory(String areaCode, String categoryCode, CategoryFinishHandler handler) {
        // Schedulers.newThread starts a fresh thread for each call, rather than using the io pool
        // as the cached lookups do.
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map(i -> {
                    FormBody.Builder params = new FormBody.Builder();
                    params.add("areaCode", areaCode);
                    params.add("categoryCode", categoryCode);
                    FormBody formBody = params.build();
                    Response response = NetworkUtils.postWithExecute(ServerAddress.CATEGORY_FINISH, null, formBody);
                    if (response != null && response.isSuccessful()) {
                        JSONObject json = NetworkUtils.convertJson(response.body().byteStream());
                        if (json != null) {
                            Type type = new TypeToken<BaseData<List<CategoryFinishData>>>(){}.getType();
                            BaseData<List<CategoryFinishData>> tmp = new Gson().fromJson(json.toString(), type);
                            if (tmp != null) {
                                return tmp;
                            }
                        }
                    } else if (response != null) {
                        response.close();
                    }
                    // RxJava 2 turns a null from map into an error, which ends at the empty
                    // onError below, so the handler is not called when the request or parsing
                    // fails.
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<List<CategoryFinishData>>>() {
                    @Override public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseData<List<CategoryFinishData>> data) {
                        // A reply without a data list is dropped and no callback is made.
                        if (data != null && data.getData() != null) {
                            handler.onGetFinishSuccessResult(data.getData());
                        }
                    }
                    @Override public void onError(Throwable e) {}
                    @Override public void onComplete() {}
                });
    }

    /**
     * Callback for getUnFinishCategory; as with CategoryFinishHandler, only its success method is
     * used here.
     */
    public interface CategoryUnFinishHandler {
        void onGetUnFinishSuccessResult(List<CategoryUnfinishData> list);
        void onFailResult(String msg);
    }

    /**
     * Mirrors getFinishCategory with the same form fields, but posts to the unfinished-category
     * address and parses CategoryUnfinishData.
     */
    public void getUnFinishCategory(String areaCode, String categoryCode, CategoryUnFinishHandler handler) {
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map(i -> {
                    FormBody.Builder params = new FormBody.Builder();
                    params.add("areaCode", areaCode);
                    params.add("categoryCode", categoryCode);
                    FormBody formBody = params.build();
                    Response response = NetworkUtils.postWithExecute(ServerAddress.CATEGORY_UNFINISH, null, formBody);
                    if (response != null && response.isSuccessful()) {
                        JSONObject json = NetworkUtils.convertJson(response.body().byteStream());
                        if (json != null) {
                            Type type = new TypeToken<BaseData<List<CategoryUnfinishData>>>(){}.getType();
                            BaseData<List<CategoryUnfinishData>> tmp = new Gson().fromJson(json.toString(), type);
                            if (tmp != null) {
                                return tmp;
                            }
                        }
                    } else if (response != null) {
                        response.close();
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<List<CategoryUnfinishData>>>() {
                    @Override public void onSubscribe(Disposable d) {}
                    @Override
                    public void onNext(BaseData<List<CategoryUnfinishData>> data) {
                        if (data != null && data.getData() != null) {
                            handler.onGetUnFinishSuccessResult(data.getData());
                        }
                    }
                    @Override public void onError(Throwable e) {}
                    @Override public void onComplete() {}
                });
    }

}
