/*
 * Wraps the order endpoints in one-shot RxJava pipelines: placing an order, placing a quick order,
 * fetching a page of orders, fetching one order and cancelling one. Each public method emits a
 * single dummy item and builds and posts the request on a new thread with the stored xtoken. It
 * parses the JSON reply with Gson into a BaseData wrapper, then switches to the Android main
 * thread to report through its handler interface. The class holds no state; the only shared input
 * is the xtoken read from preferences at call time. Each call fires exactly one handler method,
 * success or error, and the method itself returns before the request finishes.
 */
package com.valrozo.csc.app.task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrozo.csc.app.assistant.constant.NetworkResponseCode;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.network.ServerAddress;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.bean.BaseData;
import com.valrozo.csc.app.bean.OrderData;
import com.valrozo.csc.app.bean.PageData;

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

public class OrderTask {
    /**
     * Callback shared by sendBookOrder and sendQuickBookOrder; it is invoked on the main thread,
     * and only one of its two methods fires per request.
     */
    public interface AddOrderHandler {
        void onAddSuccess();

        void onAddError(String errorMsg);
    }

    public interface GetAllOrderHandler {
        void onGetSuccess(List<OrderData> data);

        void onGetError(String errorMsg);
    }

    /**
     * onCancelSuccess receives the list position the caller passed in, unchanged, so the caller
     * can locate that row; the position is never sent to the server.
     */
    public interface CancelOrderHandler {
        void onCancelSuccess(int position);

        void onCancelError(String msg);
    }

    public interface GetOrderDetailHandler {
        void onGetOrderDetailSuccess(OrderData data);

        void onGetOrderDetailError(String msg);
    }

