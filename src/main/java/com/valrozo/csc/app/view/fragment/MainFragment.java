/*
 * Runs the app's home screen. When the view is created it binds the views, shows the saved
 * district and requests the banners, recommendations, advantage image and category data. It also
 * asks for location permission. Each network result arrives through one of the implemented
 * callback interfaces, which fills its section or hides it when the data is too short. The
 * quick-book form gets its category, time and address back as EventBus events; onAddressSelected
 * stores them in fields, and the order button checks them, sends the order and clears them. A
 * location fix or a city-picker result saves the area into preferences, calls
 * homeTask.updateAreaCode() and then reloads the home content through loadData().
 */
package com.valrozo.csc.app.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.valrozo.csc.app.assistant.constant.AddressConstant;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.AddressEvent;
import com.valrozo.csc.app.assistant.constant.BusinessConstant;
import com.valrozo.csc.app.assistant.util.DialogUtil;
import com.valrozo.csc.app.assistant.util.NetViewHolder;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.bean.ABannerData;
import com.valrozo.csc.app.bean.AddressData;
import com.valrozo.csc.app.bean.BannerData;
import com.valrozo.csc.app.bean.CategoryData;
import com.valrozo.csc.app.bean.RecommendData;
import com.valrozo.csc.app.bean.StoreMiddleData;
import com.valrozo.csc.app.simplecache.ACache;
import com.valrozo.csc.app.task.CategoryTask;
import com.valrozo.csc.app.task.HomeTask;
import com.valrozo.csc.app.task.OrderTask;
import com.valrozo.csc.app.task.amap.AMapConstant;
import com.valrozo.csc.app.task.amap.AMapLocationHelper;
import com.valrozo.csc.app.view.activity.business.FirstActivity;
import com.valrozo.csc.app.view.activity.business.PartnerActivity;
import com.valrozo.csc.app.view.activity.business.ServiceActivity;
import com.valrozo.csc.app.view.activity.login.LoginByCodeActivity;
import com.valrozo.csc.app.view.activity.order.OrderActivity;
import com.valrozo.csc.app.view.activity.other.CitySelectActivity;
import com.valrozo.csc.app.view.activity.other.CscaScanActivity;
import com.valrozo.csc.app.view.activity.other.VideoActivity;
import com.valrozo.csc.app.view.activity.other.WebActivity;
import com.valrozo.csc.app.view.activity.user.UserAddressActivity;
import com.valrozo.csc.app.view.widget.GridMenuView;
import com.valrozo.csc.app.view.widget.shadowlib.MyShadowLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.text.ParseException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @ClassName: MainFragment
 * @Description: 首页
 */


