/*
 * Shows the landing screen for one top-level service category, given by the code and name that the
 * starting Intent carries. FirstActivity reads those extras, titles itself with the name, shows a
 * scan button and hands both values to FirstFragment through its arguments. The fragment requests
 * the root menu once, then the banner, recommendations, advantage image and category data for the
 * current code, and each result comes back through one of the handler interfaces it implements. It
 * also hosts a quick-booking form whose address, service and time picks arrive as EventBus
 * AddressEvents and are sent as an order once all three are set. Choosing an item in the grid menu
 * switches the current code, retitles the activity, reloads the per-category data and empties the
 * form.
 */
package com.valrozo.csc.app.view.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.AddressEvent;
import com.valrozo.csc.app.assistant.constant.AddressConstant;
import com.valrozo.csc.app.assistant.util.DialogUtil;
import com.valrozo.csc.app.assistant.util.NetViewHolder;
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
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.activity.login.LoginByCodeActivity;
import com.valrozo.csc.app.view.activity.order.OrderActivity;
import com.valrozo.csc.app.view.activity.other.CscaScanActivity;
import com.valrozo.csc.app.view.activity.other.VideoActivity;
import com.valrozo.csc.app.view.activity.other.WebActivity;
import com.valrozo.csc.app.view.activity.user.UserAddressActivity;
import com.valrozo.csc.app.view.adapter.FirstChildCategoryAdapter;
import com.valrozo.csc.app.view.widget.GridMenuView;
import com.valrozo.csc.app.view.widget.shadowlib.MyShadowLayout;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.text.ParseException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 *     desc   : 一级业务类别首页
 * </pre>
 */
public class FirstActivity extends BaseActivity implements IRefreshFirstCategoryListener {

    /**
     * Both values come from initIntent; createFragment copies whatever they hold at the moment it
     * is called.
     */
    private String categoryCode;
    private String categoryName;

    /**
     * A null intent leaves both fields null, which getPageTitle and the fragment treat like a
     * missing name or code.
     */
    @Override
    protected void initIntent(Intent intent) {
        if (intent != null) {
            categoryCode = intent.getStringExtra("categoryCode");
            categoryName = intent.getStringExtra("name");
        }
    }

    /**
     * A null or empty name falls back to the mine_server5 string resource, so the toolbar never
     * shows a blank title.
     */
    @Override
    public String getPageTitle() {
        // 首个界面显示上个页面传递的业务分类名称
        return TextUtils.isEmpty(categoryName) ? getString(R.string.mine_server5) : categoryName;
    }

    /**
     * The keys "categoryCode" and "name" must stay identical to the ones FirstFragment.onCreate
     * reads back.
     */
    @Override
    protected Fragment createFragment() {
        Bundle args = new Bundle();
        args.putString("categoryCode", categoryCode);
        args.putString("name", categoryName);
        FirstFragment firstFragment = new FirstFragment();
        firstFragment.setArguments(args);
        return firstFragment;
    }

    /**
     * The scan icon is made visible here; taps are handled by onRightTvClick below.
     */
    @Override
    protected void initView() {
        // 首个界面右上角显示扫一扫
        mToolbarRightImg.setVisibility(View.VISIBLE);
        mToolbarRightImg.setImageResource(R.mipmap.ic_saoyisao);
    }

    /**
     * Opens the scan screen; nothing is passed to it.
     */
    @Override
    protected void onRightTvClick() {
        startActivity(new Intent(this, CscaScanActivity.class));
    }

    /**
     * Called by the fragment when a grid menu item is chosen, replacing the title with that item's
     * name.
     */
    @Override
    public void onDataChanged(String content) {
        mTvTitle.setText(content);
    }

