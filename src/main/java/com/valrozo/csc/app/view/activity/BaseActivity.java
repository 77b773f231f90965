/*
 * Template for screens that share one layout: a toolbar with a left icon, a centered title, a
 * right icon and right text, above a container where each subclass places one fragment. onCreate
 * fixes the call order: it sets the layout and status bar, passes the launch intent to initIntent,
 * looks up the toolbar views, sets the title from getPageTitle, then calls initView and
 * initFragment. Because initIntent runs first, subclasses can use values read from the intent in
 * getPageTitle and createFragment. Clicks on the three toolbar views come back to onClick here and
 * are routed to onLeftImgClick or onRightTvClick.
 */
package com.valrozo.csc.app.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.StatusBarUtil;

/**
 * BaseActivity
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Activity mContext;  //当前Activity
    protected Fragment mFragment;

    protected RelativeLayout mLayoutToolbar;  //顶部标题栏
    protected ImageView mToolbarLeftImg;
    protected TextView mTvTitle;
    protected ImageView mToolbarRightImg;
    protected TextView mTvRightMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses never set their own content view, so every toolbar id looked up below must
        // exist in activity_base, or the setText and listener calls fail with a null view.
        setContentView(R.layout.activity_base);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        mContext = this;

        initIntent(getIntent());

        mLayoutToolbar = findViewById(R.id.base_toolbar_layout);
        mToolbarLeftImg = findViewById(R.id.base_toolbar_left_img);
        mTvTitle = findViewById(R.id.base_toolbar_middle_title);
        mToolbarRightImg = findViewById(R.id.base_toolbar_right_img);
        mTvRightMenu = findViewById(R.id.base_toolbar_right_tv);

        mTvTitle.setText(getPageTitle());
        mToolbarLeftImg.setOnClickListener(this);
        mToolbarRightImg.setOnClickListener(this);
        mTvRightMenu.setOnClickListener(this);

        initView();
        initFragment();
    }

    /**
     * Subclasses override this to show their own title; the default is the app name.
     */
    public String getPageTitle() {
        return getString(R.string.app_name);
    }

    /**
     * Runs once per onCreate, after initView. It puts the subclass fragment into
     * R.id.base_fragment, in place of the one restored there after a recreate, and keeps it in
     * mFragment for getFragment.
     */
    protected void initFragment() {
        Fragment fragment = createFragment();
        setFragment(fragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.base_fragment, fragment).commit();
    }

    private void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    protected abstract Fragment createFragment();

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.base_toolbar_left_img) {
            onLeftImgClick();
        } else if (id == R.id.base_toolbar_right_tv || id == R.id.base_toolbar_right_img) {
            onRightTvClick();
        }
    }

    protected void onLeftImgClick() {
        // The default left action closes the screen, acting as a back button.
        mContext.finish();
    }

    protected void onRightTvClick() {

    }

    protected void initIntent(Intent intent) {

    }

    protected void initView() {

    }
}
