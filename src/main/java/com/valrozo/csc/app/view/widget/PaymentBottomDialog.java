/*
 * A bottom dialog for choosing between two payment options and confirming. initView loads the
 * layout and binds the views through ButterKnife. onClick then handles the close icon, the two
 * option rows and the pay button. payByWaChat holds the chosen option, and the two indicator
 * images are kept in step with it.
 */
package com.valrozo.csc.app.view.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.R;

public class PaymentBottomDialog extends BottomDialog{

    @BindView(R.id.base_toolbar_left_img)
    ImageView baseToolbarLeftImg;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.layout_wechat_pay)
    LinearLayout layoutWechatPay;
    @BindView(R.id.layout_ali_pay)
    LinearLayout layoutAliPay;
    @BindView(R.id.switch_coin)
    Switch switchCoin;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.img_type_wechat)
    ImageView imgWeChat;
    @BindView(R.id.img_type_ali)
    ImageView imgAli;

    // 默认使用微信支付
    private boolean payByWaChat = true;

    public PaymentBottomDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_payment_layout);
        // Must follow setContentView, because binding looks the views up in the window's decor
        // view and throws on an absent id.
        ButterKnife.bind(this);

        baseToolbarLeftImg.setImageResource(R.mipmap.ic_clear_edit);
        // Matches payByWaChat's initial true, so the picture and the flag agree before any click.
        imgWeChat.setSelected(true); // 默认选中微信支付
    }

    @OnClick({R.id.base_toolbar_left_img, R.id.layout_wechat_pay, R.id.layout_ali_pay, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_toolbar_left_img:
                // cancel() rather than dismiss(), so a cancel listener, if one is set, also runs
                // before the dialog closes.
                cancel();
                break;
            case R.id.layout_wechat_pay:
                // Each option row sets both images and the flag together, keeping exactly one
                // image selected.
                imgWeChat.setSelected(true);
                imgAli.setSelected(false);
                payByWaChat = true;
                break;
            case R.id.layout_ali_pay:
                imgWeChat.setSelected(false);
                imgAli.setSelected(true);
                payByWaChat = false;
                break;
            case R.id.btn_pay:
                if (payByWaChat) {
                    // TODO WECHAT PAY
                } else {
                    // TODO ALIPAY
                }

                break;
            default:
                break;
        }
    }
}
