/*
 * Runs a recharge screen that sets its layout, turns on the immersive status bar, and wires the
 * toolbar by hand: the left image closes the screen and the right text opens BusinessInfoActivity.
 */
package com.valrozo.csc.app.view.activity.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.StatusBarUtil;
import com.valrozo.csc.app.view.activity.business.BusinessInfoActivity;

/**
 * <p>描述：充值页面（另一个）</p>
 */
public class CoinActivity extends AppCompatActivity implements View.OnClickListener {
    protected Activity mContext;
    protected ImageView mToolbarImg;
    protected TextView mTvTitle;
    protected TextView mTvRightMenu;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mContext = this;
        mToolbarImg = findViewById(R.id.base_toolbar_left_img);
        mTvTitle = findViewById(R.id.base_toolbar_middle_title);
        mTvRightMenu = findViewById(R.id.base_toolbar_right_tv);
        // Only these two views get this activity as listener, so onClick() sees no other ids, and
        // the title view is looked up but gets no listener.
        mToolbarImg.setOnClickListener(this);
        mTvRightMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_toolbar_left_img:
                finish();
                break;
            case R.id.base_toolbar_right_tv:
                startActivity(new Intent(this, BusinessInfoActivity.class));
                break;
                // Any other id falls through and does nothing.
                default:
        }
    }
}
