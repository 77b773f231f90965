/*
 * Sends the address-book requests (add, list, delete, update) as one-shot RxJava chains. Each
 * method builds its request and calls NetworkUtils.postWithExecute on a new thread inside map,
 * then parses the JSON reply with Gson into a BaseData wrapper. The outcome goes to the caller's
 * handler on the Android main thread. Every request carries the saved xtoken as a header. The
 * class holds no fields, so calls are independent and may overlap. Add and update share
 * AddAddressHandler and succeed only when the reply code equals NetworkResponseCode.OK, while the
 * list call unwraps its reply through ResponseTransformer.
 */
package com.valrozo.csc.app.task;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrozo.csc.app.assistant.constant.NetworkResponseCode;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.network.ResponseTransformer;
import com.valrozo.csc.app.assistant.network.ServerAddress;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.bean.AddressData;
import com.valrozo.csc.app.bean.BaseData;
import com.valrozo.csc.app.bean.PageData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AddressHelper {

    /**
     * Callbacks run on the main thread; onGetSuccess can receive null when the reply page has no
     * record list, and onGetError receives a throwable's message, which may itself be null.
     */
    public interface GetAddressListHandler {
        void onGetSuccess(List<AddressData> data);

        void onGetError(String msg);
    }

    /**
     * Used by both saveAddress and updateAddress; onAddError receives either the server's msg from
     * a parsed reply or text derived from the failure, depending on which path ended the call.
     */
    public interface AddAddressHandler {
        void onAddSuccess();

        void onAddError(String error);
    }

    /**
     * Delete outcome, delivered on the main thread and decided by the same reply-code rule as
     * AddAddressHandler.
     */
    public interface deleteAddressHandler {
        void onDeleteSuccess();

        void onDeleteError(String error);
    }

    /**
     * Posts a new address as JSON to ADD_ADDRESS; the reply is parsed whatever its HTTP status, so
     * any JSON body, even on an error status, is judged by its code field.
     */
    public void saveAddress(String areaCode, String mergerName
            , String contact, String subAddress, String phone, boolean defaulted
            , AddAddressHandler addHandler) {
        // just(0) only starts the chain; observeOn(newThread) moves map, and with it the blocking
        // network call, off the caller's thread, and each call runs on its own new thread.
        Observable.just(0).observeOn(Schedulers.newThread())
                .<BaseData<String>>map(integer -> {
                    // Two-element array, header name then value; the token is read from
                    // preferences on every call, so a token saved after login is picked up, and
                    // with none saved the value is the empty string.
                    String[] headers = {
                            "xtoken",
                            PreferenceUtils.getPrefString("xtoken", "")
                    };

                    // org.json removes a key whose value is null, so a null argument is left out
                    // of the body rather than sent as JSON null; defaulted, being a primitive, is
                    // always present.
                    JSONObject params = new JSONObject();
                    params.put("areaCode", areaCode);
                    params.put("contact", contact);
                    params.put("defaulted", defaulted);
                    params.put("mergerName", mergerName);
                    params.put("phone", phone);
                    params.put("subAddress", subAddress);
                    RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, params.toString());
                    Response response = NetworkUtils.postWithExecute(ServerAddress.ADD_ADDRESS, headers, body);
                    // When no response comes back, map returns null, which RxJava 2 rejects with a
                    // NullPointerException, so the caller lands in onAddError with that
                    // exception's message instead of in onNext.
                    if (response != null) {
                        // No isSuccessful check here, unlike getAddressList: the body is read and
                        // parsed for any HTTP status.
                        JSONObject result = NetworkUtils.convertJson(response.body().byteStream());
                        if (result == null) {
                            return null;
                        }
                        // The anonymous TypeToken subclass keeps the generic argument at runtime,
                        // so Gson builds BaseData with a String payload instead of losing the type
                        // to erasure.
                        Type type = new TypeToken<BaseData<String>>() {
                        }.getType();
                        Gson gson = new Gson();
                        return gson.fromJson(result.toString(), type);
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseData<String> baseData) {
                        // Putting the constant first keeps the comparison safe when the reply has
                        // no code; a missing code counts as failure and the server msg is passed
                        // on.
                        if (baseData!=null&&NetworkResponseCode.OK.equals(baseData.getCode())){
                            addHandler.onAddSuccess();
                        }else {
                            addHandler.onAddError(baseData!=null?baseData.getMsg():"");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also delivered on the main thread; covers exceptions thrown in map, such
                        // as network or parse failures, and the null-result case.
                        addHandler.onAddError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is discarded, so
     * nothing here can cancel the request once it has started.
     */
    @SuppressLint("CheckResult")
    public void getAddressList(GetAddressListHandler getHandler) {
        Observable.just(0).observeOn(Schedulers.newThread())
                .<BaseData<PageData<List<AddressData>>>>map(integer -> {
                    String[] headers = {
                            "xtoken",
                            PreferenceUtils.getPrefString("xtoken", "")
                    };

                    JSONObject params = new JSONObject();
                    // Fixed paging values, current 1 and size 15, are sent on every call; the
                    // caller has no way to request another page or a larger one.
                    params.put("current", 1);
                    params.put("size", 15);
                    RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, params.toString());
                    Response response = NetworkUtils.postWithExecute(ServerAddress.GET_ADDRESS_LIST, headers, body);
                    // Only a 2xx response is parsed here; a null result from any branch ends in
                    // the Throwable consumer rather than in the success path.
                    if (response != null && response.isSuccessful()) {
                        JSONObject result = NetworkUtils.convertJson(response.body().byteStream());
                        if (result == null) {
                            return null;
                        }
                        Type type = new TypeToken<BaseData<PageData<List<AddressData>>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        return gson.fromJson(result.toString(), type);
                    } else if (response != null) {
                        // Closing the unread response releases its OkHttp connection before
                        // returning null.
                        response.close();
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .compose(ResponseTransformer.handleResult())
                .subscribe(new Consumer<PageData<List<AddressData>>>() {
                               // ResponseTransformer.handleResult, applied before subscribe, turns
                               // the BaseData stream into a PageData stream, so this consumer
                               // receives the page itself; anything it raises goes to the
                               // Throwable consumer.
                               @Override
                               public void accept(PageData<List<AddressData>> data) throws Exception {
                                   // A page without a record list is still reported through
                                   // onGetSuccess, with null, so the caller sees null rather than
                                   // an error; an empty record list passes the next check and
                                   // arrives as an empty list.
                                   if (data == null || data.getRecords() == null) {
                                       getHandler.onGetSuccess(null);
                                   }
                                   if (data.getRecords() != null) {
                                       getHandler.onGetSuccess(data.getRecords());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // getMessage may return null, so onGetError can receive null text.
                        getHandler.onGetError(throwable.getMessage());
                    }
                });

    }



    /**
     * Deletes by appending uid directly to DELETE_ADDRESS and sends no body; a null uid becomes
     * the literal text null in the path through Java string concatenation.
     */
    public void deleteAddress(String uid, deleteAddressHandler deleteHandler) {
        Observable.just(0).observeOn(Schedulers.newThread())
                .<BaseData<String>>map(integer -> {
                    String[] headers = {
                            "xtoken",
                            PreferenceUtils.getPrefString("xtoken", "")
                    };

                    Response response = NetworkUtils.postWithExecute(ServerAddress.DELETE_ADDRESS+uid, headers, null);
                    // As in saveAddress, the HTTP status is not checked; the code in the JSON
                    // reply alone decides success.
                    if (response != null) {
                        JSONObject result = NetworkUtils.convertJson(response.body().byteStream());
                        if (result == null) {
                            return null;
                        }
                        Type type = new TypeToken<BaseData<String>>() {
                        }.getType();
                        Gson gson = new Gson();
                        return gson.fromJson(result.toString(), type);
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseData<String> data) {
                        if (data!=null&&NetworkResponseCode.OK.equals(data.getCode())){
                            deleteHandler.onDeleteSuccess();
                        }else {
                            deleteHandler.onDeleteError(data!=null?data.getMsg():"");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passes the exception's own message, which may be null, unlike
                        // updateAddress, which reports a fixed text.
                        deleteHandler.onDeleteError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Builds the same body as saveAddress plus uid and posts it to UPDATE_ADDRESS, reporting
     * through the same AddAddressHandler callbacks.
     */
    public void updateAddress(String uid,String areaCode, String mergerName
            , String contact, String subAddress, String phone, boolean defaulted, AddAddressHandler addHandler) {
        Observable.just(0).observeOn(Schedulers.newThread())
                .<BaseData<String>>map(integer -> {
                    String[] headers = {
                            "xtoken",
                            PreferenceUtils.getPrefString("xtoken", "")
                    };

                    JSONObject params = new JSONObject();
                    params.put("areaCode", areaCode);
                    params.put("contact", contact);
                    params.put("defaulted", defaulted);
                    params.put("mergerName", mergerName);
                    params.put("phone", phone);
                    params.put("subAddress", subAddress);
                    // uid is the only key that sets this body apart from saveAddress's; a null uid
                    // is dropped like the other keys.
                    params.put("uid",uid);
                    RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, params.toString());
                    Response response = NetworkUtils.postWithExecute(ServerAddress.UPDATE_ADDRESS, headers, body);
                    if (response != null) {
                        JSONObject result = NetworkUtils.convertJson(response.body().byteStream());
                        if (result == null) {
                            return null;
                        }
                        Type type = new TypeToken<BaseData<String>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // A parsed reply reaches onNext on the main thread, where only its code
                        // and msg are read.
                        return gson.fromJson(result.toString(), type);
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseData<String> baseData) {
                        if (baseData!=null&&NetworkResponseCode.OK.equals(baseData.getCode())){
                            addHandler.onAddSuccess();
                        }else {
                            addHandler.onAddError(baseData!=null?baseData.getMsg():"");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure here, whether an exception or the null-result case, reports
                        // this fixed text and discards the exception's message.
                        addHandler.onAddError("获取数据出错");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
