/*
 * Fetches one page of the user's messages with the stored xtoken header and hands the record list
 * to a handler on the main thread. The blocking POST and the Gson parsing run in an RxJava map on
 * a new thread; only HTTP 2xx replies are parsed, and others are closed.
 */
package com.valrozo.csc.app.task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.network.ServerAddress;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.bean.BaseData;
import com.valrozo.csc.app.bean.MessageData;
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

public class MessageTask {
	/**
	 * onGetError gets the server message when the reply has no page or records, or 请求出错啦 when the
	 * request or parsing fails.
	 */
	public interface GetSuccessHandler {
		void onGetSuccess(List<MessageData> dataList);
		void onGetError(String errorMsg);
	}

	/**
	 * page and pageSize go unchanged into current and size; for example (2, 20) sends current 2
	 * and size 20. HomeTask asks for current 1 for its first page.
	 */
	public void getMsg(int page, int pageSize, GetSuccessHandler handler) {
		Observable
				.just(0)
				.observeOn(Schedulers.newThread())
				.map(integer -> {
					String token = PreferenceUtils.getPrefString("xtoken", "");
					String[] headers = {"xtoken", token};
					JSONObject jsonParam = new JSONObject();
					jsonParam.put("current", page);
					jsonParam.put("size", pageSize);
					final RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, jsonParam.toString());
					Response response = NetworkUtils.postWithExecute(ServerAddress.GET_MESSAGES, headers, body);
					if (response != null && response.isSuccessful()) {
						JSONObject resultJson = NetworkUtils.convertJson(response.body().byteStream());
						if (resultJson == null) {
							return null;
						}
						Type dataType = new TypeToken<BaseData<PageData<List<MessageData>>>>(){}.getType();
						return new Gson().<BaseData<PageData<List<MessageData>>>>fromJson(resultJson.toString(), dataType);
					} else if (response != null) {
						// Closes a non-2xx response so its connection is released; the null
						// returned next reaches onError, because RxJava 2 does not allow null map
						// results.
						response.close();
					}
					return null;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseData<PageData<List<MessageData>>>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(BaseData<PageData<List<MessageData>>> data) {
						// An empty records list counts as success and reaches onGetSuccess.
						if (data == null || data.getData() == null || data.getData().getRecords() == null) {
							handler.onGetError(data != null ? data.getMsg() : "");
							return;
						}
						handler.onGetSuccess(data.getData().getRecords());
					}

					@Override
					public void onError(Throwable e) {
						handler.onGetError("请求出错啦");
					}

					@Override
					public void onComplete() {

					}
				});
	}
}
