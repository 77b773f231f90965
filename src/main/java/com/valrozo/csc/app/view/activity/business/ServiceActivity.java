/*
 * Shows a store or category web page and lets the user book a service or place a call. The
 * activity keeps the StoreMiddleData extra and uses it for the title and the fragment arguments.
 * The fragment reads the data back, picks the page from its type and the saved area code, and on
 * "order" asks the page's script for a service uid. It then sends the user to login or to
 * ServiceBookActivity. The page can also open FirstActivity through the registered script bridge.
 */
package com.valrozo.csc.app.view.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.network.ServerAddress;
import com.valrozo.csc.app.assistant.constant.PreferenceConstant;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.bean.StoreMiddleData;
import com.valrozo.csc.app.task.amap.AMapConstant;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.activity.login.LoginByCodeActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ServiceActivity extends BaseActivity {
    /**
     * Set only by initIntent. getPageTitle and createFragment see null unless initIntent ran
     * before them.
     */
    private StoreMiddleData storeMiddleData = null;

    @Override
    protected void initIntent(Intent intent) {
        if (intent != null) {
            storeMiddleData = (StoreMiddleData) intent.getSerializableExtra("storeMiddleData");
        }
    }

    @Override
    public String getPageTitle() {
        if (storeMiddleData != null) {
            return storeMiddleData.getName();
        } else {
            // Fallback title used when no store data was passed.
            return getString(R.string.mine_server5);
        }
    }

    @Override
    protected Fragment createFragment() {
        Bundle bundle = new Bundle();
        // A null value is stored as is, and the fragment then loads no page.
        bundle.putSerializable("storeMiddleData", storeMiddleData);
        Fragment fragment = new ServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static class ServiceFragment extends Fragment {

        @BindView(R.id.tvOrderByPhone)
        TextView tvOrderByPhone;

        @BindView(R.id.fullWebView)
        WebView webView;

        @BindView(R.id.btnOrderOk)
        Button btnOrderNow;

        private StoreMiddleData data = null;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater,
                                 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_service, container, false);
            ButterKnife.bind(this, view);
            // Arguments are read here, before onViewCreated uses data to choose the URL.
            initArgument();
            return view;
        }

        private void initArgument() {
            Bundle bundle = getArguments();
            if (bundle != null) {
                data = (StoreMiddleData) bundle.getSerializable("storeMiddleData");
            }
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            WebSettings webSetting = webView.getSettings();
            // 允许混合内容
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // 设置支持视图缩放
            webSetting.setUseWideViewPort(true);
            // 启用Js
            webSetting.setJavaScriptEnabled(true);
            // 取消缩放按钮
            webSetting.setDisplayZoomControls(false);
            // 文字大小固定按100%显示,不根据手机系统字体大小而变
            webSetting.setTextZoom(100);
            // 自适应屏幕
            webSetting.setLoadWithOverviewMode(true);
            // 允许js自动打开窗口
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            // H5交互回调
            webView.addJavascriptInterface(new MyJavaScriptInterface(), "MyJSInterface");
            // Links load inside the same web view instead of leaving the app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return false;
                }
            });
            // Without the store data extra the page stays empty.
            if (data == null) {
                return;
            }
            // 加载页面
            if (data.getType() == 1) {
                // Type 1 opens the store page by storeUid. Any other type opens the category page
                // by categoryCode. Both use the saved area code, or the default when none is
                // saved.
                webView.loadUrl(ServerAddress.SECOND_CATEGORY_PAGE2
                        + PreferenceUtils.getPrefString(PreferenceConstant.CURRENT_AREA_CODE, AMapConstant.DEFAULT_AREA_CODE)
                        + "&storeUid=" + data.getStoreUid());
            } else {
                webView.loadUrl(ServerAddress.SECOND_CATEGORY_PAGE
                        + PreferenceUtils.getPrefString(PreferenceConstant.CURRENT_AREA_CODE, AMapConstant.DEFAULT_AREA_CODE)
                        + "&categoryCode=" + data.getCategoryCode());
            }
        }

        @OnClick({R.id.btnOrderOk, R.id.tvOrderByPhone})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnOrderOk:
                    // 跳转到服务预约页面
                    webView.evaluateJavascript("javascript:getServiceUid();", s -> {
                        if (!TextUtils.isEmpty(s) && !"\"\"".equals(s) && !"null".equals(s)) {
                            // The login check runs only after a valid uid is returned. A
                            // logged-out user goes to login, and the booking is not resumed
                            // afterwards.
                            if (!Utils.isUserLogin()) {
                                startActivity(new Intent(getActivity(), LoginByCodeActivity.class));
                                return;
                            }
                            // Strips the JSON quotes so only the raw uid is stored.
                            if (s.contains("\"")) {
                                s = s.replace("\"", "");
                            }
                            // The uid is written onto this fragment's data object, so it stays
                            // there for later clicks as well as going out with the intent.
                            data.setServiceUid(s);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("storeMiddleData", data);
                            Intent intent = new Intent(getActivity(), ServiceBookActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast(getContext(), R.string.select_service);
                        }
                    });
                    break;
                case R.id.tvOrderByPhone:
                    // The phone button goes through the shared call helper.
                    Utils.goToCall(getContext());
                    break;
            }
        }

        @Override
        public void onDestroy() {
            try {
                if (webView != null) {
                    // Loading stops before destroy. The field is then nulled so the check skips
                    // any second pass.
                    webView.stopLoading();
                    webView.destroy();
                    webView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onDestroy();
        }

        class MyJavaScriptInterface {
            // 跳转到分类页面
            @JavascriptInterface
            public void jsCallNative_gotoCategory1(String code, String catName) {
                // Once the fragment is detached there is no activity to start from, so the page's
                // request is dropped.
                if (getActivity() == null) return;
                Intent intent = new Intent(getActivity(), FirstActivity.class);
                intent.putExtra("categoryCode", code);
                intent.putExtra("name", catName);
                startActivity(intent);
            }
        }
    }
}
