/*
 * Shows a payment result screen: the activity supplies a title and a BusinessInfoFragment, which
 * inflates activity_payment_ok, binds six text views through ButterKnife and opens
 * SettingsActivity when OK is tapped.
 */
package com.valrozo.csc.app.view.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.activity.settings.SettingsActivity;

/**
 * <p>描述：支付成功</p>
 */
public class PaymentSuccessActivity extends BaseActivity{
    @Override
    public String getPageTitle() {
        return getString(R.string.payment_result);
    }

    @Override
    protected Fragment createFragment() {
        return new BusinessInfoFragment();
    }

    /**
     * The fields stay package-private because ButterKnife assigns them directly from a binding
     * class in the same package, so making them private breaks binding.
     */
    public static class BusinessInfoFragment extends Fragment{
        @BindView(R.id.tv_payment_price)
        TextView tvPaymentPrice;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_service_type)
        TextView tvServiceType;
        @BindView(R.id.tv_payment_time)
        TextView tvPaymentTime;
        @BindView(R.id.tv_payment_type)
        TextView tvPaymentType;
        @BindView(R.id.tv_ok)
        TextView tvOk;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View view = inflater.inflate(R.layout.activity_payment_ok,container,false);
            // Binding happens before the view is returned, so the fields and onClick are ready
            // once the view is shown, and an id missing from the layout throws here.
            ButterKnife.bind(this,view);
            return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
        }

        @OnClick(R.id.tv_ok)
        public void onClick() {
            // Opens SettingsActivity on top, and this screen stays in the back stack because
            // nothing here finishes it.
            startActivity(new Intent(getActivity(), SettingsActivity.class));
        }
    }
}
