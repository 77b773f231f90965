/*
 * Shows one store's page. The activity reads category and store ids and a display name from its
 * launch intent, uses the name as the toolbar title, and passes the ids to BusinessInfoFragment as
 * arguments. The fragment binds its views with ButterKnife, then fires four BusinessTask requests
 * for the store: discussion labels, services, comments and store details. Each result arrives
 * through a handler interface the fragment implements and fills one part of the screen. A label
 * click requests comments filtered by that label, and the more-comments link opens
 * CommentListActivity.
 */
package com.valrozo.csc.app.view.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.StoreBannerViewHolder;
import com.valrozo.csc.app.bean.CommentData;
import com.valrozo.csc.app.bean.LabelData;
import com.valrozo.csc.app.bean.StoreDetailData;
import com.valrozo.csc.app.bean.StoreServiceData;
import com.valrozo.csc.app.task.BusinessTask;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.adapter.BusinessMainTypeAdapter;
import com.valrozo.csc.app.view.adapter.DiscussAdapter;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.List;

/**
 * BusinessActivity
 */
public class BusinessMainActivity extends BaseActivity {

    /**
     * These fields are filled by initIntent, which BaseActivity calls before getPageTitle and
     * createFragment, so both can read them.
     */
    private String categoryUid = null;
    private String categoryCode = null;
    private String storeUid = null;
    private String name = null;

    @Override
    protected void initIntent(Intent intent) {
        if (intent != null) {
            categoryCode = intent.getStringExtra("categoryCode");
            categoryUid = intent.getStringExtra("uid");
            storeUid = intent.getStringExtra("storeUid");
            name = intent.getStringExtra("name");
        }
    }

    @Override
    public String getPageTitle() {
        // A fixed string is the fallback when the intent carried no name or an empty one.
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            return getString(R.string.mine_server5);
        }
    }

    @Override
    protected Fragment createFragment() {
        // The fragment reads these keys back in initArgument; any id missing from the intent is
        // passed on as null.
        Bundle bundle = new Bundle();
        bundle.putString("categoryCode", categoryCode);
        bundle.putString("uid", categoryUid);
        bundle.putString("storeUid", storeUid);
        BusinessInfoFragment fragment = new BusinessInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * All of this fragment's input comes from its arguments Bundle, so a recreated instance gets
     * the same ids.
     */
    public static class BusinessInfoFragment extends Fragment implements
            BusinessTask.GetCommentsHandler, BusinessTask.GetLabelsHandler,
            BusinessTask.GetStoreServiceHandler, BusinessTask.GetStoreDetailHandler {

        private BusinessTask task;
        private BusinessMainTypeAdapter typeAdapter;
        private DiscussAdapter discussAdapter;

        @BindView(R.id.img_play)
        ImageView imgPlay;
        @BindView(R.id.img_mute)
        ImageView imgMute;
        @BindView(R.id.recycler_type)
        RecyclerView recyclerType;
        @BindView(R.id.labels)
        LabelsView labelsView;
        @BindView(R.id.recycler_discuss)
        RecyclerView recyclerDiscuss;
        @BindView(R.id.tv_comment_more)
        TextView tvCommentMore;
        @BindView(R.id.banner)
        BannerViewPager banner;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.img_title)
        ImageView imgTitle;
        @BindView(R.id.tv_store_name)
        TextView tvStoreName;

        private String currentLabel;
        private String categoryUid = null;
        private String categoryCode = null;
        private String storeUid = null;
        private String name = null;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_business_main, container, false);
            // Views must be bound here, before onViewCreated, where the RecyclerViews and other
            // bound fields are first used.
            ButterKnife.bind(this, view);

            task = new BusinessTask();
            initArgument();
            return view;
        }

        private void initArgument() {
            Bundle bundle = getArguments();
            if (bundle != null) {
                categoryCode = bundle.getString("categoryCode");
                categoryUid = bundle.getString("uid");
                storeUid = bundle.getString("storeUid");
                name = bundle.getString("name");
            }
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            typeAdapter = new BusinessMainTypeAdapter(getActivity(), null);
            recyclerType.setAdapter(typeAdapter);
            discussAdapter = new DiscussAdapter(getContext());
            recyclerDiscuss.setAdapter(discussAdapter);

            // This replaces the task created in onCreateView, so every request and later label
            // click goes through this instance.
            task = new BusinessTask();
            task.getDiscussLabels(10, storeUid, BusinessInfoFragment.this);
            task.getStoreServices(1, 20, storeUid, BusinessInfoFragment.this);
            // The first comment load uses an empty label, the same value a click on the 全部 label
            // sends later.
            task.getAllComments("", 1, 3, storeUid, BusinessInfoFragment.this);

            task.getStoreDetail(storeUid, this);
        }

        @OnClick({R.id.tv_comment_more, R.id.img_title})
        public void onClick(View view) {
            int id = view.getId();
            // Only the more-comments link acts here; a click on img_title reaches this method but
            // matches no branch.
            if (id == R.id.tv_comment_more) {
                Bundle bundle = new Bundle();
                bundle.putString("storeUid", storeUid);
                bundle.putString("uid", categoryUid);
                Intent intent = new Intent(getActivity(), CommentListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        @Override
        public void onGetSuccess(List<CommentData> listData) {
            // The first load and every label filter both end here and hand the new list to the
            // adapter.
            discussAdapter.setListChild(listData);
        }

        @Override
        public void onGetLabelsSuccess(List<LabelData> listData) {
            // Each label shows its name followed by its reference count, so a label "Service" with
            // count 12 reads "Service(12)".
            labelsView.setLabels(listData, (label, position, data) ->
                    data.getName() + "(" + data.getReferenceCount() + ")");
            labelsView.setOnLabelClickListener((label, data, position) -> {
                currentLabel = ((LabelData) data).getName();
                // The 全部 label maps to an empty label, which is the value the first unfiltered
                // load used.
                if (currentLabel.equals("全部")) {
                    currentLabel = "";
                }
                task.getAllComments(currentLabel, 1, 3, storeUid, BusinessInfoFragment.this);
            });
        }

        @Override
        public void onGetServiceSuccess(List<StoreServiceData> listData) {
            typeAdapter.setListChild(listData);
        }

        /**
         * Failures reported here change nothing on screen, so the sections keep their previous
         * content.
         */
        @Override
        public void onGetFail(String errorMsg) {
        }

        @Override
        public void onGetStoreDetailSuccess(StoreDetailData data) {
            if (data != null) {
                tvStoreName.setText(data.getName());
                // Only a non-empty album list swaps the img_title image for the banner card; with
                // no albums, img_title stays shown and cardView keeps its layout visibility.
                if (data.getAlbumVos() != null && data.getAlbumVos().size() > 0) {
                    imgTitle.setVisibility(View.GONE);
                    cardView.setVisibility(View.VISIBLE);
                    // The indicator is 3dp high and gets 3dp and 10dp as its two widths; create
                    // builds one StoreBannerViewHolder page per album entry.
                    banner.setIndicatorStyle(4)
                            .setIndicatorHeight(BannerUtils.dp2px(3))
                            .setIndicatorWidth(BannerUtils.dp2px(3), BannerUtils.dp2px(10))
                            .setHolderCreator(() -> new StoreBannerViewHolder(getActivity()))
                            .create(data.getAlbumVos());
                }
            }
        }
    }
}
