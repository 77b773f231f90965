/*
 * Hosts a city and district picker in one fragment and returns the choice to the caller as an OK
 * result with areaCode and mergerName extras. The fragment loads all cities (through an ACache)
 * and the hot cities into the selector view, asks for location permission and, once it is granted,
 * starts a location request that fills the current city and district labels until the user picks a
 * city. Picking a city loads its districts into a hidden list that tvSelect toggles; picking a
 * district sets the result and closes the activity. Toolbar back and the back key both go through
 * onFinished, which can block leaving.
 */
package com.valrozo.csc.app.view.activity.other;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.constant.BusinessConstant;
import com.valrozo.csc.app.assistant.util.DialogUtil;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.bean.CityBean;
import com.valrozo.csc.app.simplecache.ACache;
import com.valrozo.csc.app.task.CityTask;
import com.valrozo.csc.app.task.amap.AMapConstant;
import com.valrozo.csc.app.task.amap.AMapLocationHelper;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.adapter.DistrictAdapter;
import com.valrozo.csc.app.view.widget.CitySelectorView;
import com.valrozo.csc.app.view.widget.ICityClickListener;
import com.valrozo.csc.app.view.widget.IndicatorView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class CitySelectActivity extends BaseActivity {

    /**
     * Set in createFragment; while it is still null, toolbar back does nothing and the back key is
     * consumed.
     */
    private LocationFragment fragment;

    @Override
    public String getPageTitle() {
        return getString(R.string.location_tiem3);
    }

    @Override
    protected Fragment createFragment() {
        fragment = new LocationFragment();
        return fragment;
    }

    @Override
    protected void onLeftImgClick() {
        // Toolbar back closes the page only when the fragment agrees; onFinished returns false and
        // shows a tip when a city is chosen but no district is.
        if (fragment != null) {
            if (fragment.onFinished()) {
                super.onLeftImgClick();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open when onFinished
        // refuses; otherwise it finishes and the event is still passed on.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (fragment == null || !fragment.onFinished()) {
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class LocationFragment extends Fragment implements CityTask.GetAllCityHandler, CityTask.GetHotCityHandler,
            ICityClickListener, CityTask.GetDistrictHandler, DistrictAdapter.OnMoreItemClicked, CitySelectActivity.onFinish,
            AMapLocationHelper.OnLocationListener {

        @BindView(R.id.cityView)
        CitySelectorView cityView;
        @BindView(R.id.tvCurCity)
        TextView tvCurCity;
        @BindView(R.id.tvCurDistrict)
        TextView tvCurDistrict;
        @BindView(R.id.tvSelect)
        TextView tvSelect;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.indicatorView)
        IndicatorView indicatorView;
        @BindView(R.id.tvClicked)
        TextView tvClicked;
        private CityTask cityTask;
        private RxPermissions rxPermissions;
        private AMapLocationHelper locationHelper;
        private DistrictAdapter adapter;
        private String curAreaCode;//选择到街道的areaCode
        private String mergerName;//选择到街道的mergerName
        /**
         * Set only by a district click; while a city is chosen and this is false, onFinished
         * refuses to let the page close.
         */
        private boolean hasSelectDistrict = false;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.activity_city_selector, container, false);
            ButterKnife.bind(this, root);
            // cityTask has to exist before onViewCreated, which starts the city loads with it.
            cityTask = new CityTask();
            return root;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            rxPermissions = new RxPermissions(this);
            locationHelper = AMapLocationHelper.getInstance();
            // The fragment becomes the location listener; onFinished removes it once a result has
            // been set.
            locationHelper.setListener(this);
            ACache aCache = ACache.get(getContext());
            // Both loads answer through this fragment's handler callbacks, which drop the result
            // if the activity is gone or finishing.
            cityTask.getAllCity(aCache, this);
            cityTask.getHotCity(this);
            cityView.setClickCityListener(this);
            cityView.setIndicatorView(indicatorView);
            cityView.setClickTextView(tvClicked);
            adapter = new DistrictAdapter(getContext(), this);
            recyclerView.setAdapter(adapter);
            checkPermission();
        }

        @SuppressLint("CheckResult")
        private void checkPermission() {
            // If permission is denied, the permission dialog is shown; onActivityResult runs this
            // check again when REQUEST_CODE_LOCATION comes back.
            rxPermissions.request(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            locationHelper.startLocation();
                        } else {
                            DialogUtil.showMainLocationPermissionDialog(getContext(), this);
                        }
                    });
        }

        @OnClick(R.id.tvSelect)
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvSelect: {
                    // The district list toggles between GONE and VISIBLE, and tvSelect's selected
                    // state follows it.
                    if (recyclerView.getVisibility() == View.GONE) {
                        tvSelect.setSelected(true);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        tvSelect.setSelected(false);
                        recyclerView.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }

        @Override
        public void onGetCitySuccess(List<CityBean> cityBeans) {
            // Loads finish asynchronously, so the result is dropped if the fragment has lost its
            // activity or the activity is closing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            cityView.setAllCity(cityBeans);
            cityView.notifyDataSetChanged();
        }

        @Override
        public void onGetCityError(String msg) {
            ToastUtils.showShortToast(getContext(), msg);
        }

        @Override
        public void onGetHotSuccess(List<CityBean> cityBeans) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            cityView.setHotCity(cityBeans);
            cityView.notifyDataSetChanged();
        }

        @Override
        public void onGetHotError(String msg) {

        }

        @Override
        public void onCityClicked(CityBean bean) {
            // A city click makes the city's own code and mergerName the pending result and clears
            // the district label before the district list loads.
            curAreaCode = bean.getAreaCode();
            cityTask.getDistrict(curAreaCode, this);
            tvCurCity.setText(bean.getName());
            tvCurDistrict.setText("");
            mergerName = bean.getMergerName();
            // tvSelect is shown only after a city is chosen, because before that there are no
            // districts to list.
            tvSelect.setVisibility(View.VISIBLE);
        }

        @Override
        public void onGetDistrictSuccess(List<CityBean> cityBeans) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            adapter.setDataList(cityBeans);
        }

        @Override
        public void onGetDistrictError(String msg) {

        }

        @Override
        public void onClicked(CityBean cityBean) {
            hasSelectDistrict = true;
            // The district label changes only when the clicked code differs from the current one.
            // For example, after choosing a city with code A, clicking a district whose code is
            // also A leaves the label empty.
            if (!curAreaCode.equals(cityBean.getAreaCode())) {
                tvCurDistrict.setText(cityBean.getName());
            }
            curAreaCode = cityBean.getAreaCode();
            mergerName = cityBean.getMergerName();
            // onFinished sets the OK result before finish, so the caller receives the district's
            // code and mergerName.
            onFinished();
            getActivity().finish();
        }

        @Override
        public boolean onFinished() {
            // With no city chosen (empty curAreaCode) or no activity, no result is set and leaving
            // is allowed, so the caller gets no OK result.
            if (!TextUtils.isEmpty(curAreaCode) && getActivity() != null) {
                if (!hasSelectDistrict) {
                    ToastUtils.showShortToast(getContext(), R.string.city_tip);
                    return false;
                }
                Intent intent = new Intent();
                intent.putExtra("areaCode", curAreaCode);
                intent.putExtra("mergerName", mergerName);
                getActivity().setResult(Activity.RESULT_OK, intent);
                locationHelper.removeListener();
            }
            return true;
        }

        @Override
        public void onSuccess(AMapLocation aMapLocation) {
            // Once the user has chosen a city, location results no longer overwrite the labels.
            if (!TextUtils.isEmpty(curAreaCode)) return;
            tvCurCity.setText(aMapLocation.getCity());
            tvCurDistrict.setText(aMapLocation.getDistrict());
        }

        @Override
        public void onError(int errCode, String errInfo) {
            if (!TextUtils.isEmpty(curAreaCode)) return;
            tvCurCity.setText(R.string.location_fail);
            // Only the two permission error codes open the permission dialog; any other error just
            // shows the failure text.
            if (errCode == AMapConstant.ERROR_PERMISSION1 || errCode == AMapConstant.ERROR_PERMISSION2) {
                DialogUtil.showMainLocationPermissionDialog(getContext(), this);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case BusinessConstant.REQUEST_CODE_LOCATION: {
                    checkPermission();
                    break;
                }
            }
        }
    }

    /**
     * Callback that reports whether the page may close; LocationFragment implements it, and both
     * back paths consult it.
     */
    interface onFinish {
        boolean onFinished();
    }

}
