/*
 * Builds one OkHttp client when the class loads and offers queued and blocking POST helpers, a
 * connectivity check and stream-to-text or JSON converters. Each call on that client passes
 * through TokenInterceptor, which reads the response body. When its JSON code equals
 * TOKEN_EXPIRES, the interceptor posts the stored refresh and access tokens to the refresh
 * endpoint through postWithExecute, saves the returned tokens and repeats the request with the new
 * xtoken header. Except for URLs containing open, which pass straight through, a response that is
 * not retried is rebuilt from the saved text, because reading the body consumes it.
 */
package com.valrozo.csc.app.assistant.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrozo.csc.app.CscApplication;
import com.valrozo.csc.app.assistant.constant.NetworkResponseCode;
import com.valrozo.csc.app.assistant.constant.PreferenceConstant;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.bean.BaseData;
import com.valrozo.csc.app.bean.TokenData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import static com.valrozo.csc.app.assistant.constant.UserConstant.FLAG;
import static com.valrozo.csc.app.assistant.constant.UserConstant.REFRESH_TOKEN;
import static com.valrozo.csc.app.assistant.constant.UserConstant.X_TOKEN;

public class NetworkUtils {

    public static final MediaType jsonMedia = MediaType.parse("application/json; charset=utf-8");

    /**
     * Read once at class load; the application must exist by then, since the static block calls
     * getCacheDir on it.
     */
    private static Context context = CscApplication.getApplication();

    private static OkHttpClient okHttpClient;

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, the disk cache cap.
     */
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10L * 1024L * 1024L;

    static {
        // Runs once per class load, so every helper shares this client's connection pool and disk
        // cache.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(30, TimeUnit.SECONDS); // 连接超时 30s
        builder.readTimeout(30, TimeUnit.SECONDS); // 读超时 30s
        builder.writeTimeout(30, TimeUnit.SECONDS); // 写超时 30s
        // As an application interceptor it may call chain.proceed twice: once for the first try
        // and once for the retry with a new token.
        builder.addInterceptor(new TokenInterceptor()); // token自动更新拦截器
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            File httpCacheDirectory = new File(cacheDir, "HttpResponseCache");
            builder.cache(new Cache(httpCacheDirectory, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE));
        }
        okHttpClient = builder.build();
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Returns false when no network is active, and also while the active one is still connecting
     * or suspended.
     */
    public static boolean isConnectedToNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();

        return info != null && info.getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * Both methods run on an OkHttp background thread, not on the caller's thread; doSuccessResult
     * gets every answered call, whatever its HTTP status, with the body still unread.
     */
    public interface ResponseHandler {
        void doFailResult(Call call, IOException e);

        void doSuccessResult(Response response);
    }

