/*
 * Sends user feedback, fetches the list of feedback types and uploads compressed images, each as a
 * one-shot RxJava chain. Each chain does blocking HTTP work in a map on a new thread, then reports
 * to the caller's handler on the Android main thread. Every method builds its request inside map,
 * parses the JSON reply with Gson into a BaseData wrapper of the expected type, and then calls the
 * handler's success or error method. The class holds no mutable state, so calls are independent
 * and may overlap.
 */
package com.valrozo.csc.app.task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrozo.csc.app.assistant.constant.NetworkResponseCode;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.network.ServerAddress;
import com.valrozo.csc.app.assistant.util.BitmapUtil;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.bean.AvatarOssVoData;
import com.valrozo.csc.app.bean.BaseData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class FeedbackHelpTask {
   /**
    * Content type applied to every image part in uploadPicList, whatever format the compressed
    * file is in.
    */
   private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

   /**
    * Callback pair for sendFeedback, invoked on the main thread.
    */
   public interface CommitFeedbackHandler {
      void onCommitSuccess();
      void onCommitError(String errorMsg);
   }

   /**
    * Receives the type names from getFeedbackTypeList; onGetError gets the server message, or the
    * exception message when the chain fails.
    */
   public interface GetFeedbackTypeHandler {
      void onGetSuccess(List<String> typeList);
      void onGetError(String errorMsg);
   }

   /**
    * onUploadPicSuccess gets the parsed list the server returns for the uploaded images.
    */
   public interface UploadPicHandler {
      void onUploadPicSuccess(List<AvatarOssVoData> data);
      void onUploadPicError(String errorMsg);
   }

   /**
    * Posts one feedback record as JSON with the stored xtoken header. imgStorageKeyStr is sent as
    * a single string under imgStorageKeys, not split, and platform is fixed to CONSUMER_APP.
    * Success needs a parsed reply whose code equals NetworkResponseCode.OK; any other code sends
    * the server message to onCommitError.
    */
   public void sendFeedback(String imgStorageKeyStr, String name, String content, String type, String uid, CommitFeedbackHandler handler) {
      Observable
              .just(0)
              .observeOn(Schedulers.newThread())
              .map(integer -> {
                 // Read when the worker thread runs, not when sendFeedback is called; falls back
                 // to the given default when no token is stored.
                 String token = PreferenceUtils.getPrefString("xtoken", "");
                 // Header name followed by its value, in the form postWithExecute is given here.
                 String[] headers = {"xtoken", token};
                 JSONObject jsonParam = new JSONObject();
                 // With org.json, put removes the key when the value is null, so a null argument
                 // leaves that field out of the body instead of sending null.
                 jsonParam.put("imgStorageKeys", imgStorageKeyStr);
                 jsonParam.put("nickName", name);
                 jsonParam.put("note", content);
                 jsonParam.put("platform", "CONSUMER_APP");
                 jsonParam.put("type", type);
                 jsonParam.put("userUid", uid);
                 final RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, jsonParam.toString());
                 // Blocking call; it stays off the main thread only because of the
                 // observeOn(Schedulers.newThread()) above.
                 Response response = NetworkUtils.postWithExecute(ServerAddress.COMMIT_FEEDBACK, headers, body);
                 // Unlike HomeTask, the HTTP status is not checked here: the body is parsed
                 // whatever the status, and the code field decides the outcome.
                 if (response != null) {
                    JSONObject resultJson = NetworkUtils.convertJson(response.body().byteStream());
                    if (resultJson == null) {
                       // Returning null from an RxJava 2 map raises a NullPointerException, so
                       // this case, like a null response below, reaches onError and not onNext.
                       return null;
                    }
                    // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                    // Gson fills BaseData with a String payload instead of a raw map.
                    Type dataType = new TypeToken<BaseData<String>>(){}.getType();
                    return new Gson().<BaseData<String>>fromJson(resultJson.toString(), dataType);
                 }
                 return null;
              })
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<BaseData<String>>() {
                 @Override
                 public void onSubscribe(Disposable d) {

                 }

                 @Override
                 public void onNext(BaseData<String> data) {
                    // Calling equals on the constant is null-safe, so a reply with no code counts
                    // as a failure. Unlike the other two methods, the payload itself is not
                    // checked.
                    if (data == null || !NetworkResponseCode.OK.equals(data.getCode())) {
                       handler.onCommitError(data != null ? data.getMsg() : "");
                    } else {
                       handler.onCommitSuccess();
                    }
                 }

                 @Override
                 public void onError(Throwable e) {
                    // Receives exceptions from the request, from JSON building or parsing, and
                    // from a null map result; the raw message is passed on unchanged.
                    handler.onCommitError(e.getMessage());
                 }

                 @Override
                 public void onComplete() {

                 }
              });
   }

   /**
    * Fetches the feedback type names with a POST that has no headers and no body, so no login
    * token is sent. Success depends only on a non-null data list; the reply code is not checked,
    * and an empty list still counts as success.
    */
   public void getFeedbackTypeList(GetFeedbackTypeHandler handler) {
      Observable
              .just(0)
              .observeOn(Schedulers.newThread())
              .map(integer -> {
                 Response response = NetworkUtils.postWithExecute(ServerAddress.GET_FEEDBACK_TYPE_LIST, null, null);
                 if (response != null) {
                    JSONObject resultJson = NetworkUtils.convertJson(response.body().byteStream());
                    if (resultJson == null) {
                       return null;
                    }
                    Type dataType = new TypeToken<BaseData<List<String>>>(){}.getType();
                    return new Gson().<BaseData<List<String>>>fromJson(resultJson.toString(), dataType);
                 }
                 return null;
              })
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<BaseData<List<String>>>() {
                 @Override
                 public void onSubscribe(Disposable d) {

                 }

                 @Override
                 public void onNext(BaseData<List<String>> data) {
                    if (data == null || data.getData() == null) {
                       handler.onGetError(data != null ? data.getMsg() : "");
                       return;
                    }
                    handler.onGetSuccess(data.getData());
                 }

                 @Override
                 public void onError(Throwable e) {
                    handler.onGetError(e.getMessage());
                 }

                 @Override
                 public void onComplete() {

                 }
              });
   }

   /**
    * Compresses each image path, then sends all of them in one multipart/form-data POST with the
    * given type field and the xtoken header. An empty imgList yields a body holding only the type
    * part; a null list throws on size() inside map and ends in onUploadPicError.
    */
   public void uploadPicList(List<String> imgList, String type, UploadPicHandler handler) {
      Observable
              .just(0)
              .observeOn(Schedulers.newThread())
              .map(integer -> {
                 String token = PreferenceUtils.getPrefString("xtoken", "");
                 String[] headers = {"xtoken", token};
                 MultipartBody.Builder builder = new MultipartBody.Builder();
                 for (int i = 0; i < imgList.size(); i++) {
                    // The path returned by compressImage, not the original, is uploaded and
                    // supplies the part's file name. The loop runs on the worker thread, so
                    // compression cost stays off the main thread.
                    String imgPath = BitmapUtil.compressImage(imgList.get(i));
                    File file = new File(imgPath);
                    // Every image is added under the same field name file, so the server receives
                    // them as a repeated field in list order.
                    builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
                 }
                 // setType(FORM) replaces the builder's default multipart/mixed with
                 // multipart/form-data; it only has to come before build(), so calling it after
                 // the parts are added is fine.
                 RequestBody requestBody = builder.setType(MultipartBody.FORM)
                         .addFormDataPart("type", type)
                         .build();
                 Response response = NetworkUtils.postWithExecute(ServerAddress.UPLOAD_IMG_LIST, headers, requestBody);
                 if (response != null) {
                    JSONObject resultJson = NetworkUtils.convertJson(response.body().byteStream());
                    if (resultJson == null) {
                       return null;
                    }
                    Type dataType = new TypeToken<BaseData<List<AvatarOssVoData>>>(){}.getType();
                    return new Gson().<BaseData<List<AvatarOssVoData>>>fromJson(resultJson.toString(), dataType);
                 }
                 return null;
              })
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<BaseData<List<AvatarOssVoData>>>() {
                 @Override
                 public void onSubscribe(Disposable d) {

                 }

                 @Override
                 public void onNext(BaseData<List<AvatarOssVoData>> data) {
                    // Success needs only a non-null data list; the reply code is not compared.
                    if (data == null || data.getData() == null) {
                       handler.onUploadPicError(data != null ? data.getMsg() : "");
                    } else {
                       handler.onUploadPicSuccess(data.getData());
                    }
                 }

                 @Override
                 public void onError(Throwable e) {
                    handler.onUploadPicError(e.getMessage());
                 }

                 @Override
                 public void onComplete() {

                 }
              });
   }
}