public class MainFragment extends Fragment implements HomeTask.TopResponseHandler, HomeTask.BottomResponseHandler, CategoryTask.GetCategoryResponseHandler, HomeTask.RecommendResponseHandler,
        CategoryTask.ResponseHandler, OrderTask.AddOrderHandler, GridMenuView.OnItemClickedListener, AMapLocationHelper.OnLocationListener, HomeTask.AdvantageResponseHandler {
    @BindView(R.id.btnOrderOk)
    Button btnOrderOk;
    @BindView(R.id.tvOrderByPhone)
    TextView tvOrderByPhone;
    @BindView(R.id.edtService)
    EditText edtService;
    @BindView(R.id.edtTime)
    EditText edtTime;
    @BindView(R.id.edtAddress)
    EditText edtAddress;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.layout_store_in)
    MyShadowLayout layoutStoreIn;
    @BindView(R.id.img_about1)
    ImageView imgAbout1;
    @BindView(R.id.img_about2)
    ImageView imgAbout2;
    @BindView(R.id.img_about3)
    ImageView imgAbout3;
    @BindView(R.id.tv_about1)
    TextView tvAbout1;
    @BindView(R.id.tv_about2)
    TextView tvAbout2;
    @BindView(R.id.tv_about3)
    TextView tvAbout3;
    @BindView(R.id.layout_about)
    MyShadowLayout layoutAbout;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.gridMenuView)
    GridMenuView gridMenuView;
    @BindView(R.id.banner)
    BannerViewPager topBanner;
    @BindView(R.id.img_top)
    ImageView topBannerImage;
    @BindView(R.id.tv_recommend_title)
    TextView tvRecommend;
    @BindView(R.id.tv_recommend_title_more)
    TextView tvRecommendMore;
    @BindView(R.id.img_service1)
    ImageView imgService1;
    @BindView(R.id.img_service2)
    ImageView imgService2;
    @BindView(R.id.img_service3)
    ImageView imgService3;
    @BindView(R.id.img_service4)
    ImageView imgService4;
    @BindView(R.id.img_service5)
    ImageView imgService5;
    @BindView(R.id.tv_service_title1)
    TextView tvServiceTitle1;
    @BindView(R.id.tv_service_title2)
    TextView tvServiceTitle2;
    @BindView(R.id.tv_service_title3)
    TextView tvServiceTitle3;
    @BindView(R.id.tv_service_title4)
    TextView tvServiceTitle4;
    @BindView(R.id.tv_service_title5)
    TextView tvServiceTitle5;
    @BindView(R.id.tv_service_info1)
    TextView tvServiceInfo1;
    @BindView(R.id.tv_service_info2)
    TextView tvServiceInfo2;
    @BindView(R.id.tv_service_info3)
    TextView tvServiceInfo3;
    @BindView(R.id.tv_service_info4)
    TextView tvServiceInfo4;
    @BindView(R.id.tv_service_info5)
    TextView tvServiceInfo5;
    @BindView(R.id.layout_recommend)
    MyShadowLayout layoutRecommend;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.layout_advantage)
    MyShadowLayout layoutAdvantage;
    @BindView(R.id.imgAdvantage)
    ImageView imgAdvantage;

    @BindView(R.id.imgInBg)
    ImageView imgInBg;


    /**
     * Holds the category tree from doSuccessResult. It stays null until that request succeeds, and
     * until then the service field refuses to open its picker.
     */
    private List<CategoryData> categoryList;
    private HomeTask homeTask;
    /**
     * These four quick-book values are set only by onAddressSelected and are all reset to null
     * after an order is sent. The order button needs each of them to be non-empty.
     */
    private String addressUid;
    private String serviceCategoryCode;
    private String serviceDate;
    private String serviceTimeSlot;
    private OrderTask orderTask;
    /**
     * Shared instance from getInstance(). initWork registers this fragment as its listener, so
     * onSuccess and onError receive the location results.
     */
    private AMapLocationHelper locationHelper;
    private RxPermissions rxPermissions;
    /**
     * Kept once built, so later fixes with a different area code reuse the first prompt instead of
     * stacking new ones.
     */
    private AlertDialog switchDialog;
    /**
     * Assigned both by a denied checkPermission and by onError. onError opens a dialog only while
     * this is still null.
     */
    private AlertDialog locationDialog;
    /**
     * Cleared when returning with REQUEST_CODE_LOCATION, so the permission re-check that follows
     * does not show the prompt a second time.
     */
    private boolean needShowPermissionDialog = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Fills every @BindView field and wires the @OnClick handler. This must run before
        // onViewCreated touches any bound view.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridMenuView.hideTitle();
        // Shows the saved district before any location fix arrives, so the label is never blank
        // while locating.
        initLocationTitle();
        initWork();
    }

    private void initLocationTitle() {
        // The fixed fallback is shown only when no district has been saved yet, as on a first
        // launch.
        String currentDistrict = PreferenceUtils.getPrefString("currentDistrict", "雁塔区");
        tvLocation.setText(currentDistrict);
    }

    /**
     * The order matters. The listener is set before checkPermission can call startLocation, and
     * homeTask exists before loadData uses it. The root category list feeds the grid through
     * doGetCategorySuccessResult, and the tree feeds categoryList through doSuccessResult. Both
     * requests receive the same ACache instance.
     */
    private void initWork() {
        rxPermissions = new RxPermissions(this);
        locationHelper = AMapLocationHelper.getInstance();
        locationHelper.setListener(this);
        ACache aCache = ACache.get(getContext());
        homeTask = new HomeTask();
        loadData();
        CategoryTask categoryTask = new CategoryTask();
        categoryTask.getCategoryListByCode(aCache, "root", this);
        categoryTask.getCategoryTree(aCache, this);
        orderTask = new OrderTask();
        checkPermission();
    }

    /**
     * Fires four independent requests, each answered by its own callback. It runs again after
     * every area change, so each handler sets its section's visibility anew instead of assuming
     * the first state.
     */
    private void loadData() {
        homeTask.getTopBanner(this);
        homeTask.getRecommends("", this);
        homeTask.getBottomBanner(this);
        homeTask.getAdvantageImage("",this);
    }


    /**
     * The lint suppression covers the discarded subscription returned by subscribe().
     */
    @SuppressLint("CheckResult")
    private void checkPermission() {
        // RxPermissions emits one combined boolean for the three permissions. It is true only if
        // all were granted, which starts locating; otherwise the permission dialog is shown unless
        // the flag was cleared.
        rxPermissions.request(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
                locationHelper.startLocation();
            } else {
                if (needShowPermissionDialog) {
                    locationDialog = DialogUtil.showMainLocationPermissionDialog(getContext(), this);
                }
            }
        });
    }

    @OnClick({R.id.btnOrderOk, R.id.tvOrderByPhone, R.id.edtService, R.id.edtTime, R.id.edtAddress, R.id.img_scan, R.id.tv_location, R.id.layout_store_in,
            R.id.img_service1, R.id.img_service2, R.id.img_service3, R.id.img_service4, R.id.img_service5, R.id.img_about1, R.id.img_about2, R.id.img_about3,
            R.id.tv_recommend_title_more})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnOrderOk:
                // The checks run in this order: category, time, address, then login. The first one
                // that fails shows its toast and returns, leaving the form as it was.
                if (TextUtils.isEmpty(serviceCategoryCode)) {
                    ToastUtils.showShortToast(getContext(), R.string.select_service);
                    return;
                }
                if (TextUtils.isEmpty(serviceDate) || TextUtils.isEmpty(serviceTimeSlot)) {
                    ToastUtils.showShortToast(getContext(), R.string.select_service_time);
                    return;
                }
                if (TextUtils.isEmpty(addressUid)) {
                    ToastUtils.showShortToast(getContext(), R.string.select_address);
                    return;
                }
                // A logged-out user is sent to login without clearing the form, so the same
                // choices can be ordered after logging in.
                if (!Utils.isUserLogin()) {
                    startActivity(new Intent(getActivity(), LoginByCodeActivity.class));
                    return;
                }
                // Both times stay 0 if the slot has no "-" or if parsing throws.
                long quickServiceStartTime = 0;
                long quickServiceEndTime = 0;
                // For example, a slot "09:00-11:00" splits into "09:00" and "11:00". Each part is
                // prefixed with serviceDate and a space, and the result is parsed by
                // Utils.formatStringToLong.
                String[] serviceTimeSlotArray = serviceTimeSlot.split("-");
                if (serviceTimeSlotArray.length > 1) {
                    String timeStart = serviceDate + " " + serviceTimeSlotArray[0];
                    String timeEnd = serviceDate + " " + serviceTimeSlotArray[1];
                    try {
                        quickServiceStartTime = Utils.formatStringToLong(timeStart);
                        quickServiceEndTime = Utils.formatStringToLong(timeEnd);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                orderTask.sendQuickBookOrder(addressUid, serviceCategoryCode, quickServiceEndTime, quickServiceStartTime, this);
                // The form is cleared as soon as the request is issued, before onAddSuccess or
                // onAddError answer. After a failure the user must pick all three values again.
                edtService.setText("");
                edtTime.setText("");
                edtAddress.setText("");
                addressUid = null;
                serviceCategoryCode = null;
                serviceDate = null;
                serviceTimeSlot = null;
                break;
            case R.id.tvOrderByPhone:
                Utils.goToCall(getContext());
                break;
            case R.id.edtService:
                //服务品类
                if (categoryList == null) {
                    // categoryList is still null, either because the tree request has not returned
                    // or because it failed.
                    ToastUtils.showShortToast(getContext(), "获取服务分类失败，请稍候重试！");
                    return;
                }
                // The chosen category comes back as a SELECT_SERVICE_CATEGORY_TYPE event, handled
                // in onAddressSelected.
                DialogUtil.showServiceCategory(getContext(), categoryList);
                break;
            case R.id.edtTime:
                //服务时间
                DialogUtil.showServiceTimeSlot(getContext());
                break;
            case R.id.edtAddress:
                //服务地址
                intent = new Intent(getActivity(), UserAddressActivity.class);
                // With this flag the chosen address returns as a SELECT_MAIN_SERVICE_BOOK_ADDRESS
                // event, not as an activity result.
                intent.putExtra(AddressConstant.IN_ADDRESS_TYPE, AddressConstant.FROM_MAIN);
                startActivity(intent);
                break;
            case R.id.img_scan:
                startActivity(new Intent(getActivity(), CscaScanActivity.class));
                break;
            case R.id.tv_location:
                // The same code is handled in onActivityResult.
                startActivityForResult(new Intent(getActivity(), CitySelectActivity.class), BusinessConstant.REQUEST_CODE_PICK_CITY);
                break;
            case R.id.layout_store_in:
                //商家入驻
                startActivity(new Intent(getActivity(), PartnerActivity.class));
                break;
            case R.id.img_service1:
            case R.id.img_service2:
            case R.id.img_service3:
            case R.id.img_service4:
            case R.id.img_service5:
                // The tag is set by doRecommendSuccessResult. If recommendations never loaded, the
                // tag is null and the tap does nothing.
                RecommendData recommendData = (RecommendData) view.getTag();
                if (recommendData != null) {
                    intent = new Intent(getActivity(), ServiceActivity.class);
                    StoreMiddleData storeMiddle = new StoreMiddleData();
                    storeMiddle.setName(recommendData.getName());
                    storeMiddle.setCategoryCode(recommendData.getCategoryCode());
                    storeMiddle.setStoreUid(recommendData.getStoreUid());
                    storeMiddle.setServiceUid(recommendData.getUid());
                    storeMiddle.setType(1);
                    // The icon URL falls back to an empty string when the recommendation has no
                    // category icon.
                    storeMiddle.setIconUrl(recommendData.getCategoryIconOssVo() != null ? recommendData.getCategoryIconOssVo().getUrl() : "");

                    Bundle bundle = new Bundle();
                    // The target screen receives the data as a Serializable under the key
                    // "storeMiddleData".
                    bundle.putSerializable("storeMiddleData", storeMiddle);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.img_about1:
            case R.id.img_about2:
            case R.id.img_about3:
                // Tags come from doBottomSuccessResult, and an entry needs a cover to react. Type
                // "VIDEO" opens the video screen and "LINK" opens the web screen, each with the
                // URL and title; any other type does nothing.
                BannerData bannerData = (BannerData) view.getTag();
                if (bannerData != null && bannerData.getCoverOssVo() != null) {
                    if ("VIDEO".equals(bannerData.getType())) {
                        intent = new Intent(getActivity(), VideoActivity.class);
                        intent.putExtra("videoUrl", bannerData.getUrl());
                        intent.putExtra("videoTitle", bannerData.getTitel());
                        startActivity(intent);
                    } else if ("LINK".equals(bannerData.getType())) {
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("urlStr", bannerData.getUrl());
                        intent.putExtra("titleStr", bannerData.getTitel());
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only these three event types are handled and any other is ignored. Each one fills a single
     * form field plus its backing value. Without a threadMode, EventBus delivers on the posting
     * thread.
     */
    @Subscribe
    public void onAddressSelected(AddressEvent event) {
        if (event.resultType == AddressEvent.EventType.SELECT_MAIN_SERVICE_BOOK_ADDRESS) {
            AddressData data = (AddressData) event.bundle.getSerializable("addressData");
            // The address text is the merger name and the sub-address joined by a space, read from
            // the "addressData" entry in the event bundle.
            edtAddress.setText(data.getMergerName() + " " + data.getSubAddress());
            addressUid = data.getUid();
        } else if (event.resultType == AddressEvent.EventType.SELECT_SERVICE_TIME_TYPE) {
            serviceDate = event.bundle.getString("serviceDate");
            serviceTimeSlot = event.bundle.getString("serviceTimeSlot");
            // The time field shows the date, a space and the slot, which are the same two values
            // the order button later splits and parses.
            edtTime.setText(serviceDate + " " + serviceTimeSlot);
        } else if (event.resultType == AddressEvent.EventType.SELECT_SERVICE_CATEGORY_TYPE) {
            serviceCategoryCode = event.bundle.getString("serviceCategoryCode");
            String serviceCategoryName = event.bundle.getString("serviceCategoryName");
            edtService.setText(serviceCategoryName);
        }
    }

    @Override
    public void doTopSuccessResult(List<BannerData> lists) {
        // Swaps the static top image for the card holding the banner pager.
        topBannerImage.setVisibility(View.GONE);
        cardView.setVisibility(View.VISIBLE);
        // Style 4 indicators are 3dp tall, with widths of 3dp and 10dp. Each page is built by a
        // new NetViewHolder, and create(lists) builds the pages from the received list.
        topBanner.setIndicatorStyle(4).setIndicatorHeight(BannerUtils.dp2px(3)).setIndicatorWidth(BannerUtils.dp2px(3), BannerUtils.dp2px(10)).setHolderCreator(() -> new NetViewHolder(getActivity())).create(lists);
    }


    @SuppressLint("CheckResult")
    @Override
    public void doBottomSuccessResult(List<BannerData> lists) {
        // A null context means the fragment is detached, so nothing is drawn. Fewer than three
        // entries hide the whole section; entries past the third are ignored.
        if (getContext() == null || lists.size() < 3) {
            layoutAbout.setVisibility(View.GONE);
            return;
        }
        layoutAbout.setVisibility(View.VISIBLE);
        // onClick reads these tags back to choose between the video and web screens.
        imgAbout1.setTag(lists.get(0));
        imgAbout2.setTag(lists.get(1));
        imgAbout3.setTag(lists.get(2));

        // A cover is loaded only when present, and the placeholder shows while it loads.
        if (lists.get(0).getCoverOssVo() != null) {
            Glide.with(getContext()).load(lists.get(0).getCoverOssVo().getUrl()).placeholder(R.mipmap.ic_lashou).into(imgAbout1);
        }
        if (lists.get(1).getCoverOssVo() != null) {
            Glide.with(getContext()).load(lists.get(1).getCoverOssVo().getUrl()).placeholder(R.mipmap.ic_lashou).into(imgAbout2);
        }
        if (lists.get(2).getCoverOssVo() != null) {
            Glide.with(getContext()).load(lists.get(2).getCoverOssVo().getUrl()).placeholder(R.mipmap.ic_lashou).into(imgAbout3);
        }

        tvAbout1.setText(lists.get(0).getTitel());
        tvAbout2.setText(lists.get(1).getTitel());
        tvAbout3.setText(lists.get(2).getTitel());
        // Any entry that is not "VIDEO" has its label's compound drawables removed, so only video
        // cards keep the drawable the label already carries.
        if (!"VIDEO".equals(lists.get(0).getType())) {
            tvAbout1.setCompoundDrawables(null, null, null, null);
        }
        if (!"VIDEO".equals(lists.get(1).getType())) {
            tvAbout2.setCompoundDrawables(null, null, null, null);
        }
        if (!"VIDEO".equals(lists.get(2).getType())) {
            tvAbout3.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void doGetCategorySuccessResult(String type, List<CategoryData> categoryData) {
        // The type argument is not used. The grid shows the root categories and reports taps to
        // onItemClicked.
        gridMenuView.setDataAndShow(categoryData);
        gridMenuView.setOnItemClicked(this);
    }

    @Override
    public void doRecommendSuccessResult(List<RecommendData> lists) {
        // Fewer than five entries hide the recommendation section. Entries past the fifth reach
        // the default case and are skipped.
        if (getContext() == null || lists.size() < 5) {
            layoutRecommend.setVisibility(View.GONE);
            return;
        }
        layoutRecommend.setVisibility(View.VISIBLE);
        // Entry i fills slot i+1 with its category name, order count, cover image and tag, and the
        // tag later drives the tap in onClick.
        for (int i = 0; i < lists.size(); i++) {
            switch (i) {
                case 0:
                    tvServiceTitle1.setText(lists.get(i).getCategoryName());
                    tvServiceInfo1.setText(lists.get(i).getOrderCount());
                    if (lists.get(i).getCoverOssVo() != null) {
                        Glide.with(getContext()).load(lists.get(0).getCoverOssVo().getUrl()).placeholder(R.mipmap.ic_lashou).into(imgService1);
                    }
                    imgService1.setTag(lists.get(i));
                    break;
                case 1:
                    tvServiceTitle2.setText(lists.get(i).getCategoryName());
                    tvServiceInfo2.setText(lists.get(i).getOrderCount());
                    if (lists.get(i).getCoverOssVo() != null) {
                        Glide.with(getContext()).load(lists.get(i).getCoverOssVo().getUrl()).placeholder(R.mipmap.ic_lashou).into(imgService2);
                    }
                    imgService2.setTag(lists.get(i));
                    break;
                case 2:
                    tvServiceTitle3.setText(lists.get(i).getCategoryName());
                    tvServiceInfo3.setText(lists.get(i).getOrderCount());
                    if (lists.get(i).getCoverOssVo() != null) {
                        Glide.with(getContext()).load(lists.get(i).getCoverOssVo().getUrl()).placeholder(R.mipmap.ic_lashou).into(imgService3);
                    }
                    imgService3.setTag(lists.get(i));
                    break;
                case 3:
                    tvServiceTitle4.setText(lists.get(i).getCategoryName());
                    tvServiceInfo4.setText(lists.get(i).getOrderCount());
                    if (lists.get(i).getCoverOssVo() != null) {
                        Glide.with(getContext()).load(lists.get(i).getCoverOssVo().getUrl()).placeholder(R.mipmap.ic_lashou).into(imgService4);
                    }
                    imgService4.setTag(lists.get(i));
                    break;
                case 4:
                    tvServiceTitle5.setText(lists.get(i).getCategoryName());
                    tvServiceInfo5.setText(lists.get(i).getOrderCount());
                    if (lists.get(i).getCoverOssVo() != null) {
                        Glide.with(getContext()).load(lists.get(i).getCoverOssVo().getUrl()).placeholder(R.mipmap.ic_lashou).into(imgService5);
                    }
                    imgService5.setTag(lists.get(i));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void doFailResult(String error) {

    }

    @Override
    public void doSuccessResult(List<CategoryData> categoryData) {
        // Replaces any earlier tree with the newest result. The service-category picker reads from
        // this list.
        categoryList = categoryData;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps this fragment subscribed
        // while it lives, including while its picker screens are open.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onAddSuccess() {
        // A successful quick-book order leads to the order list screen.
        startActivity(new Intent(getActivity(), OrderActivity.class));
    }

    @Override
    public void onAddError(String error) {
        ToastUtils.showShortToast(getContext(), error);
    }

    @Override
    public void onItemClicked(CategoryData data) {
        // A grid tap opens the category screen with the item's code and name.
        Intent intent = new Intent(getActivity(), FirstActivity.class);
        intent.putExtra("categoryCode", data.getCategoryCode());
        intent.putExtra("name", data.getName());
        startActivity(intent);
    }

    @Override
    public void onSuccess(AMapLocation aMapLocation) {
        // With no saved area code, the fix is saved directly. If the new code equals the saved
        // one, it is saved again. If they differ, the switch prompt is built once, and its confirm
        // callback saves the fix. Example: saved area A and a fix in B give a prompt naming B's
        // district, and nothing changes until the user confirms.
        if (!TextUtils.isEmpty(PreferenceUtils.getPrefString("currentAreaCode", ""))) {
            if (!aMapLocation.getAdCode().equals(PreferenceUtils.getPrefString("currentAreaCode", ""))) {
                if (switchDialog == null) {
                    switchDialog = DialogUtil.showSwitchLocationDialog(getContext(), aMapLocation.getDistrict(), () -> {
                        saveAndUpload(aMapLocation);
                    });
                }
            } else {
                saveAndUpload(aMapLocation);
            }
        } else {
            saveAndUpload(aMapLocation);
        }
    }

    /**
     * Writes all four location preference keys and shows the district. It then calls
     * updateAreaCode followed by loadData, the same pair the city-picker result uses.
     */
    private void saveAndUpload(AMapLocation aMapLocation) {
        String currentCode = aMapLocation.getAdCode();
        String currentCity = aMapLocation.getCity();
        String currentDistrict = aMapLocation.getDistrict();
        String currentProvince = aMapLocation.getProvince();
        PreferenceUtils.setPrefString("currentAreaCode", currentCode);
        PreferenceUtils.setPrefString("currentCity", currentCity);
        PreferenceUtils.setPrefString("currentDistrict", currentDistrict);
        PreferenceUtils.setPrefString("currentProvince", currentProvince);
        tvLocation.setText(currentDistrict);
        homeTask.updateAreaCode();
        loadData();
    }

    @Override
    public void onError(int errorCode, String errorInfo) {
        // Only the two permission error codes prompt for permission, and other errors are
        // ignored. The dialog opens only if none has been built yet and the flag is still set.
        if (errorCode == AMapConstant.ERROR_PERMISSION1 || errorCode == AMapConstant.ERROR_PERMISSION2) {
            if (locationDialog == null && needShowPermissionDialog) {
                locationDialog = DialogUtil.showMainLocationPermissionDialog(getContext(), this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code is checked before the result code, so any return from the location
        // screen clears the flag and re-checks permission. A second denial therefore shows no
        // further prompt.
        if (requestCode == BusinessConstant.REQUEST_CODE_LOCATION) {
            needShowPermissionDialog = false;
            checkPermission();
            return;
        }
        // Other requests act only on RESULT_OK with data; cancellations are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case BusinessConstant.REQUEST_CODE_PICK_CITY:
                    String areaCode = data.getStringExtra("areaCode");
                    String mergerName = data.getStringExtra("mergerName");
                    // The area code is saved even when mergerName is empty, and in that case the
                    // other three keys keep their old values.
                    PreferenceUtils.setPrefString("currentAreaCode", areaCode);
                    if (!TextUtils.isEmpty(mergerName)) {
                        // The first comma-separated part is skipped. For example, "A,B,C,D" stores
                        // province B, city C and district D and shows D. "A,B,C" stores province
                        // B, city C and an empty district and shows C. Any other count stores
                        // three empty strings and leaves the label unchanged.
                        String[] address = mergerName.split(",");
                        String currentProvince = "";
                        String currentCity = "";
                        String currentDistrict = "";
                        if (address.length == 4) {
                            currentProvince = address[1];
                            currentCity = address[2];
                            currentDistrict = address[3];
                            tvLocation.setText(currentDistrict);
                        } else if (address.length == 3) {
                            currentProvince = address[1];
                            currentCity = address[2];
                            tvLocation.setText(currentCity);
                        }
                        PreferenceUtils.setPrefString("currentProvince", currentProvince);
                        PreferenceUtils.setPrefString("currentCity", currentCity);
                        PreferenceUtils.setPrefString("currentDistrict", currentDistrict);
                    }
                    // The refresh runs whenever the pick returned OK, whether or not mergerName
                    // was present.
                    homeTask.updateAreaCode();
                    loadData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void doAdvantageSuccessResult(List<ABannerData> lists) {
        // The section shows only when the list is non-empty and its first entry has a cover. Only
        // that first entry is ever displayed.
        if (lists == null || lists.isEmpty() || lists.get(0).getCoverOssVo() == null) {
            layoutAdvantage.setVisibility(View.GONE);
            return;
        }
        layoutAdvantage.setVisibility(View.VISIBLE);
        // Glide.with(this) ties the image load to this fragment's lifecycle rather than to the
        // context's lifecycle.
        Glide.with(this).load(lists.get(0).getCoverOssVo().getUrl()).into(imgAdvantage);
    }

    @Override
    public void doAdvantageFailResult(String error) {

    }
}
