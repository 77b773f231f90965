/*
 * Shows a single-tab partner screen: a titled toolbar, a TabLayout and a ViewPager holding one
 * PartnerFirstFragment. The adapter gets the tab titles and the fragment, setupWithViewPager
 * builds the tabs from the adapter's pages, and the toolbar's left image closes the screen.
 */
package com.valrozo.csc.app.view.activity.business;

import android.os.Bundle;
import android.widget.ImageView;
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
import com.valrozo.csc.app.view.fragment.PartnerFirstFragment;

public class PartnerActivity extends AppCompatActivity {
    @BindView(R.id.base_toolbar_left_img)
    ImageView baseToolbarLeftImg;
    @BindView(R.id.base_toolbar_middle_title)
    TextView baseToolbarMiddleTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Holds one title for the one page the adapter receives.
     */
    private static final int[] titles = {R.string.partner_tip2};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner);
        // Binding must follow setContentView, since the views are looked up in the activity's
        // window.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        baseToolbarMiddleTitle.setText(R.string.partner_tip1);
        PartnerFirstFragment fragment = new PartnerFirstFragment();
        OrderViewPagerAdapter adapter=new OrderViewPagerAdapter(this, getSupportFragmentManager(),titles);
        adapter.addFragment(fragment);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.base_toolbar_left_img)
    public void onClick() {
        finish();
    }
}