    /**
     * Does nothing, and never calls the handler, when the URL or the body is null. The header
     * array holds alternating names and values, for example {"xtoken", token}, and an odd length
     * makes Headers.of throw.
     */
    public static void postWithQueue(String requestUrl, String[] header, RequestBody requestBody,
                                     ResponseHandler handler) {
        if (requestUrl != null && requestBody != null) {
            Request.Builder builder = new Request.Builder();
            builder.url(requestUrl).post(requestBody);

            if (header != null) {
                builder.headers(Headers.of(header));
            }

            Call callNetwork = getOkHttpClient().newCall(builder.build());
            callNetwork.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (handler != null) {
                        handler.doFailResult(call, e);
                    }
                    Log.d("onFailure", e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (handler != null) {
                        handler.doSuccessResult(response);
                    }
                    Log.d("onResponse", response.toString());
                }
            });
        }
    }

    /**
     * Blocks until the server answers, so it must not run on the main thread. Returns null for a
     * null URL or an I/O failure, and a null body is sent as an empty JSON body.
     */
    public static Response postWithExecute(String requestUrl, String[] header, RequestBody requestBody) {
        if (requestUrl == null) {
            return null;
        }

        Response response = null;
        RequestBody body;
        if (requestBody == null) {
            body = RequestBody.create(jsonMedia, "");
        } else {
            body = requestBody;
        }

        Request.Builder builder = new Request.Builder();
        builder.url(requestUrl).post(body);

        if (header != null) {
            builder.headers(Headers.of(header));
        }

        Call callNetwork = okHttpClient.newCall(builder.build());
        try {
            // 同步方法。
            response = callNetwork.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Returns null for a null stream, a read failure or text that is not a JSON object; "[1,2]"
     * gives null, since JSONObject accepts only objects.
     */
    public static JSONObject convertJson(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }

        JSONObject mainInfo = null;
        try {
            String responseStr = Utils.convertStreamToString(inputStream);
            mainInfo = new JSONObject(responseStr);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return mainInfo;
    }

    /**
     * Returns null for a null stream or a read failure.
     */
    public static String convertString(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }

        String responseStr = null;
        try {
            responseStr = Utils.convertStreamToString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return responseStr;
    }

    /**
     * token刷新
     */
    private static class TokenInterceptor implements Interceptor {

        /**
         * Holds the body text read by isTokenExpired, so the response can be rebuilt afterwards. A
         * refresh answered with TOKEN_INVALID replaces it with the refresh response text. Kept per
         * thread: requests on other threads pass through this interceptor at the same time.
         */
        private static final ThreadLocal<String> interceptBody = new ThreadLocal<>();

        @Override
        public Response intercept(Chain chain) throws IOException {
            final Request request = chain.request();
            // The first request always goes out before any check, so a retry is a second call to
            // the server.
            Response originalResponse = chain.proceed(request);
            // 1、URL中含open的请求直接返回
            if (request.url().toString().contains("open")) {
                return originalResponse;
            }
            // 2、判断是否是Token失效：originalResponse返回的结果中包含特定的code码。
            if (isTokenExpired(originalResponse)) {
                // 3、根据和服务端的约定判断token过期
                Log.d("sgg","自动刷新Token,然后重新请求数据");
                String xToken = null;
                try {
                    // 4、同步请求方式，获取最新的Token
                    xToken = getNewXToken();
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
                // With a new token, header replaces any xtoken value the request had, and the
                // retried response is returned without another expiry check; a failed refresh
                // falls through to the rebuilt original.
                if(xToken!= null) {
                    // 5、使用新的Token，创建新的请求
                    Request newRequest = chain.request()
                            .newBuilder()
                            .header("xtoken", xToken)
                            .build();
                    // 6、重新请求
                    return chain.proceed(newRequest);
                }
            }
            // Rebuilt because isTokenExpired read the body, and a read body cannot be read again
            // by the caller; the new body takes whatever text interceptBody holds at this point.
            return originalResponse.newBuilder()
                    .body(ResponseBody.create(MediaType.parse("UTF-8"), interceptBody.get()))
                    .build();
        }

        /**
         * 根据Response，判断Token是否失效
         */
        private static boolean isTokenExpired(Response response) {
            // Stays empty when the body is unreadable, is not JSON or has no code, so such
            // responses count as not expired.
            String code = "";
            // An unreadable body leaves an empty text, not the one of an earlier request.
            interceptBody.set("");
            // 需要根据返回的json判断 token是否失效，并没有标准的tokenInvalid的错误码
            try {
                interceptBody.set(response.body().string());
                JSONObject jsonObject = new JSONObject(interceptBody.get());
                code = jsonObject.optString("code");
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }

            // Only TOKEN_EXPIRES starts a refresh; a TOKEN_INVALID code on an ordinary response is
            // passed back without a refresh.
            return NetworkResponseCode.TOKEN_EXPIRES.equals(code);
        }

        /**
         * 同步请求方式，获取最新的Token
         */
        private static String getNewXToken() throws JSONException, IOException {
            // 通过获取token的接口，同步请求接口
            JSONObject requestBody = new JSONObject();
            // The refresh is sent even when a stored token is empty.
            requestBody.put("refreshToken", PreferenceUtils.getPrefString(PreferenceConstant.REFRESH_TOKEN, ""));
            requestBody.put("xtoken", PreferenceUtils.getPrefString(PreferenceConstant.X_TOKEN, ""));
            RequestBody body = RequestBody.create(jsonMedia, requestBody.toString());
            // This call uses the same client, so it passes through this interceptor again unless
            // its URL contains open.
            Response refreshResponse = NetworkUtils.postWithExecute(ServerAddress.REFRESHTOKEN, null, body);
            if (refreshResponse == null || refreshResponse.body() == null) {
                return null;
            }
            String response = Utils.convertStreamToString(refreshResponse.body().byteStream());
            JSONObject responseJson = new JSONObject(response);
            // The anonymous TypeToken subclass keeps the BaseData<TokenData> type argument, which
            // Gson needs to build the data as TokenData.
            Type baseType = new TypeToken<BaseData<TokenData>>() {
            }.getType();
            BaseData<TokenData> tokenDataBaseData = new Gson().fromJson(responseJson.toString(), baseType);
            if(tokenDataBaseData == null){
                return null;
            }
            // Only code 200 with non-null data saves the tokens and returns the new xtoken. They
            // are saved under UserConstant keys, whose text equals the PreferenceConstant keys
            // read above.
            if (NetworkResponseCode.OK.equals(tokenDataBaseData.getCode())) {
                if(tokenDataBaseData.getData()!=null){
                    // 保存最新的token
                    PreferenceUtils.setPrefString(REFRESH_TOKEN, tokenDataBaseData.getData().getRefreshToken());
                    PreferenceUtils.setPrefString(X_TOKEN, tokenDataBaseData.getData().getXtoken());
                    PreferenceUtils.setPrefString(FLAG, tokenDataBaseData.getData().getFlag());
                    return tokenDataBaseData.getData().getXtoken();
                }

            } else if(NetworkResponseCode.TOKEN_INVALID.equals(tokenDataBaseData.getCode())){
                // 刷新token无效时，把刷新接口的响应内容交给调用方
                interceptBody.set(response);
            }
            // Any other code, or missing data, returns null, and the caller then keeps the
            // original response.
            return null;
        }
    }
}
