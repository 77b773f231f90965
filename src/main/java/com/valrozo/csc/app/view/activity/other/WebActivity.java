/*
 * Web page screen: initIntent takes the url and title from the intent, getPageTitle hands the
 * title out, and createFragment passes the url to a WebFragment through its arguments, which loads
 * it once its view exists. A subclass can override initIntent to set both fields another way, as
 * AgreementActivity does.
 */
package com.valrozo.csc.app.view.activity.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.constant.StaticsConstant;
import com.valrozo.csc.app.view.activity.BaseActivity;

/**
 * Shows the "urlStr" page under the "titleStr" title. Back goes back in the page history first.
 */
public class WebActivity extends BaseActivity {

    /**
     * Protected so a subclass's initIntent can set it in place of the intent extras;
     * createFragment reads it when building the fragment.
     */
    protected String url;
    protected String title;

    @Override
    protected void initIntent(Intent intent) {
        url = intent.getStringExtra(StaticsConstant.URL);
        title = intent.getStringExtra(StaticsConstant.TITLE);
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    protected Fragment createFragment() {
        Bundle bundle = new Bundle();
        // Passed in the arguments rather than a field, so a fragment the system recreates still
        // finds its url.
        bundle.putString(StaticsConstant.URL, url);
        Fragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        WebView webView = ((WebFragment) getFragment()).webView;
        // Each press steps one page back until the history is empty; only then does the activity
        // handle back itself.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads the url of its arguments; links open in place.
     */
    public static class WebFragment extends Fragment {

        @BindView(R.id.web_view)
        WebView webView;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_web, container, false);
            ButterKnife.bind(this, view);
            return view;
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Without this, pages that rely on scripts would show without them.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            // Reads the url that createFragment stored under the same key.
            webView.loadUrl(getArguments().getString(StaticsConstant.URL));
        }
    }
}
