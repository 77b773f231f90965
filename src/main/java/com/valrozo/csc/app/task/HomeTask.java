/*
 * Loads the home screen's banner, recommendation and advantage-image data for the current area,
 * each through a one-shot RxJava chain. Each chain posts on a new thread and delivers to a handler
 * on the main thread. The areaCode field is the only shared state: set from preferences in the
 * constructor and by updateAreaCode, and read by every request, either appended to the URL or
 * placed in the JSON body. Only HTTP-successful replies are parsed; other responses are closed and
 * the chain ends with null. Every chain failure reports a fixed error text.
 */
package com.valrozo.csc.app.task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrozo.csc.app.assistant.constant.PreferenceConstant;
import com.valrozo.csc.app.assistant.network.NetworkUtils;
import com.valrozo.csc.app.assistant.network.ServerAddress;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.bean.ABannerData;
import com.valrozo.csc.app.bean.BannerData;
import com.valrozo.csc.app.bean.BaseData;
import com.valrozo.csc.app.bean.PageData;
import com.valrozo.csc.app.bean.RecommendData;
import com.valrozo.csc.app.task.amap.AMapConstant;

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

public class HomeTask {
	/**
	 * doFailResult receives the server message, or "" when no reply object is passed on, or
	 * "请求出错啦" when the request or its reply fails.
	 */
	public interface TopResponseHandler {
		void doFailResult(String errorMsg);
		void doTopSuccessResult(List<BannerData> bannerList);
	}

	/**
	 * Used only by getBottomBanner; its doFailResult receives the same kinds of message as the top
	 * handler.
	 */
	public interface BottomResponseHandler {
		void doFailResult(String errorMsg);
		void doBottomSuccessResult(List<BannerData> bannerList);
	}

	/**
	 * doRecommendSuccessResult gets the records of page 1 requested with size 5.
	 */
	public interface RecommendResponseHandler {
		void doFailResult(String errorMsg);
		void doRecommendSuccessResult(List<RecommendData> recommendList);
	}

	/**
	 * Has its own fail method name, so one class can implement it alongside the other handlers and
	 * still tell advantage-image failures apart.
	 */
	public interface AdvantageResponseHandler {
		void doAdvantageFailResult(String errorMsg);
		void doAdvantageSuccessResult(List<ABannerData> imageList);
	}

	/**
	 * Area code sent with every request. The lambdas read it when the worker thread runs, so a
	 * change made by updateAreaCode can reach a request that has started but not yet been sent.
	 */
	private String areaCode;
	
	public HomeTask() {
		updateAreaCode();
	}
	
	/**
	 * Reads the stored current area, falling back to AMapConstant.DEFAULT_AREA_CODE. Call it after
	 * the stored area changes; otherwise this instance keeps the value read at construction or at
	 * the last call.
	 */
	public void updateAreaCode() {
		areaCode = PreferenceUtils.getPrefString(PreferenceConstant.CURRENT_AREA_CODE, AMapConstant.DEFAULT_AREA_CODE);
	}
	
