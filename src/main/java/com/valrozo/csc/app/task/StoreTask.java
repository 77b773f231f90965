/*
 * Wraps each store-onboarding request (image upload, store details, licence documents, SMS code,
 * status query) in a one-shot RxJava chain. Every chain starts from a dummy Observable.just(0) and
 * switches to a new thread. There it builds the request, runs NetworkUtils.postWithExecute
 * synchronously and parses the JSON reply with Gson into BaseData. It then switches to the Android
 * main thread to call the caller's handler. All methods but getSmsCode send the token saved in
 * preferences under "xtoken" as a header. The class holds no state beyond one static constant.
 */
package com.valrozo.csc.app.task;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrozo.csc.app.assistant.constant.NetworkResponseCode;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.network.ServerAddress;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.bean.AvatarOssVoData;
import com.valrozo.csc.app.bean.BaseData;
import com.valrozo.csc.app.bean.BusinessLicenseData;
import com.valrozo.csc.app.bean.CommitStatusData;
import com.valrozo.csc.app.bean.CreateStoreData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class StoreTask {
    /**
     * Content type declared for every uploaded file, whatever its real format; uploadPic attaches
     * it to the "file" part.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Callbacks for uploadPic, run on the main thread. The success call hands back the same File
     * that was sent, so a caller running several uploads can match results. The error call gets
     * back the caller's type value.
     */
    public interface UploadPicHandler {
        void onUploadPicSuccess(File file, AvatarOssVoData data);

        void onUploadPicError(int type, String msg);
    }

    /**
     * Uploads one file as a multipart form with the parts "file" and "type". The form field "type"
     * is filled from dirType, while the type argument is only echoed to onUploadPicError. Success
     * needs a non-null data object in the reply, whatever its code.
     */
    public void uploadPic(final int type, final File file, final String dirType, final UploadPicHandler handler) {
        // The emitted 0 is ignored and only triggers the map. observeOn(Schedulers.newThread())
        // makes that map, with its blocking network call, run on a fresh thread instead of the
        // caller's.
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map(new Function<Integer, BaseData<AvatarOssVoData>>() {
                    @Override
                    public BaseData<AvatarOssVoData> apply(Integer integer) throws Exception {
                        // Header passed as a name/value pair; if no token was saved the value is
                        // the empty string and the request is still sent.
                        String[] heads = new String[2];
                        heads[0] = "xtoken";
                        heads[1] =  PreferenceUtils.getPrefString("xtoken", "");
                        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
                        MultipartBody requestBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", file.getName(), fileBody)
                                .addFormDataPart("type", dirType)
                                .build();

                        // Blocking call; a null response takes the null-return path below.
                        Response response = NetworkUtils.postWithExecute(ServerAddress.UPLOAD_IMG, heads, requestBody);
                        if (response != null) {
                            JSONObject responseJson = NetworkUtils.convertJson(response.body().byteStream());
                            if (responseJson == null) {
                                // Under RxJava 2 a map that returns null signals a
                                // NullPointerException. So this case, like the null-response one,
                                // reaches onError rather than onNext, and the handler receives
                                // that exception's message.
                                return null;
                            } else {
                                // The TypeToken keeps the generic argument, so Gson fills
                                // BaseData.data as an AvatarOssVoData; with the raw class it would
                                // become a generic map.
                                Type jsonType = new TypeToken<BaseData<AvatarOssVoData>>() {
                                }.getType();
                                return new Gson().fromJson(responseJson.toString(), jsonType);
                            }
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<AvatarOssVoData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseData<AvatarOssVoData> data) {
                        // Success is judged only by the presence of a data payload; the reply's
                        // code is not checked here.
                        if (data != null && data.getData() != null){
                            handler.onUploadPicSuccess(file, data.getData());
                        }else {
                            // The server's message is forwarded together with the caller's type so
                            // the caller can tell which upload failed.
                            handler.onUploadPicError(type, data != null ? data.getMsg() : "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network exceptions and parse failures thrown inside map land here;
                        // Throwable.getMessage can be null.
                        handler.onUploadPicError(type, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shared by commitStoreDocument and commitLicenseDocument; both call onCommitSuccess only when
     * the reply code equals NetworkResponseCode.OK.
     */
    public interface CommitDocumentHandler {
        void onCommitSuccess();

        void onCommitError(String msg);
    }
    /**
     * Posts the store's area code, two category codes, names, phone, image keys and sub-address as
     * one JSON body to COMMIT_STORE_DOCUMENT, with the token header.
     */
    public void commitStoreDocument(CreateStoreData data ,CommitDocumentHandler handler) {
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map(new Function<Integer, BaseData<String>>() {
                    @Override
                    public BaseData<String> apply(Integer integer) throws Exception {
                        String[] heads = new String[2];
                        heads[0] = "xtoken";
                        heads[1] =  PreferenceUtils.getPrefString("xtoken", "");
                        JSONObject object = new JSONObject();
                        // On Android, JSONObject.put with a null value removes the key. So a
                        // getter returning null leaves that field out of the body instead of
                        // sending null.
                        object.put("areaCode", data.getAreaCode());
                        object.put("categoryCode1", data.getCategoryCode1());
                        object.put("categoryCode2", data.getCategoryCode2());
                        object.put("mergerName", data.getMergerName());
                        object.put("name", data.getName());
                        object.put("phone", data.getPhone());
                        object.put("storeImg" , data.getStoreImg());
                        object.put("storeLogo" , data.getStoreLogo());
                        object.put("subAddress" , data.getSubAddress());
                        // The body goes out with NetworkUtils.jsonMedia as its content type; the
                        // Gson step below mirrors uploadPic but reads data as a String.
                        RequestBody requestBody = RequestBody.create(NetworkUtils.jsonMedia, object.toString());

                        Response response = NetworkUtils.postWithExecute(ServerAddress.COMMIT_STORE_DOCUMENT, heads, requestBody);
                        if (response != null) {
                            JSONObject responseJson = NetworkUtils.convertJson(response.body().byteStream());
                            if (responseJson == null) {
                                return null;
                            } else {
                                Type jsonType = new TypeToken<BaseData<String>>() {
                                }.getType();
                                return new Gson().fromJson(responseJson.toString(), jsonType);
                            }
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseData<String> data) {
                        // Unlike uploadPic, success depends on the code matching
                        // NetworkResponseCode.OK. The data string is ignored, so a reply with OK
                        // and no data still counts as success.
                        if (data != null && NetworkResponseCode.OK.equals(data.getCode())) {
                            handler.onCommitSuccess();
                        } else {
                            handler.onCommitError(data != null ? data.getMsg() : "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.onCommitError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Asks the server to send an SMS code to phone for the given type. It takes no handler, so the
     * outcome is only logged on success and never reaches the caller.
     */
    public void getSmsCode(String phone, String type) {
        Log.d("sgg--getSmsCode", "");

        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map(new Function<Integer, BaseData>() {
                    @Override
                    public BaseData apply(Integer integer) throws Exception {
                        JSONObject object = new JSONObject();
                        object.put("phone", phone);
                        object.put("type", type);
                        RequestBody requestBody = RequestBody.create(NetworkUtils.jsonMedia, object.toString());

                        // No header array is passed, so this request goes out without the token.
                        Response response = NetworkUtils.postWithExecute(ServerAddress.SMSVCODE, null, requestBody);
                        if (response != null) {
                            JSONObject responseJson = NetworkUtils.convertJson(response.body().byteStream());
                            if (responseJson == null) {
                                return null;
                            } else {
                                // Parsed into the raw BaseData class, leaving the data field's
                                // type unresolved; only toString is used below.
                                return new Gson().fromJson(responseJson.toString(), BaseData.class);
                            }
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseData data) {
                        if (data != null && NetworkResponseCode.OK.equals(data.getCode())) {

                            Log.d("sgg-getsms-", data.toString());
                        }
                    }

                    // Failures produce neither a log line nor a callback.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Sends the licence and ID-card keys with the phone and SMS code. Success and failure rules
     * match commitStoreDocument.
     */
    public void commitLicenseDocument(BusinessLicenseData data ,CommitDocumentHandler handler) {
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map(new Function<Integer, BaseData<String>>() {
                    @Override
                    public BaseData<String> apply(Integer integer) throws Exception {
                        String[] heads = new String[2];
                        heads[0] = "xtoken";
                        heads[1] =  PreferenceUtils.getPrefString("xtoken", "");
                        JSONObject object = new JSONObject();
                        // Field names are fixed strings; getIdCard is sent under the lower-case
                        // key "idcard". Null values are dropped from the body as in
                        // commitStoreDocument.
                        object.put("businessLicenceKey", data.getBusinessLicenceKey());
                        object.put("businessLicenceType", data.getBusinessLicenceType());
                        object.put("idcardBackKey", data.getIdcardBackKey());
                        object.put("idcardFrontKey", data.getIdcardFrontKey());
                        object.put("managerPhone", data.getManagerPhone());
                        object.put("smsVCode", data.getSmsVCode());
                        object.put("idcard", data.getIdCard());
                        RequestBody requestBody = RequestBody.create(NetworkUtils.jsonMedia, object.toString());

                        // Posted to COMMIT_DOCUMENT; parsing and the main-thread callbacks follow
                        // the same path as commitStoreDocument.
                        Response response = NetworkUtils.postWithExecute(ServerAddress.COMMIT_DOCUMENT, heads, requestBody);
                        if (response != null) {
                            JSONObject responseJson = NetworkUtils.convertJson(response.body().byteStream());
                            if (responseJson == null) {
                                return null;
                            } else {
                                Type jsonType = new TypeToken<BaseData<String>>() {
                                }.getType();
                                return new Gson().fromJson(responseJson.toString(), jsonType);
                            }
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseData<String> data) {
                        if (data != null && NetworkResponseCode.OK.equals(data.getCode())) {

                            handler.onCommitSuccess();
                        } else {

                            handler.onCommitError(data != null ? data.getMsg() : "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        handler.onCommitError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Callbacks for getCommitLicenseStatus, delivered on the main thread.
     */
    public interface GetCommitStepHandler {
        void onGetSuccess(CommitStatusData data);

        void onGetError(String msg);
    }
    /**
     * Fetches a CommitStatusData for the saved token. Like uploadPic, it treats any reply carrying
     * a data object as success, whatever its code.
     */
    public void getCommitLicenseStatus(GetCommitStepHandler handler) {
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map(new Function<Integer, BaseData<CommitStatusData>>() {
                    @Override
                    public BaseData<CommitStatusData> apply(Integer integer) throws Exception {
                        String[] heads = new String[2];
                        heads[0] = "xtoken";
                        heads[1] =  PreferenceUtils.getPrefString("xtoken", "");
                        // No request body is given; the token header is the only input sent.
                        Response response = NetworkUtils.postWithExecute(ServerAddress.GET_COMMIT_STATUS, heads, null);
                        if (response != null) {
                            JSONObject responseJson = NetworkUtils.convertJson(response.body().byteStream());
                            if (responseJson == null) {
                                return null;
                            } else {
                                Type jsonType = new TypeToken<BaseData<CommitStatusData>>() {
                                }.getType();
                                return new Gson().fromJson(responseJson.toString(), jsonType);
                            }
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<CommitStatusData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseData<CommitStatusData> data) {

                        if (data != null && data.getData() != null ) {

                            handler.onGetSuccess(data.getData());
                        } else {

                            handler.onGetError(data != null ? data.getMsg() : "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Network and parse exceptions end here, including the
                        // NullPointerException raised when the map returns null.
                        handler.onGetError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
