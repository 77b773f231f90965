/*
 * Help page that shows a feedback screen as the only tab of a view pager under a toolbar titled
 * with help_title. It reuses the orders layout and the order pager adapter, giving them one title
 * and one FeedbackFragment; the toolbar back image closes the page.
 */
package com.valrozo.csc.app.view.activity.other;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.StatusBarUtil;
import com.valrozo.csc.app.view.adapter.OrderViewPagerAdapter;
import com.valrozo.csc.app.view.fragment.FeedbackFragment;

public class HelpFeedbackActivity extends AppCompatActivity {
    @BindView(R.id.base_toolbar_layout)
    RelativeLayout baseToolbarLayout;
    @BindView(R.id.base_toolbar_left_img)
    ImageView baseToolbarLeftImg;
    @BindView(R.id.base_toolbar_middle_title)
    TextView baseToolbarMiddleTitle;
    @BindView(R.id.base_toolbar_right_tv)
    TextView baseToolbarRightTv;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Holds one title to match the one fragment added to the adapter below.
     */
    private static final int[] titles = {R.string.feedback};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        // Binding runs after setContentView so the toolbar and pager views already exist.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        baseToolbarMiddleTitle.setText(R.string.help_title);
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        OrderViewPagerAdapter adapter = new OrderViewPagerAdapter(this, getSupportFragmentManager(), titles);
        adapter.addFragment(feedbackFragment);
        viewPager.setAdapter(adapter);
        // Tabs take their labels from the pager's adapter, so the adapter is set before this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.base_toolbar_left_img)
    public void onClick() {
        finish();
    }
}