    /**
     * The fragment passes itself as the callback to every HomeTask, CategoryTask and OrderTask
     * request, so each response lands in the matching do... or onAdd... method below, and all taps
     * arrive in onClick.
     */
    public static class FirstFragment extends Fragment implements View.OnClickListener,
            HomeTask.TopResponseHandler, CategoryTask.GetCategoryResponseHandler,
            HomeTask.RecommendResponseHandler, CategoryTask.ResponseHandler,
            OrderTask.AddOrderHandler, GridMenuView.OnItemClickedListener, HomeTask.AdvantageResponseHandler {

        @BindView(R.id.scrollview)
        ScrollView scrollView;
        @BindView(R.id.banner)
        BannerViewPager topBanner;
        @BindView(R.id.img_top)
        ImageView topBannerImage;
        @BindView(R.id.recyclerType)
        RecyclerView recyclerType;
        @BindView(R.id.gridMenuView)
        GridMenuView gridMenuView;
        @BindView(R.id.edtAddress)
        EditText edtAddress;
        @BindView(R.id.edtService)
        EditText edtService;
        @BindView(R.id.edtTime)
        EditText edtTime;
        @BindView(R.id.tvOrderByPhone)
        TextView tvOrderByPhone;
        @BindView(R.id.btnOrderOk)
        Button btnOrderOk;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.imgAdvantage)
        ImageView imgAdvantage;
        @BindView(R.id.layout_advantage)
        MyShadowLayout layoutAdvantage;
        @BindView(R.id.tv_recommend_title)
        TextView tvRecommend;
        @BindView(R.id.tv_recommend_title_more)
        TextView tvRecommendMore;
        @BindView(R.id.img_service1)
        ImageView imgService1;
        @BindView(R.id.tv_service_title1)
        TextView tvServiceTitle1;
        @BindView(R.id.tv_service_info1)
        TextView tvServiceInfo1;
        @BindView(R.id.img_service2)
        ImageView imgService2;
        @BindView(R.id.tv_service_title2)
        TextView tvServiceTitle2;
        @BindView(R.id.tv_service_info2)
        TextView tvServiceInfo2;
        @BindView(R.id.img_service3)
        ImageView imgService3;
        @BindView(R.id.tv_service_title3)
        TextView tvServiceTitle3;
        @BindView(R.id.tv_service_info3)
        TextView tvServiceInfo3;
        @BindView(R.id.img_service4)
        ImageView imgService4;
        @BindView(R.id.tv_service_title4)
        TextView tvServiceTitle4;
        @BindView(R.id.tv_service_info4)
        TextView tvServiceInfo4;
        @BindView(R.id.img_service5)
        ImageView imgService5;
        @BindView(R.id.tv_service_title5)
        TextView tvServiceTitle5;
        @BindView(R.id.tv_service_info5)
        TextView tvServiceInfo5;
        @BindView(R.id.layout_recommend)
        MyShadowLayout layoutRecommend;

        /**
         * The three task objects are created in initWork and reused for every later request,
         * including the reloads triggered by onItemClicked.
         */
        private HomeTask task;
        private CategoryTask categoryTask;
        private OrderTask orderTask;
        private ACache mACache;

        private FirstChildCategoryAdapter typeAdapter;
        /**
         * Request tag for the root menu; doGetCategorySuccessResult compares operateId against it
         * to tell the grid menu result from the per-category list.
         */
        private final String ROOT = "root";
        /**
         * Set only by doSuccessResult and null until that response arrives; the edtService tap
         * checks it before opening the service dialog.
         */
        private List<CategoryData> categoryList;

        /**
         * The booking picks, filled by onAddressSelected and emptied by clearOrder. btnOrderOk
         * requires serviceCategoryCode, serviceDate, serviceTimeSlot and addressUid all to be
         * non-empty.
         */
        private String addressUid;
        private String serviceCategoryCode;
        private String serviceCategoryName;
        private String serviceDate;
        private String serviceTimeSlot;
        // 一级业务列表传递来的categoryCode和说明
        private String categoryCode;
        /**
         * Starts as the value from the arguments and is overwritten by onItemClicked, so every
         * later resetData call uses the last chosen item.
         */
        private String categoryName;
        // 当前一级业务列表的二级业务分类列表数据
        private List<CategoryData> categoryChildList;