	/**
	 * Posts with no headers or body to TOP_BANNER, with the area code appended directly to the end
	 * of that address.
	 */
	public void getTopBanner(TopResponseHandler handler) {
		Observable
				.just(0)
				.observeOn(Schedulers.newThread())
				.map(integer -> {
					Response response = NetworkUtils.postWithExecute(ServerAddress.TOP_BANNER + areaCode, null, null);
					// isSuccessful covers statuses 200 to 299 only; a 404 or 500 skips parsing and
					// goes to the close branch.
					if (response != null && response.isSuccessful()) {
						JSONObject resultJson = NetworkUtils.convertJson(response.body().byteStream());
						if (resultJson == null) {
							return null;
						}
						Type dataType = new TypeToken<BaseData<List<BannerData>>>(){}.getType();
						return new Gson().<BaseData<List<BannerData>>>fromJson(resultJson.toString(), dataType);
					} else if (response != null) {
						// Closing releases the unread body and its connection. The null that
						// follows reaches onError, because RxJava 2 rejects null map results, so
						// the handler gets 请求出错啦.
						response.close();
					}
					return null;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseData<List<BannerData>>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(BaseData<List<BannerData>> data) {
						// An empty list still passes and reaches doTopSuccessResult; only a
						// missing data field fails.
						if (data == null || data.getData() == null) {
							handler.doFailResult(data != null ? data.getMsg() : "");
							return;
						}
						handler.doTopSuccessResult(data.getData());
					}

					@Override
					public void onError(Throwable e) {
						handler.doFailResult("请求出错啦");
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Same flow as getTopBanner against BOTTOM_BANNER, reporting through doBottomSuccessResult.
	 */
	public void getBottomBanner(BottomResponseHandler handler) {
		Observable
				.just(0)
				.observeOn(Schedulers.newThread())
				.map(integer -> {
					Response response = NetworkUtils.postWithExecute(ServerAddress.BOTTOM_BANNER + areaCode, null, null);
					if (response != null && response.isSuccessful()) {
						JSONObject resultJson = NetworkUtils.convertJson(response.body().byteStream());
						if (resultJson == null) {
							return null;
						}
						Type dataType = new TypeToken<BaseData<List<BannerData>>>(){}.getType();
						return new Gson().<BaseData<List<BannerData>>>fromJson(resultJson.toString(), dataType);
					} else if (response != null) {
						response.close();
					}
					return null;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseData<List<BannerData>>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(BaseData<List<BannerData>> data) {
						if (data == null || data.getData() == null) {
							handler.doFailResult(data != null ? data.getMsg() : "");
							return;
						}
						handler.doBottomSuccessResult(data.getData());
					}

					@Override
					public void onError(Throwable e) {
						handler.doFailResult("请求出错啦");
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Asks for page 1 with size 5 of recommendations for the area and category, with no headers.
	 * The handler gets only the records list; any other PageData content is not passed on.
	 */
	public void getRecommends(String categoryCode, RecommendResponseHandler handler) {
		Observable
				.just(0)
				.observeOn(Schedulers.newThread())
				.map(integer -> {
					JSONObject jsonParam = new JSONObject();
					jsonParam.put("areaCode", areaCode);
					jsonParam.put("current", 1);
					jsonParam.put("size", 5);
					// A null categoryCode removes the key from the JSON rather than sending null,
					// per org.json's put.
					jsonParam.put("categoryCode", categoryCode);
					final RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, jsonParam.toString());
					Response response = NetworkUtils.postWithExecute(ServerAddress.GET_RECOMMEND, null, body);
					if (response != null && response.isSuccessful()) {
						JSONObject resultJson = NetworkUtils.convertJson(response.body().byteStream());
						if (resultJson == null) {
							return null;
						}
						Type dataType = new TypeToken<BaseData<PageData<List<RecommendData>>>>(){}.getType();
						return new Gson().<BaseData<PageData<List<RecommendData>>>>fromJson(resultJson.toString(), dataType);
					} else if (response != null) {
						response.close();
					}
					return null;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseData<PageData<List<RecommendData>>>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(BaseData<PageData<List<RecommendData>>> data) {
						// All three levels must be present: the reply, its data and the records
						// list. Missing any one sends the server message, or an empty string when
						// there is no reply object.
						if (data == null || data.getData() == null || data.getData().getRecords() == null) {
							handler.doFailResult(data != null ? data.getMsg() : "");
							return;
						}
						handler.doRecommendSuccessResult(data.getData().getRecords());
					}

					@Override
					public void onError(Throwable e) {
						handler.doFailResult("请求出错啦");
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Top banners filtered by category, sent as a JSON body to FIRST_TOP_BANNER instead of a path
	 * suffix. Results go to the same TopResponseHandler methods as getTopBanner, so a shared
	 * handler cannot tell which request answered.
	 */
	public void getFirstTopBanner(String categoryCode, TopResponseHandler handler) {
		Observable
				.just(0)
				.observeOn(Schedulers.newThread())
				.map(integer -> {
					JSONObject jsonParam = new JSONObject();
					jsonParam.put("areaCode", areaCode);
					jsonParam.put("categoryCode", categoryCode);
					final RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, jsonParam.toString());
					Response response = NetworkUtils.postWithExecute(ServerAddress.FIRST_TOP_BANNER, null, body);
					if (response != null && response.isSuccessful()) {
						JSONObject resultJson = NetworkUtils.convertJson(response.body().byteStream());
						if (resultJson == null) {
							return null;
						}
						Type dataType = new TypeToken<BaseData<List<BannerData>>>(){}.getType();
						return new Gson().<BaseData<List<BannerData>>>fromJson(resultJson.toString(), dataType);
					} else if (response != null) {
						response.close();
					}
					return null;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseData<List<BannerData>>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(BaseData<List<BannerData>> data) {
						if (data == null || data.getData() == null) {
							handler.doFailResult(data != null ? data.getMsg() : "");
							return;
						}
						handler.doTopSuccessResult(data.getData());
					}

					@Override
					public void onError(Throwable e) {
						handler.doFailResult("请求出错啦");
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Same request shape as getFirstTopBanner against FIRST_ADVANTAGE_BANNER, parsed as
	 * ABannerData and reported through the advantage-specific callbacks.
	 */
	public void getAdvantageImage(String categoryCode, AdvantageResponseHandler handler) {
		Observable
				.just(0)
				.observeOn(Schedulers.newThread())
				.map(integer -> {
					JSONObject jsonParam = new JSONObject();
					jsonParam.put("areaCode", areaCode);
					jsonParam.put("categoryCode", categoryCode);
					final RequestBody body = RequestBody.create(NetworkUtils.jsonMedia, jsonParam.toString());
					Response response = NetworkUtils.postWithExecute(ServerAddress.FIRST_ADVANTAGE_BANNER, null, body);
					if (response != null && response.isSuccessful()) {
						JSONObject resultJson = NetworkUtils.convertJson(response.body().byteStream());
						if (resultJson == null) {
							return null;
						}
						Type dataType = new TypeToken<BaseData<List<ABannerData>>>(){}.getType();
						return new Gson().<BaseData<List<ABannerData>>>fromJson(resultJson.toString(), dataType);
					} else if (response != null) {
						response.close();
					}
					return null;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseData<List<ABannerData>>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(BaseData<List<ABannerData>> data) {
						if (data == null || data.getData() == null) {
							handler.doAdvantageFailResult(data != null ? data.getMsg() : "");
							return;
						}
						handler.doAdvantageSuccessResult(data.getData());
					}

					@Override
					public void onError(Throwable e) {
						// The only handler in this class that prints the failure's stack trace
						// before reporting the fixed message.
						e.printStackTrace();
						handler.doAdvantageFailResult("请求出错啦");
					}

					@Override
					public void onComplete() {

					}
				});
	}
}