    public void sendBookOrder(String addressUid, long endTime, String note, String serviceUid, long startTime,
                              AddOrderHandler dataHandler){
        // The just(0) item only triggers the chain and its value is ignored; observeOn(newThread)
        // moves the blocking network work in map off the caller's thread.
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map((Integer code) -> {
                    // Token pair handed to postWithExecute; when no token is stored the value is
                    // an empty string and the request is still sent.
                    String[] params = new String[]{"xtoken", PreferenceUtils.getPrefString("xtoken", "")};
                    // Any exception thrown inside map, whether from building the JSON or from the
                    // network call, ends the chain in onError instead of onNext.
                    JSONObject json = new JSONObject();
                    json.put("addressUid", addressUid);
                    json.put("endTime", endTime);
                    json.put("note", note);
                    json.put("serviceUid", serviceUid);
                    json.put("startTime", startTime);

                    RequestBody requestBody = RequestBody.create(NetworkUtils.jsonMedia, json.toString());
                    Response response = NetworkUtils.postWithExecute(ServerAddress.ADD_ORDER,params, requestBody);
                    if(response != null) {
                        // The body stream is parsed by NetworkUtils.convertJson; a null result
                        // means the reply could not be turned into JSON.
                        JSONObject jsonResult = NetworkUtils.convertJson(response.body().byteStream());
                        if(jsonResult == null) {
                            // RxJava 2 does not let map emit null: a null here becomes a
                            // NullPointerException delivered to onError, so the observer reports
                            // the fixed error message rather than a server msg.
                            return null;
                        }
                        // The anonymous TypeToken subclass keeps the full generic type
                        // BaseData<String> at run time, which Gson needs to build the typed
                        // wrapper; BaseData.class alone would lose the type argument.
                        Type getDataType = new TypeToken<BaseData<String>>() {
                        }.getType();
                        return (BaseData<String>) new Gson().fromJson(jsonResult.toString(), getDataType);
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseData<String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseData<String> data) {
                // Success needs the server code to equal NetworkResponseCode.OK; any other code
                // passes the server's msg on, and the empty-string fallback covers a null wrapper.
                if(data != null && NetworkResponseCode.OK.equals(data.getCode())){
                    dataHandler.onAddSuccess();
                }else {
                    dataHandler.onAddError(data != null ? data.getMsg() : "");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached for network exceptions, JSON errors and any null returned from map; the
                // handler gets a fixed message, never the exception text.
                dataHandler.onAddError("请求出错啦");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * current, size and state are posted in the JSON body exactly as given; no range check is made
     * here.
     */
    public void getAllOrders(int current, int size, String state, GetAllOrderHandler dataHandler){
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map((Integer code) -> {
                    String[] params = new String[]{"xtoken", PreferenceUtils.getPrefString("xtoken", "")};
                    JSONObject json = new JSONObject();
                    json.put("current", current);
                    json.put("size", size);
                    json.put("state", state);

                    RequestBody requestBody = RequestBody.create(NetworkUtils.jsonMedia, json.toString());
                    Response response = NetworkUtils.postWithExecute(ServerAddress.GET_ORDERS,params, requestBody);
                    if(response != null) {
                        JSONObject jsonResult = NetworkUtils.convertJson(response.body().byteStream());
                        if(jsonResult == null) {
                            return null;
                        }
                        // The reply is read as a page wrapper whose records field holds the order
                        // list.
                        Type getDataType = new TypeToken<BaseData<PageData<List<OrderData>>>>() {
                        }.getType();
                        return (BaseData<PageData<List<OrderData>>>) new Gson().fromJson(jsonResult.toString(), getDataType);
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseData<PageData<List<OrderData>>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseData<PageData<List<OrderData>>> data) {
                // Unlike the add and cancel calls, success here ignores the response code and
                // depends only on records being present, so an empty records list still goes to
                // onGetSuccess.
                if(data != null && data.getData() != null && data.getData().getRecords() != null){
                    dataHandler.onGetSuccess(data.getData().getRecords());
                }else {
                    dataHandler.onGetError(data != null ? data.getMsg() : "");
                }
            }

            @Override
            public void onError(Throwable e) {
                dataHandler.onGetError("请求出错啦");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * position is used only to echo back through onCancelSuccess.
     */
    public void cancelOrder(int position, String orderUid, CancelOrderHandler dataHandler) {
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map((Integer code) -> {
                    String[] params = new String[]{"xtoken", PreferenceUtils.getPrefString("xtoken", "")};
                    // The order uid is concatenated onto the endpoint string with no encoding
                    // here, and the POST carries a null body.
                    Response response = NetworkUtils.postWithExecute(ServerAddress.CANCEL_ORDER + orderUid, params, null);
                    if(response != null) {
                        JSONObject jsonResult = NetworkUtils.convertJson(response.body().byteStream());
                        if(jsonResult == null) {
                            return null;
                        }
                        Type getDataType = new TypeToken<BaseData<String>>() {
                        }.getType();
                        return (BaseData<String>) new Gson().fromJson(jsonResult.toString(), getDataType);
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseData<String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseData<String> data) {
                // As with adding, cancellation counts as successful only on the OK code.
                if(data != null && NetworkResponseCode.OK.equals(data.getCode())){
                    dataHandler.onCancelSuccess(position);
                }else {
                    dataHandler.onCancelError(data != null ? data.getMsg() : "");
                }
            }

            @Override
            public void onError(Throwable e) {
                dataHandler.onCancelError("请求出错啦");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches one order the same way cancelOrder posts: uid appended to the endpoint, no body.
     */
    public void getOrderDetail(String orderUid, GetOrderDetailHandler dataHandler) {
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map((Integer code) -> {
                    String[] params = new String[]{"xtoken", PreferenceUtils.getPrefString("xtoken", "")};
                    Response response = NetworkUtils.postWithExecute(ServerAddress.GET_ORDER_DETAIL + orderUid, params, null);
                    if(response != null) {
                        JSONObject jsonResult = NetworkUtils.convertJson(response.body().byteStream());
                        if(jsonResult == null) {
                            return null;
                        }
                        Type getDataType = new TypeToken<BaseData<OrderData>>() {
                        }.getType();
                        return (BaseData<OrderData>) new Gson().fromJson(jsonResult.toString(), getDataType);
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseData<OrderData>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseData<OrderData> data) {
                // Success depends only on a non-null data object, not on the response code.
                if(data != null && data.getData() != null){
                    dataHandler.onGetOrderDetailSuccess(data.getData());
                }else {
                    dataHandler.onGetOrderDetailError(data != null ? data.getMsg() : "");
                }
            }

            @Override
            public void onError(Throwable e) {
                dataHandler.onGetOrderDetailError("请求出错啦");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same flow as sendBookOrder, but it posts a category code and an appointment window to the
     * quick-order endpoint and reports through the same AddOrderHandler.
     */
    public void sendQuickBookOrder(String addressUid,String categoryCode, long appointmentEndTime, long appointmentStartTime,
                              AddOrderHandler dataHandler){
        Observable.just(0)
                .observeOn(Schedulers.newThread())
                .map((Integer code) -> {
                    String[] params = new String[]{"xtoken", PreferenceUtils.getPrefString("xtoken", "")};
                    JSONObject json = new JSONObject();
                    json.put("addressUid", addressUid);
                    json.put("appointmentEndTime", appointmentEndTime);
                    json.put("appointmentStartTime", appointmentStartTime);
                    // The category code is sent under the key categroyCode exactly as written;
                    // changing that spelling changes the field name the server receives.
                    json.put("categroyCode", categoryCode);

                    RequestBody requestBody = RequestBody.create(NetworkUtils.jsonMedia, json.toString());
                    Response response = NetworkUtils.postWithExecute(ServerAddress.QUICK_ADD_ORDER,params, requestBody);
                    if(response != null) {
                        JSONObject jsonResult = NetworkUtils.convertJson(response.body().byteStream());
                        if(jsonResult == null) {
                            return null;
                        }
                        Type getDataType = new TypeToken<BaseData<String>>() {
                        }.getType();
                        return (BaseData<String>) new Gson().fromJson(jsonResult.toString(), getDataType);
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseData<String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseData<String> data) {
                // The OK code is the only success path, matching sendBookOrder.
                if(data != null && NetworkResponseCode.OK.equals(data.getCode())){
                    dataHandler.onAddSuccess();
                }else {
                    dataHandler.onAddError(data != null ? data.getMsg() : "");
                }
            }

            @Override
            public void onError(Throwable e) {
                dataHandler.onAddError("请求出错啦");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