        public FirstFragment() {
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registered in onCreate and unregistered in onDestroy, so AddressEvents are received
            // for the whole fragment lifetime.
            EventBus.getDefault().register(this);
            if (getArguments() != null) {
                categoryCode = getArguments().getString("categoryCode");
                categoryName = getArguments().getString("name");
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The layout is inflated without attaching it, then bound so every annotated field is
            // set before onViewCreated touches recyclerType.
            View rootView = inflater.inflate(R.layout.fragment_first, container, false);
            ButterKnife.bind(this, rootView);
            return rootView;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The adapter starts with no data; doGetCategorySuccessResult fills it when a non-root
            // category list arrives.
            typeAdapter = new FirstChildCategoryAdapter(getActivity(), null);
            recyclerType.setAdapter(typeAdapter);
            initWork();
        }

        /**
         * The root menu request is made only here, once per view creation; the per-category
         * requests live in resetData so they can be repeated.
         */
        private void initWork() {
            mACache = ACache.get(getContext());
            task = new HomeTask();
            categoryTask = new CategoryTask();
            orderTask = new OrderTask();
            // 获取首页业务类别菜单
            categoryTask.getCategoryListByCode(mACache, ROOT, this);
            resetData();
        }

        /**
         * Sends five independent requests for the current categoryCode. Each response is handled
         * by its own callback and updates its own views, so none of them depends on another
         * finishing first.
         */
        private void resetData() {
            // 头部轮播
            task.getFirstTopBanner(categoryCode, this);
            // 推荐服务
            task.getRecommends(categoryCode, this);
            // 优势图片
            task.getAdvantageImage(categoryCode, this);
            // 根据业务类型(categoryCode)获取分类列表
            categoryTask.getCategoryListByCode(mACache, categoryCode, this);
            // 获取业务分类树
            categoryTask.getCategoryTree(mACache, this);
        }

        @Override
        @OnClick({R.id.img_service1, R.id.img_service2, R.id.img_service3, R.id.img_service4, R.id.img_service5,
                R.id.tv_recommend_title_more, R.id.edtAddress, R.id.edtService, R.id.edtTime, R.id.tvOrderByPhone, R.id.btnOrderOk})
        public void onClick(View v) {
            // Branches on the view id, because every bound clickable view shares this one handler.
            switch (v.getId()) {
                case R.id.tvOrderByPhone:
                    Utils.goToCall(getContext());
                    break;
                case R.id.btnOrderOk:
                    // The picks are checked in a fixed order, service first, then date and time,
                    // then address; only the first missing one is reported and nothing is sent.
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

                    // Without a login the login screen opens and the picks are left in place.
                    if (Utils.isUserLogin()) {
                        // The slot is split on "-", and each half is prefixed with the date and a
                        // space before parsing. For example "09:00-11:00" gives "09:00" and
                        // "11:00" as the two ends. A slot without "-" leaves both times at 0, and
                        // a ParseException leaves any end not yet parsed at 0.
                        String[] selectTimeSlot = serviceTimeSlot.split("-");
                        long minTime = 0;
                        long maxTime = 0;
                        if (selectTimeSlot.length > 1) {
                            String minTimeStr = serviceDate + " " + selectTimeSlot[0];
                            String maxTimeStr = serviceDate + " " + selectTimeSlot[1];
                            try {
                                minTime = Utils.formatStringToLong(minTimeStr);
                                maxTime = Utils.formatStringToLong(maxTimeStr);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // The order call takes maxTime before minTime. Its outcome comes back
                        // later through onAddSuccess or onAddError.
                        orderTask.sendQuickBookOrder(addressUid, serviceCategoryCode, maxTime, minTime, this);
                        // Runs right after sending, before onAddSuccess or onAddError. It empties
                        // the three text boxes and the picks behind them.
                        clearOrder();
                    } else {
                        // 未登录
                        goToActivity(LoginByCodeActivity.class);
                    }
                    break;
                case R.id.edtAddress:
                    // The address is chosen on another screen, marked with FROM_FIRST; the
                    // selection is applied when onAddressSelected receives a
                    // SELECT_FIRST_SERVICE_BOOK_ADDRESS event.
                    Intent addressIntent = new Intent(getActivity(), UserAddressActivity.class);
                    addressIntent.putExtra(AddressConstant.IN_ADDRESS_TYPE, AddressConstant.FROM_FIRST);
                    startActivity(addressIntent);
                    break;
                case R.id.edtService:
                    // Before doSuccessResult has delivered a list, a toast is shown instead of the
                    // dialog.
                    if (categoryList == null) {
                        ToastUtils.showShortToast(getContext(), "获取服务分类失败，请稍候重试！");
                        return;
                    }
                    // The chosen service is applied when onAddressSelected receives a
                    // SELECT_SERVICE_CHILD_CATEGORY_TYPE event.
                    DialogUtil.showServiceChildCategory(getContext(), categoryCode, categoryList);
                    break;
                case R.id.edtTime:
                    // 日期弹窗
                    DialogUtil.showChildServiceTimeSlot(getContext());
                    break;
                case R.id.tv_recommend_title_more:
                    break;
                case R.id.img_about1:
                case R.id.img_about2:
                case R.id.img_about3:
                    // banner
                    BannerData bannerData = (BannerData) v.getTag();
                    if (bannerData != null && bannerData.getCoverOssVo() != null) {
                        if ("VIDEO".equals(bannerData.getType())) {
                            Intent intent = new Intent(getActivity(), VideoActivity.class);
                            intent.putExtra("videoUrl", bannerData.getUrl());
                            intent.putExtra("videoTitle", bannerData.getTitel());
                            startActivity(intent);
                        } else if ("LINK".equals(bannerData.getType())) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("urlStr", bannerData.getUrl());
                            intent.putExtra("titleStr", bannerData.getTitel());
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.img_service1:
                case R.id.img_service2:
                case R.id.img_service3:
                case R.id.img_service4:
                case R.id.img_service5:
                    // 推荐
                    RecommendData recommendData = (RecommendData) v.getTag();
                    if (recommendData != null) {
                        // 跳转店铺页面并选择指定服务
                        Intent intent = new Intent(getActivity(), ServiceActivity.class);
                        // The recommendation is copied into a StoreMiddleData that is passed as a
                        // Serializable extra under "storeMiddleData"; a missing category icon
                        // becomes an empty URL instead of null.
                        StoreMiddleData data = new StoreMiddleData();
                        data.setName(recommendData.getName());
                        data.setCategoryCode(recommendData.getCategoryCode());
                        data.setStoreUid(recommendData.getStoreUid());
                        data.setServiceUid(recommendData.getUid());
                        data.setType(1);
                        data.setIconUrl(recommendData.getCategoryIconOssVo() != null ? recommendData.getCategoryIconOssVo().getUrl() : "");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("storeMiddleData", data);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                default:
            }
        }

        /**
         * Receives every AddressEvent and acts on three result types, ignoring the rest. Each
         * branch sets the visible text and the matching pick field together.
         */
        @Subscribe
        public void onAddressSelected(AddressEvent event) {
            if (event.resultType == AddressEvent.EventType.SELECT_FIRST_SERVICE_BOOK_ADDRESS) {
                AddressData addressData = (AddressData) event.bundle.getSerializable("addressData");
                // The address is shown as the merged name, a space, then the sub-address; only its
                // uid is kept for the order.
                edtAddress.setText(addressData.getMergerName() + " " + addressData.getSubAddress());
                addressUid = addressData.getUid();
            } else if (event.resultType == AddressEvent.EventType.SELECT_SERVICE_CHILD_TIME_TYPE) {
                serviceDate = event.bundle.getString("serviceDate");
                serviceTimeSlot = event.bundle.getString("serviceTimeSlot");
                // The field shows date and slot joined by a space; the two parts are kept
                // separately because the order step parses them.
                edtTime.setText(serviceDate + " " + serviceTimeSlot);
            } else if (event.resultType == AddressEvent.EventType.SELECT_SERVICE_CHILD_CATEGORY_TYPE) {
                serviceCategoryCode = event.bundle.getString("serviceCategoryCode");
                serviceCategoryName = event.bundle.getString("serviceCategoryName");
                edtService.setText(serviceCategoryName);
            }
        }

        /**
         * Starts the given activity with no extras.
         */
        private void goToActivity(Class<?> cls) {
            Intent intent = new Intent(getActivity(), cls);
            startActivity(intent);
        }

        @Override
        public void doTopSuccessResult(List<BannerData> list) {
            // Once banner data arrives, the static top image is hidden and the card holding the
            // banner is shown.
            topBannerImage.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);

            // Indicator dots are 3dp high, and setIndicatorWidth gets 3dp and 10dp as its two
            // widths; every page is built by a NetViewHolder.
            topBanner.setIndicatorStyle(4)
                    .setIndicatorHeight(BannerUtils.dp2px(3))
                    .setIndicatorWidth(BannerUtils.dp2px(3), BannerUtils.dp2px(10))
                    .setHolderCreator(() -> new NetViewHolder(getActivity()))
                    .create(list);
        }

        @Override
        public void doGetCategorySuccessResult(String operateId, List<CategoryData> list) {
            // The ROOT tag feeds the grid menu and sets this fragment as its click listener; any
            // other tag is taken as the list for the current category.
            if (operateId.equals(ROOT)) {
                // 首页业务菜单
                gridMenuView.setDataAndShow(list);
                gridMenuView.setOnItemClicked(this);
            } else {
                // 二级业务分类列表
                typeAdapter.setListChild(list);
            }
        }

        @Override
        public void doRecommendSuccessResult(List<RecommendData> list) {
            // The section needs at least five items and is hidden otherwise, or when the fragment
            // has no context. Items after the fifth are ignored: with seven, indexes 0 to 4 fill
            // slots 1 to 5.
            if (getContext() == null || list.size() < 5) {
                layoutRecommend.setVisibility(View.GONE);
                return;
            }
            layoutRecommend.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    tvServiceTitle1.setText(list.get(i).getCategoryName());
                    tvServiceInfo1.setText(list.get(i).getOrderCount());
                    if (list.get(i).getCoverOssVo() != null) {
                        Glide.with(getContext())
                                .load(list.get(0).getCoverOssVo().getUrl())
                                .placeholder(R.mipmap.ic_lashou)
                                .into(imgService1);
                    }
                    // Each image keeps its RecommendData as a tag so onClick can build the store
                    // request from it.
                    imgService1.setTag(list.get(i));
                } else if (i == 1) {
                    tvServiceTitle2.setText(list.get(i).getCategoryName());
                    tvServiceInfo2.setText(list.get(i).getOrderCount());
                    if (list.get(i).getCoverOssVo() != null) {
                        Glide.with(getContext())
                                .load(list.get(i).getCoverOssVo().getUrl())
                                .placeholder(R.mipmap.ic_lashou)
                                .into(imgService2);
                    }
                    imgService2.setTag(list.get(i));
                } else if (i == 2) {
                    tvServiceTitle3.setText(list.get(i).getCategoryName());
                    tvServiceInfo3.setText(list.get(i).getOrderCount());
                    if (list.get(i).getCoverOssVo() != null) {
                        Glide.with(getContext())
                                .load(list.get(i).getCoverOssVo().getUrl())
                                .placeholder(R.mipmap.ic_lashou)
                                .into(imgService3);
                    }
                    imgService3.setTag(list.get(i));
                } else if (i == 3) {
                    tvServiceTitle4.setText(list.get(i).getCategoryName());
                    tvServiceInfo4.setText(list.get(i).getOrderCount());
                    if (list.get(i).getCoverOssVo() != null) {
                        Glide.with(getContext())
                                .load(list.get(i).getCoverOssVo().getUrl())
                                .placeholder(R.mipmap.ic_lashou)
                                .into(imgService4);
                    }
                    imgService4.setTag(list.get(i));
                } else if (i == 4) {
                    tvServiceTitle5.setText(list.get(i).getCategoryName());
                    tvServiceInfo5.setText(list.get(i).getOrderCount());
                    if (list.get(i).getCoverOssVo() != null) {
                        Glide.with(getContext())
                                .load(list.get(i).getCoverOssVo().getUrl())
                                .placeholder(R.mipmap.ic_lashou)
                                .into(imgService5);
                    }
                    imgService5.setTag(list.get(i));
                }
            }
        }

        @Override
        public void doFailResult(String msg) {

        }

        @Override
        public void doSuccessResult(List<CategoryData> list) {
            // Stored for the service picker; the edtService tap checks this field for null.
            this.categoryList = list;
        }

        @Override
        public void onDestroy() {
            // Pairs with the register call in onCreate, so no AddressEvent reaches this fragment
            // after it is destroyed.
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }

        @Override
        public void onAddSuccess() {
            // 下单成功后跳转订单页面
            if (getActivity() != null) {
                startActivity(new Intent(getActivity(), OrderActivity.class));
            }
        }

        @Override
        public void onAddError(String msg) {
            // The message from the order request is shown as is.
            ToastUtils.showShortToast(getContext(), msg);
        }

        @Override
        public void onItemClicked(CategoryData data) {
            // 点击二级类别菜单
            if (getActivity() instanceof FirstActivity) {
                ((FirstActivity) getActivity()).onDataChanged(data.getName());
            }
            // 重新获取当前二级菜单下对应的服务列表
            categoryCode = data.getCategoryCode();
            resetData();
            clearOrder();
            // 滚动到顶部
            scrollView.smoothScrollTo(0, 0);
        }

        /**
         * Clears the visible text and the selection fields behind it.
         */
        private void clearOrder() {
            // Also called right after an order is sent, so each booking starts from an empty form.
            edtService.setText("");
            edtTime.setText("");
            edtAddress.setText("");
            addressUid = null;
            serviceCategoryCode = null;
            serviceDate = null;
            serviceTimeSlot = null;
        }

        /**
         * Only the first item is used. An empty or null list, or a first item without a cover,
         * hides the section. The null context check keeps Glide from loading after detach.
         */
        @Override
        public void doAdvantageSuccessResult(List<ABannerData> list) {
            if (getContext() == null || list == null || list.isEmpty() || list.get(0).getCoverOssVo() == null) {
                layoutAdvantage.setVisibility(View.GONE);
            } else {
                layoutAdvantage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(list.get(0).getCoverOssVo().getUrl())
                        .into(imgAdvantage);
            }
        }

        @Override
        public void doAdvantageFailResult(String errorMsg) {

        }
    }

}
