/*
 * Lets a user comment on an order by picking one or more labels and writing a note, then sending.
 * The activity reads the order from its launch intent, hands it to a nested fragment as an
 * argument, and shows a right-hand menu item whose tap calls the fragment's startSendComment. The
 * fragment fills in the order summary, loads the label choices from BusinessTask and tracks which
 * ones are selected. On send it builds a CommitCommentData from the order and the form. A
 * successful send closes the activity, and a failure shows the returned message.
 */
package com.valrozo.csc.app.view.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.AmountUtils;
import com.valrozo.csc.app.assistant.util.LoadingDialog;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.bean.CommitCommentData;
import com.valrozo.csc.app.bean.OrderData;
import com.valrozo.csc.app.task.BusinessTask;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.widget.CircleImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommentSendActivity extends BaseActivity {

    private CommentSendFragment fragment;
    private OrderData orderData;

    @Override
    protected void initIntent(Intent intent) {

        if (intent != null) {
            orderData = (OrderData) intent.getSerializableExtra("orderData");
        }
    }

    @Override
    protected void initView() {

        // The menu text is made visible here because tapping it is what sends the comment, through
        // onRightTvClick.
        mTvRightMenu.setVisibility(View.VISIBLE);
        mTvRightMenu.setTextColor(getResources().getColor(R.color.home_color1));
        mTvRightMenu.setText(R.string.discuss_tip4);
    }


    @Override
    protected void onRightTvClick() {
        if (fragment != null) {
            fragment.startSendComment();
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.discuss_tip1);
    }

    @Override
    protected Fragment createFragment() {
        // Relies on initIntent having stored the order first. The key must match the one
        // initArgument reads.
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderData", orderData);

        fragment = new CommentSendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    public static class CommentSendFragment extends Fragment implements OnSendCommentStart, BusinessTask.SendCommentHandler, BusinessTask.GetServiceCommentLabelsHandler {

        private OrderData data = null;

        @BindView(R.id.img_service)
        CircleImageView imgService;
        @BindView(R.id.tv_service_type)
        TextView tvServiceType;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_select_count)
        TextView tvSelectCount;
        @BindView(R.id.labels)
        LabelsView labels;
        @BindView(R.id.edt_comment_content)
        EditText edtCommentContent;

        private LoadingDialog loadingDialog;

        private BusinessTask task;

        //保存选中的options
        private Set<String> selectedLabels;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_edit_comment, container, false);
            ButterKnife.bind(this, view);

            task = new BusinessTask();


            return view;
        }

        /**
         * Must run after ButterKnife.bind because it writes into the bound views, so onViewCreated
         * calls it rather than onCreateView.
         */
        private void initArgument() {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                data = (OrderData) bundle.getSerializable("orderData");

                try {
                    // If the conversion throws, the stack trace is printed and the raw fee is
                    // shown unformatted.
                    tvPrice.setText(AmountUtils.changeF2Y(Long.valueOf(data.getFinalFee())));
                }catch (Exception e){
                    e.printStackTrace();
                    tvPrice.setText(data.getFinalFee()+"");
                }
                tvServiceType.setText(data.getCategoryName());
                // Without a logo, the image view keeps what the layout gives it. With a logo, the
                // placeholder shows until the load finishes.
                if (data.getStoreLogoOss() != null) {
                    Glide.with(getContext())
                            .load(data.getStoreLogoOss().getUrl())
                            .placeholder(R.mipmap.ic_main_service3)
                            .into(imgService);
                }

            }
        }


        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view,savedInstanceState);
            // selectedLabels stays null until this request's reply arrives, so until then
            // startSendComment refuses to send.
            task.getServiceCommentLabels(this);
            initArgument();
            loadingDialog=new LoadingDialog(getContext());
        }

        @Override
        public void startSendComment() {
            // Sends only when at least one label is selected and the note is not empty. This also
            // covers labels that never loaded, when the set is still null.
            if (selectedLabels == null
                    || selectedLabels.size() == 0
                    || TextUtils.isEmpty(edtCommentContent.getText())) {

                ToastUtils.showShortToast(getContext(), R.string.discuss_tip7);
                return;
            }

            //提交评论
            CommitCommentData data = new CommitCommentData();

            // The local data shadows the field, so this.data is the order from the arguments.
            data.setCategoryCode(this.data.getCategoryCode());
            data.setNote(edtCommentContent.getText().toString());
            data.setOrderFormUid(this.data.getUid());
            data.setServiceUid(this.data.getServiceUid());
            data.setStoreUid(this.data.getStoreUid());
            data.setLabels(selectedLabels);

            // The dialog is hidden again by onSendFail, or by onSendSuccess while the fragment is
            // still attached.
            loadingDialog.showLoading();
            task.sendComment(data, this);
        }


        @Override
        public void onSendSuccess() {
            // If the fragment is detached, there is no activity to finish, so the reply is
            // dropped.
            if(getActivity()==null){
                return;
            }
            loadingDialog.hideLoading();
            ToastUtils.showShortToast(getContext(), R.string.discuss_tip8);
            getActivity().finish();
        }

        @Override
        public void onSendFail(String msg) {
            loadingDialog.hideLoading();
            ToastUtils.showShortToast(getContext(), msg);

        }

        @Override
        public void onGetServiceCommentLabelsSuccess(List<String> datas) {
            if (datas == null || datas.size() == 0) {
                return;
            }


            // A new set is made each time labels arrive, so earlier selections are dropped and the
            // count restarts at zero.
            selectedLabels = new HashSet<>();

            labels.setLabels(datas, (label, position, data1) -> data1);
            // Shows selected over total, such as 0/5 at first and 2/5 after picking two of five
            // labels.
            tvSelectCount.setText(selectedLabels.size() + "/" + datas.size());

            labels.setOnLabelSelectChangeListener((label, data, isSelect, position) -> {
                String str = (String) data;
                if (isSelect) {
                    selectedLabels.add(str);
                } else {
                    selectedLabels.remove(str);
                }

                tvSelectCount.setText(selectedLabels.size() + "/" + datas.size());
            });



        }

        @Override
        public void onGetServiceCommentFail(String msg) {

        }
    }


    /**
     * The fragment implements this, and the activity's right-menu tap reaches it through the
     * fragment field.
     */
    interface OnSendCommentStart {
        void startSendComment();
    }
}
