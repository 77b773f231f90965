/*
 * Shows the user's orders as five swipeable pages with matching tabs: all orders, then orders
 * filtered by the statuses CREATED, UNPAY, FINISH and CANCEL. onCreate binds the views, builds one
 * OrderFragment per page, passes them with the titles array to an OrderViewPagerAdapter and
 * attaches it to the pager. An optional orderStatus extra picks the starting page before the tabs
 * are linked to the pager, and the toolbar's left image closes the screen.
 */
package com.valrozo.csc.app.view.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.valrozo.csc.app.view.fragment.OrderFragment;

/**
 *我的订单
 */
public class OrderActivity extends AppCompatActivity {
    @BindView(R.id.base_toolbar_left_img)
    ImageView baseToolbarLeftImg;
    @BindView(R.id.base_toolbar_middle_title)
    TextView baseToolbarMiddleTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.base_toolbar_right_tv)
    TextView baseToolbarRightTv;//基础导航栏在右侧显示文字
    @BindView(R.id.base_toolbar_layout)
    RelativeLayout baseToolbarLayout;

    /**
     * Tab title resources, listed in the same order as the fragments added in onCreate: index 0
     * for all orders, then 1 CREATED, 2 UNPAY, 3 FINISH, 4 CANCEL.
     */
    private final static int[] titles = new int[] {R.string.all_order, R.string.mine_about3, R.string.mine_about4, R.string.mine_about5, R.string.cancel_order};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        baseToolbarMiddleTitle.setText(R.string.my_order);

        // Created without a status, unlike the other pages, so this is the unfiltered page at
        // index 0.
        OrderFragment fragment = new OrderFragment();//所有订单
        OrderFragment acceptFragment = OrderFragment.newInstance("CREATED");//待服务接单
        OrderFragment unpaidFragment = OrderFragment.newInstance("UNPAY");//待支付订单
        OrderFragment waitAppraiseFragment = OrderFragment.newInstance("FINISH");//已完成订单
        OrderFragment cancelFragment = OrderFragment.newInstance("CANCEL");//已取消订单

        OrderViewPagerAdapter adapter = new OrderViewPagerAdapter(this, getSupportFragmentManager(), titles);
        adapter.addFragment(fragment);
        adapter.addFragment(acceptFragment);
        adapter.addFragment(unpaidFragment);
        adapter.addFragment(waitAppraiseFragment);
        adapter.addFragment(cancelFragment);

        viewPager.setAdapter(adapter);

        // Runs after setAdapter so the pages exist for setCurrentItem, and before
        // setupWithViewPager, which selects the tab matching the pager's current item.
        initIntent();

        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Maps the orderStatus extra to a page index that matches the addFragment order, e.g. "UNPAY"
     * selects index 2. A null or empty extra returns early, and any other value leaves the pager
     * on the first page.
     */
    private void initIntent() {
        if(getIntent() != null) {
            String status = getIntent().getStringExtra("orderStatus");
            if(TextUtils.isEmpty(status)) {
                return;
            }
            switch (status) {
                case "CREATED":
                    viewPager.setCurrentItem(1);
                    break;
                case "UNPAY":
                    viewPager.setCurrentItem(2);
                    break;
                case "FINISH":
                    viewPager.setCurrentItem(3);
                    break;
            }
        }
    }

    @OnClick(R.id.base_toolbar_left_img)
    public void onClick() {
        finish();
    }
}
