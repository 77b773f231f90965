/*
 * Shows service categories as swipeable tabs for the current area and lets the user change that
 * area. onCreate loads the top-level categories through CategoryTask using the ACache store. It
 * seeds the area from the location helper's last fix, then asks for location permission, which
 * starts live location. A successful category result builds one SelectCategoryFragment per
 * category into the ViewPager and a matching "more" list that jumps to a page. The area fields are
 * shared state. Both the city picker result and later location fixes overwrite them and push them
 * into pageAdapter, but only once that adapter exists.
 */
package com.valrozo.csc.app.view.activity.business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.constant.BusinessConstant;
import com.valrozo.csc.app.assistant.util.DialogUtil;
import com.valrozo.csc.app.assistant.util.StatusBarUtil;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.bean.CategoryData;
import com.valrozo.csc.app.simplecache.ACache;
import com.valrozo.csc.app.task.CategoryTask;
import com.valrozo.csc.app.task.amap.AMapConstant;
import com.valrozo.csc.app.task.amap.AMapLocationHelper;
import com.valrozo.csc.app.view.activity.other.CitySelectActivity;
import com.valrozo.csc.app.view.adapter.CategoryMoreAdapter;
import com.valrozo.csc.app.view.adapter.CategoryViewPagerAdapter;
import com.valrozo.csc.app.view.fragment.SelectCategoryFragment;
import com.liang.widget.JTabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class SelectCategoryActivity extends AppCompatActivity implements
        CategoryTask.GetCategoryResponseHandler, CategoryMoreAdapter.OnMoreItemClicked,
        AMapLocationHelper.OnLocationListener {

    /**
     * Category code that selects the top-level list to load.
     */
    private static final String ROOT = "root";
    @BindView(R.id.base_toolbar_left_img)
    ImageView baseToolbarLeftImg;

    @BindView(R.id.base_toolbar_right_tv)
    TextView baseToolbarRightTitle;

    @BindView(R.id.tab_layout)
    JTabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.imgMore)
    ImageView imgMore;

    @BindView(R.id.recyclerViewMore)
    RecyclerView recyclerViewMore;

    private CategoryViewPagerAdapter pageAdapter;
    // 定位工具类
    private AMapLocationHelper locationHelper;
    // 定位授权
    private RxPermissions rxPermissions;

    /**
     * Area defaults used until a location fix or a picker result replaces them. Fragments read
     * these fields when they are built, so the values at that moment decide each page's area.
     */
    private String curAreaCode = AMapConstant.DEFAULT_AREA_CODE;
    private String curCity = "西安市";
    private String curDistrict = "";
    // 省市区全称
    private String curMergerName = "陕西省 西安市";

    /**
     * Goes false after returning from REQUEST_CODE_LOCATION and is never set back, so after that
     * neither checkPermission nor onError shows the dialog again.
     */
    private boolean needShowPermissionDialog = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pick_category);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        rxPermissions = new RxPermissions(this);
        locationHelper = AMapLocationHelper.getInstance();
        // Fixes and errors from startLocation reach this activity through onSuccess and onError.
        locationHelper.setListener(this);

        ACache aCache = ACache.get(this);

        CategoryTask task = new CategoryTask();
        // The result comes back through doGetCategorySuccessResult or doFailResult. pageAdapter
        // stays null until the success callback, which is why every later area update checks it
        // first.
        task.getCategoryListByCode(aCache, ROOT, this);

        AMapLocation location = locationHelper.getLocation();
        // Only a successful fix replaces the defaults. A failed or absent fix leaves the initial
        // area in place.
        if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            curAreaCode = location.getAdCode();
            curCity = location.getCity();
            curDistrict = location.getDistrict();
            // 省市区全称
            curMergerName = location.getProvince() + " " + location.getCity() + " " + location.getDistrict();
        }
        // The toolbar prefers the district and falls back to the city when the district is empty.
        if (!TextUtils.isEmpty(curDistrict)) {
            baseToolbarRightTitle.setText(curDistrict);
        } else {
            baseToolbarRightTitle.setText(curCity);
        }

        checkPermission();
    }

    @SuppressLint("CheckResult")
    private void checkPermission() {
        // RxPermissions emits a single combined boolean here. It is true only when every listed
        // permission is granted.
        rxPermissions.request(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // 定位授权成功
                        locationHelper.startLocation();
                    } else {
                        if (needShowPermissionDialog) {
                            // 如有权限未授权,弹框显示
                            DialogUtil.showLocationPermissionDialog(this);
                        }
                    }
                });
    }

    @OnClick({R.id.imgMore, R.id.base_toolbar_right_tv,
            R.id.base_toolbar_left_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_toolbar_left_img:
                finish();
                break;
            case R.id.base_toolbar_right_tv:
                // The picked area comes back through onActivityResult under
                // REQUEST_CODE_PICK_CITY.
                startActivityForResult(new Intent(this, CitySelectActivity.class), BusinessConstant.REQUEST_CODE_PICK_CITY);
                break;
            case R.id.imgMore:
                // Toggles the list. Requesting focus makes the list the view that
                // dispatchTouchEvent measures, so taps outside it close it.
                recyclerViewMore.setVisibility(recyclerViewMore.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
                recyclerViewMore.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void doGetCategorySuccessResult(String pCategoryCode, List<CategoryData> list) {
        // On a null or empty list, no adapter is set and pageAdapter stays null, so later area
        // changes only update fields and the toolbar.
        if (list == null || list.isEmpty()) return;

        // Each success call builds a fresh adapter, replacing any earlier one.
        pageAdapter = new CategoryViewPagerAdapter(getSupportFragmentManager(), list);
        pageAdapter.setAreaCode(curAreaCode, curMergerName);

        // Pages are added in list order, so index i in the "more" list and tab i are the same
        // category, which onClicked relies on.
        for (int i = 0; i < list.size(); i++) {
            Fragment fragment = SelectCategoryFragment.newInstance(
                    curAreaCode, curMergerName,
                    list.get(i).getCategoryCode(), list.get(i).getName());
            pageAdapter.addFragment(fragment);
        }

        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);

        CategoryMoreAdapter adapter = new CategoryMoreAdapter(this, list, this);
        recyclerViewMore.setAdapter(adapter);
    }

    @Override
    public void doFailResult(String pToastMsg) {
        ToastUtils.showShortToast(this, pToastMsg);
    }

    @Override
    public void onClicked(int index) {
        recyclerViewMore.setVisibility(View.GONE);
        // The index comes from the "more" list, whose order matches the pages.
        viewPager.setCurrentItem(index);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the "more" list is hidden, touches go through untouched.
        if (recyclerViewMore.getVisibility() == View.GONE) {
            return super.dispatchTouchEvent(ev);
        }
        View view = getCurrentFocus();
        if (null == view) {
            return super.dispatchTouchEvent(ev);
        }

        //否则这里的处理点击Item以外的收起处理
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        int left = location[0], top = location[1], right = left + view.getWidth(), bottom = top + view.getHeight();
        // Bounds are strict, so a touch exactly on an edge counts as outside. For example, a view
        // at (0,200) sized 1080x600 keeps touches with 0<x<1080 and 200<y<800.
        if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
            return super.dispatchTouchEvent(ev);
        }
        // Returning true consumes the outside touch, so it closes the list without also reaching
        // the view underneath.
        recyclerViewMore.setVisibility(View.GONE);
        return true;
    }

    /**
     * 页面回调
     *
     * @param requestCode 请求标识
     * @param resultCode  回调编号
     * @param data        回调数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Whatever the result code, returning from REQUEST_CODE_LOCATION re-requests permission
        // once with the dialog suppressed.
        if (requestCode == BusinessConstant.REQUEST_CODE_LOCATION) {
            needShowPermissionDialog = false;
            checkPermission();
            return;
        }
        if (resultCode == RESULT_OK && data != null && requestCode == BusinessConstant.REQUEST_CODE_PICK_CITY) {
            curAreaCode = data.getStringExtra("areaCode");
            // 省市区详细地址
            curMergerName = data.getStringExtra("mergerName");

            // Returning here also skips the toolbar update below, although the area fields are
            // already changed.
            if (pageAdapter == null) return;
            // The picker's name is comma-separated. Spaces make it match the format built from a
            // location fix.
            pageAdapter.setAreaCode(curAreaCode, curMergerName.replace(",", " "));
            pageAdapter.notifyDataSetChanged();

            if (!TextUtils.isEmpty(curMergerName)) {
                // With four parts such as "A,B,C,D", the city is C and the district is D. With
                // three parts, "A,B,C", the city is C and the district is cleared.
                String[] arr = curMergerName.split(",");
                if (arr.length == 4) {
                    curCity = arr[2];
                    curDistrict = arr[3];
                    baseToolbarRightTitle.setText(curDistrict);
                } else if (arr.length == 3) {
                    curCity = arr[2];
                    curDistrict = "";
                    baseToolbarRightTitle.setText(curCity);
                }
            }
        }
    }

    @Override
    public void onSuccess(AMapLocation aMapLocation) {
        // A fix for the area already in use changes nothing, so repeated fixes do not refresh the
        // pages. Picking a city overwrites curAreaCode, so a later fix for a different code
        // replaces the picked area.
        if (curAreaCode.equals(aMapLocation.getAdCode())) return;

        curAreaCode = aMapLocation.getAdCode();
        curCity = aMapLocation.getCity();
        curDistrict = aMapLocation.getDistrict();
        // 省市区全称
        curMergerName = aMapLocation.getProvince() + " " + aMapLocation.getCity() + " "
                + aMapLocation.getDistrict();
        // Unlike onCreate, this always shows the district, with no fallback to the city.
        baseToolbarRightTitle.setText(aMapLocation.getDistrict());

        if (pageAdapter == null) return;
        pageAdapter.setAreaCode(curAreaCode, curMergerName);
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The helper outlives this screen, so it must not keep calling it.
        locationHelper.removeListener();
        super.onDestroy();
    }

    @Override
    public void onError(int code, String message) {
        // Only the two permission error codes can show the dialog. Any other error is ignored.
        if ((code == AMapConstant.ERROR_PERMISSION1 || code == AMapConstant.ERROR_PERMISSION2) && needShowPermissionDialog) {
            // 如有权限未授权,弹框显示
            DialogUtil.showLocationPermissionDialog(this);
        }
    }
}
