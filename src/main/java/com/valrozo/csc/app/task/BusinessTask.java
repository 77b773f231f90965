/*
 * Fetches store data (comment labels, service comment labels, comments, services, service detail
 * and store detail) and posts new comments. Each method runs one request inside map on a new
 * thread, parses the reply with Gson into a BaseData wrapper typed for its endpoint, and calls the
 * caller's handler on the main thread. Each method builds its own body, a JSONObject, a
 * Gson-serialized bean or none, and only sendComment sends a header. The readers treat a present
 * payload as success, while sendComment checks the reply code against NetworkResponseCode.OK.
 * Exceptions and unparsed replies reach the handler's failure method with one fixed message.
 */
package com.valrozo.csc.app.task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrozo.csc.app.assistant.constant.NetworkResponseCode;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.network.ServerAddress;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.bean.BaseData;
import com.valrozo.csc.app.bean.CommentData;
import com.valrozo.csc.app.bean.CommitCommentData;
import com.valrozo.csc.app.bean.LabelData;
import com.valrozo.csc.app.bean.PageData;
import com.valrozo.csc.app.bean.StoreDetailData;
import com.valrozo.csc.app.bean.StoreServiceData;
import com.valrozo.csc.app.bean.StoreServiceDetailData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Has no fields, so a single instance can serve any number of overlapping calls; every handler
 * callback arrives on the main thread.
 */
public class BusinessTask {

    /**
     * Label callbacks for getDiscussLabels; onGetFail gets either the server msg or the fixed
     * failure text.
     */
    public interface GetLabelsHandler {
        void onGetLabelsSuccess(List<LabelData> datas);

        void onGetFail(String msg);
    }

    /**
     * Receives the plain-string labels from getServiceCommentLabels; a present but empty list
     * still arrives as success.
     */
    public interface GetServiceCommentLabelsHandler {
        void onGetServiceCommentLabelsSuccess(List<String> datas);

        void onGetServiceCommentFail(String msg);
    }

    /**
     * sendComment's outcome; success depends only on the reply code, never on returned data.
     */
    public interface SendCommentHandler {
        void onSendSuccess();

        void onSendFail(String msg);
    }

    /**
     * Receives the record list from a paged comment reply as parsed, possibly empty.
     */
    public interface GetCommentsHandler {
        void onGetSuccess(List<CommentData> datas);

        void onGetFail(String msg);
    }

    /**
     * Receives the record list from a paged service reply as parsed, possibly empty.
     */
    public interface GetStoreServiceHandler {
        void onGetServiceSuccess(List<StoreServiceData> datas);

        void onGetFail(String msg);
    }

    /**
     * Receives one parsed service detail object; a reply without data goes to onGetFail instead.
     */
    public interface GetServiceDetailHandler {
        void onGetServiceDetailSuccess(StoreServiceDetailData data);

        void onGetFail(String msg);
    }

    /**
     * Receives one parsed store detail object; a reply without data goes to onGetFail instead.
     */
    public interface GetStoreDetailHandler {
        void onGetStoreDetailSuccess(StoreDetailData data);

        void onGetFail(String msg);
    }

