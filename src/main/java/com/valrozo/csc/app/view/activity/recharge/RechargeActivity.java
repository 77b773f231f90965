/*
 * Runs the recharge form, where the user picks one of four price tiers and one of two payment
 * methods and then taps pay. ButterKnife binds the views in onCreate(), and every click goes
 * through onClick(), which dispatches on the view id to finish, open BusinessInfoActivity, change
 * a selection or show a PaymentBottomDialog. The choices live only in the views' selected flags.
 * Each tier is a layout plus a price and an info text view that are set together, and exactly one
 * tier is selected after any tier click.
 */
package com.valrozo.csc.app.view.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.StatusBarUtil;
import com.valrozo.csc.app.view.activity.business.BusinessInfoActivity;
import com.valrozo.csc.app.view.widget.PaymentBottomDialog;

public class RechargeActivity extends AppCompatActivity {
    @BindView(R.id.base_toolbar_left_img)
    ImageView baseToolbarLeftImg;
    @BindView(R.id.base_toolbar_middle_title)
    TextView baseToolbarMiddleTitle;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.layout_price1)
    LinearLayout layoutPrice1;
    @BindView(R.id.layout_price2)
    LinearLayout layoutPrice2;
    @BindView(R.id.layout_price3)
    LinearLayout layoutPrice3;
    @BindView(R.id.layout_price4)
    LinearLayout layoutPrice4;
    @BindView(R.id.img_type_wechat)
    ImageView imgTypeWechat;
    @BindView(R.id.layout_pay_wechat)
    LinearLayout layoutPayWechat;
    @BindView(R.id.img_type_ali)
    ImageView imgTypeAli;
    @BindView(R.id.layout_pay_ali)
    LinearLayout layoutPayAli;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price_info1)
    TextView tvPriceInfo1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_price_info2)
    TextView tvPriceInfo2;
    @BindView(R.id.tv_price3)
    TextView tvPrice3;
    @BindView(R.id.tv_price_info3)
    TextView tvPriceInfo3;
    @BindView(R.id.tv_price4)
    TextView tvPrice4;
    @BindView(R.id.tv_price_info4)
    TextView tvPriceInfo4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Must follow setContentView(). ButterKnife then fills every @BindView field and attaches
        // the click listeners, and it throws if an id is missing from activity_recharge.
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Starts with the first tier and the WeChat method selected, which is the same tier state
        // that selectOne() produces.
        layoutPrice1.setSelected(true);
        layoutPrice2.setSelected(false);
        layoutPrice3.setSelected(false);
        layoutPrice4.setSelected(false);
        tvPrice1.setSelected(true);
        tvPriceInfo1.setSelected(true);
        tvPrice2.setSelected(false);
        tvPriceInfo2.setSelected(false);
        tvPrice3.setSelected(false);
        tvPriceInfo3.setSelected(false);
        tvPrice4.setSelected(false);
        tvPriceInfo4.setSelected(false);
        // The Ali image is not touched here, so its starting state comes from the layout.
        imgTypeWechat.setSelected(true);
    }

    /**
     * base_toolbar_right_tv has no field in this class, and it is bound only so its clicks reach
     * this method.
     */
    @OnClick({R.id.base_toolbar_left_img, R.id.base_toolbar_right_tv, R.id.layout_price1, R.id.layout_price2, R.id.layout_price3, R.id.layout_price4, R.id.layout_pay_wechat, R.id.layout_pay_ali, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_toolbar_left_img:
                finish();
                break;
            case R.id.base_toolbar_right_tv:
                startActivity(new Intent(this, BusinessInfoActivity.class));
                break;
            case R.id.layout_price1:
                selectOne();
                break;
            case R.id.layout_price2:
                selectTwo();
                break;
            case R.id.layout_price3:
                selectThree();
                break;
            case R.id.layout_price4:
                selectFour();
                break;
            case R.id.layout_pay_wechat:
                // The two method images act as a pair of radio buttons: each branch selects one
                // and clears the other, so switching never leaves both set.
                imgTypeWechat.setSelected(true);
                imgTypeAli.setSelected(false);
                break;
            case R.id.layout_pay_ali:
                imgTypeWechat.setSelected(false);
                imgTypeAli.setSelected(true);
                break;
            case R.id.btn_pay:
                // A new dialog is built on every tap and receives only this activity, so the
                // selected tier and method are not passed to it.
                PaymentBottomDialog dialog = new PaymentBottomDialog(this);
                dialog.show();
                break;
            default:
        }
    }

    /**
     * Each selectX() writes all twelve flags (four layouts, four prices, four info texts), not
     * just the changed ones, so the result does not depend on the previous state. For example,
     * picking tier 3 after tier 1 clears tier 1's three views and sets tier 3's three. Adding a
     * tier means updating all four methods.
     */
    private void selectOne() {
        layoutPrice1.setSelected(true);
        layoutPrice2.setSelected(false);
        layoutPrice3.setSelected(false);
        layoutPrice4.setSelected(false);
        tvPrice1.setSelected(true);
        tvPriceInfo1.setSelected(true);
        tvPrice2.setSelected(false);
        tvPriceInfo2.setSelected(false);
        tvPrice3.setSelected(false);
        tvPriceInfo3.setSelected(false);
        tvPrice4.setSelected(false);
        tvPriceInfo4.setSelected(false);
    }

    /**
     * Selects tier 2 only, following the same pattern as selectOne().
     */
    private void selectTwo() {
        layoutPrice1.setSelected(false);
        layoutPrice2.setSelected(true);
        layoutPrice3.setSelected(false);
        layoutPrice4.setSelected(false);
        tvPrice1.setSelected(false);
        tvPriceInfo1.setSelected(false);
        tvPrice2.setSelected(true);
        tvPriceInfo2.setSelected(true);
        tvPrice3.setSelected(false);
        tvPriceInfo3.setSelected(false);
        tvPrice4.setSelected(false);
        tvPriceInfo4.setSelected(false);
    }

    /**
     * Selects tier 3 only, following the same pattern as selectOne().
     */
    private void selectThree() {
        layoutPrice1.setSelected(false);
        layoutPrice2.setSelected(false);
        layoutPrice3.setSelected(true);
        layoutPrice4.setSelected(false);
        tvPrice1.setSelected(false);
        tvPriceInfo1.setSelected(false);
        tvPrice2.setSelected(false);
        tvPriceInfo2.setSelected(false);
        tvPrice3.setSelected(true);
        tvPriceInfo3.setSelected(true);
        tvPrice4.setSelected(false);
        tvPriceInfo4.setSelected(false);
    }

    /**
     * Selects tier 4, so the last tier's three views are the only ones set to true.
     */
    private void selectFour() {
        layoutPrice1.setSelected(false);
        layoutPrice2.setSelected(false);
        layoutPrice3.setSelected(false);
        layoutPrice4.setSelected(true);
        tvPrice1.setSelected(false);
        tvPriceInfo1.setSelected(false);
        tvPrice2.setSelected(false);
        tvPriceInfo2.setSelected(false);
        tvPrice3.setSelected(false);
        tvPriceInfo3.setSelected(false);
        tvPrice4.setSelected(true);
        tvPriceInfo4.setSelected(true);
    }
}