    /**
     * Posts size and storeUid as JSON to GET_LABEL_LIST with no headers, so no token is sent; a
     * null storeUid is left out of the body by org.json.
     */
    public void getDiscussLabels(int size, String storeUid, GetLabelsHandler getDiscussLabelsHand) {
        Observable.just(0).observeOn(Schedulers.newThread())
                .<BaseData<List<LabelData>>>map(integer -> {
                    JSONObject param = new JSONObject();
                    param.put("size", size);
                    param.put("storeUid", storeUid);
                    RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, param.toString());
                    Response response = NetworkUtils.postWithExecute(ServerAddress.GET_LABEL_LIST, null, body);
                    // Only a 2xx response is parsed; any other response is closed to free its
                    // connection and mapped to null.
                    if (response != null && response.isSuccessful()) {
                        JSONObject result = NetworkUtils.convertJson(response.body().byteStream());
                        if (result == null) {
                            return null;
                        }
                        // Gson needs the full generic type to build LabelData elements; with a raw
                        // List the elements would come back as maps.
                        Type type = new TypeToken<BaseData<List<LabelData>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        return gson.fromJson(result.toString(), type);
                    } else if (response != null) {
                        response.close();
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<List<LabelData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseData<List<LabelData>> listBaseData) {
                        // An empty list still counts as success. Only a missing list goes to
                        // onGetFail, with the body's msg. No wrapper parsed (a null from map)
                        // reaches onGetFail through onError, with "请求出错啦".
                        if (listBaseData != null && listBaseData.getData() != null) {
                            getDiscussLabelsHand.onGetLabelsSuccess(listBaseData.getData());
                        } else {
                            getDiscussLabelsHand.onGetFail(listBaseData != null ? listBaseData.getMsg() : "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception's own text is discarded here; the handler sees only this
                        // fixed message.
                        getDiscussLabelsHand.onGetFail("请求出错啦");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /* 获取商家服务评论标签 */
    public void getServiceCommentLabels(GetServiceCommentLabelsHandler getServiceCommentLabelsHand) {
        // Sends neither headers nor body, so the endpoint alone decides the result and every call
        // asks for the same list.
        Observable.just(0).observeOn(Schedulers.newThread())
                .<BaseData<List<String>>>map(integer -> {
                    Response response = NetworkUtils.postWithExecute(ServerAddress.GET_SERVICE_COMMENT_LABEL_LIST, null, null);
                    if (response != null && response.isSuccessful()) {
                        JSONObject result = NetworkUtils.convertJson(response.body().byteStream());
                        if (result == null) {
                            return null;
                        }
                        Type type = new TypeToken<BaseData<List<String>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        return gson.fromJson(result.toString(), type);
                    } else if (response != null) {
                        response.close();
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseData<List<String>> listBaseData) {
                        // Only the presence of data is checked, not the code, so a reply carrying
                        // a list under a non-OK code is still treated as success.
                        if (listBaseData != null && listBaseData.getData() != null) {
                            getServiceCommentLabelsHand.onGetServiceCommentLabelsSuccess(listBaseData.getData());
                        } else {
                            getServiceCommentLabelsHand.onGetServiceCommentFail(listBaseData != null ? listBaseData.getMsg() : "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same fixed failure text as the other methods, whatever the exception
                        // was.
                        getServiceCommentLabelsHand.onGetServiceCommentFail("请求出错啦");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /* 发表评论 */
    public void sendComment(CommitCommentData commitCommentData, SendCommentHandler sendCommentHand) {
        Observable.just(0).observeOn(Schedulers.newThread())
                .<BaseData<List<LabelData>>>map(integer -> {
                    // The xtoken header carries the value stored under "xtoken", as the address
                    // calls send it. With nothing stored it is "".
                    String[] headers = {
                            "xtoken",
                            PreferenceUtils.getPrefString("xtoken", "")
                    };
                    // One Gson instance serializes the request bean here and later parses the
                    // reply.
                    Gson gson = new Gson();
                    // Gson uses the bean's field names as JSON keys and omits null fields by
                    // default, so unset fields of CommitCommentData are left out of the body.
                    String param = gson.toJson(commitCommentData);
                    RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, param);
                    Response response = NetworkUtils.postWithExecute(ServerAddress.ADD_COMMENT, headers, body);
                    if (response != null && response.isSuccessful()) {
                        JSONObject result = NetworkUtils.convertJson(response.body().byteStream());
                        if (result == null) {
                            return null;
                        }
                        // The reply is typed as a label list, but onNext reads only its code and
                        // msg.
                        Type type = new TypeToken<BaseData<List<LabelData>>>() {
                        }.getType();
                        return gson.fromJson(result.toString(), type);
                    } else if (response != null) {
                        response.close();
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<List<LabelData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseData<List<LabelData>> listBaseData) {
                        // Success follows the reply code alone; unlike the readers in this class,
                        // any data in the reply is ignored.
                        if (listBaseData != null && NetworkResponseCode.OK.equals(listBaseData.getCode())) {
                            sendCommentHand.onSendSuccess();
                        } else {
                            sendCommentHand.onSendFail(listBaseData != null ? listBaseData.getMsg() : "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network, parse and null-result failures all collapse into this one
                        // message.
                        sendCommentHand.onSendFail("请求出错啦");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /* 获取全部商户评论 */
    public void getAllComments
    (String commentTagName, int current, int size, String storeUid, GetCommentsHandler getCommentsHand
    ) {
        Observable.just(0).observeOn(Schedulers.newThread())
                .<BaseData<PageData<List<CommentData>>>>map(integer -> {
                    // A null commentTagName or storeUid is removed from the body by org.json
                    // rather than sent as JSON null.
                    JSONObject param = new JSONObject();
                    param.put("commentTagName", commentTagName);
                    // current and size are sent as given, with no range check; paging is left to
                    // the caller and the server.
                    param.put("current", current);
                    param.put("size", size);
                    param.put("storeUid", storeUid);
                    RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, param.toString());
                    Response response = NetworkUtils.postWithExecute(ServerAddress.GET_COMMENT_LIST, null, body);
                    if (response != null && response.isSuccessful()) {
                        JSONObject result = NetworkUtils.convertJson(response.body().byteStream());
                        if (result == null) {
                            return null;
                        }
                        Type type = new TypeToken<BaseData<PageData<List<CommentData>>>>() {
                        }.getType();
                        // A fresh Gson per call; the anonymous TypeToken keeps the nested PageData
                        // and CommentData types for parsing.
                        return new Gson().fromJson(result.toString(), type);
                    } else if (response != null) {
                        response.close();
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<PageData<List<CommentData>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseData<PageData<List<CommentData>>> listBaseData) {
                        // All three levels must be present: the wrapper, its PageData and the
                        // record list; an empty record list passes and reaches onGetSuccess.
                        if (listBaseData != null && listBaseData.getData() != null
                                && listBaseData.getData().getRecords() != null) {
                            getCommentsHand.onGetSuccess(listBaseData.getData().getRecords());
                        } else {
                            // Reached when a parsed reply lacks a page or records; the server msg
                            // is passed on, regardless of the code.
                            getCommentsHand.onGetFail(listBaseData != null ? listBaseData.getMsg() : "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getCommentsHand.onGetFail("请求出错啦");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /* 获取店家所有服务 */
    public void getStoreServices(int current,int size, String storeUid, GetStoreServiceHandler getStoreServiceHand) {
        // Sends the same paging fields as getAllComments, without a tag, to GET_STORE_SERVICE,
        // also with no headers.
        Observable.just(0).observeOn(Schedulers.newThread())
                .<BaseData<PageData<List<StoreServiceData>>>>map(integer -> {
                    JSONObject param = new JSONObject();
                    param.put("current", current);
                    param.put("size", size);
                    param.put("storeUid", storeUid);
                    RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, param.toString());
                    Response response = NetworkUtils.postWithExecute(ServerAddress.GET_STORE_SERVICE, null, body);
                    if (response != null && response.isSuccessful()) {
                        JSONObject result = NetworkUtils.convertJson(response.body().byteStream());
                        if (result == null) {
                            return null;
                        }
                        Type type = new TypeToken<BaseData<PageData<List<StoreServiceData>>>>() {
                        }.getType();
                        return new Gson().fromJson(result.toString(), type);
                    } else if (response != null) {
                        response.close();
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<PageData<List<StoreServiceData>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseData<PageData<List<StoreServiceData>>> listBaseData) {
                        // Same three-level presence check as getAllComments; the records list is
                        // handed over without copying or filtering.
                        if (listBaseData != null && listBaseData.getData() != null
                                && listBaseData.getData().getRecords() != null) {
                            getStoreServiceHand.onGetServiceSuccess(listBaseData.getData().getRecords());
                        } else {
                            getStoreServiceHand.onGetFail(listBaseData != null ? listBaseData.getMsg() : "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same fixed text as every other failure in this class.
                        getStoreServiceHand.onGetFail("请求出错啦");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /* 获取店家服务详情 */
    public void getServiceDetail(String uid, GetServiceDetailHandler getServiceDetailHand) {
        // Sends no body; uid is appended straight to the path, so a null uid becomes the literal
        // text null in the URL.
        Observable.just(0).observeOn(Schedulers.newThread())
                .<BaseData<StoreServiceDetailData>>map(integer -> {
                    Response response = NetworkUtils.postWithExecute(ServerAddress.GET_SERVICE_DETAIL + uid, null, null);
                    if (response != null && response.isSuccessful()) {
                        JSONObject result = NetworkUtils.convertJson(response.body().byteStream());
                        if (result == null) {
                            return null;
                        }
                        Type type = new TypeToken<BaseData<StoreServiceDetailData>>() {
                        }.getType();
                        return new Gson().fromJson(result.toString(), type);
                    } else if (response != null) {
                        response.close();
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<StoreServiceDetailData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseData<StoreServiceDetailData> data) {
                        // Success needs only a non-null payload; a reply whose data is absent goes
                        // to onGetFail with the server msg, whatever its code.
                        if (data != null && data.getData() != null) {
                            getServiceDetailHand.onGetServiceDetailSuccess(data.getData());
                        } else {
                            getServiceDetailHand.onGetFail(data != null ? data.getMsg() : "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getServiceDetailHand.onGetFail("请求出错啦");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /* 获取店家详情 */
    public void getStoreDetail(String uid, GetStoreDetailHandler getStoreDetailHand) {
        Observable.just(0).observeOn(Schedulers.newThread())
                .<BaseData<StoreDetailData>>map(integer -> {
                    // Same pattern as getServiceDetail: uid appended to GET_STORE_DETAIL, no
                    // headers and no body.
                    Response response = NetworkUtils.postWithExecute(ServerAddress.GET_STORE_DETAIL + uid, null, null);
                    if (response != null && response.isSuccessful()) {
                        JSONObject result = NetworkUtils.convertJson(response.body().byteStream());
                        if (result == null) {
                            return null;
                        }
                        Type type = new TypeToken<BaseData<StoreDetailData>>() {
                        }.getType();
                        return new Gson().fromJson(result.toString(), type);
                    } else if (response != null) {
                        response.close();
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<StoreDetailData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseData<StoreDetailData> data) {
                        // A parsed reply without data reports the server msg; only a present
                        // StoreDetailData reaches the success callback.
                        if (data != null && data.getData() != null) {
                            getStoreDetailHand.onGetStoreDetailSuccess(data.getData());
                        } else {
                            getStoreDetailHand.onGetFail(data != null ? data.getMsg() : "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also covers the null-result case, since RxJava 2 turns a null from map
                        // into an error.
                        getStoreDetailHand.onGetFail("请求出错啦");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
