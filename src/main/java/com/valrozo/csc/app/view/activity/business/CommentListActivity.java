/*
 * Shows a store's comments under a row of filter labels. The activity reads the store and category
 * ids from its launch intent and passes them as arguments to a nested fragment. The fragment asks
 * BusinessTask for the labels and the first comments, and handles both replies itself. Tapping a
 * label requests the comments again under that label, and each comment reply is handed to the
 * adapter.
 */
package com.valrozo.csc.app.view.activity.business;

import android.content.Intent;
import android.os.Bundle;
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

import com.donkingliang.labels.LabelsView;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.bean.CommentData;
import com.valrozo.csc.app.bean.LabelData;
import com.valrozo.csc.app.task.BusinessTask;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.adapter.DiscussAdapter;

import java.util.List;

public class CommentListActivity extends BaseActivity {

    private CommentSendFragment fragment;
    private String storeUid = null;
    private String categoryUid;


    @Override
    protected void initIntent(Intent intent) {
        if (intent != null) {
            storeUid = intent.getStringExtra("storeUid");
            categoryUid = intent.getStringExtra("uid");
        }
    }


    @Override
    public String getPageTitle() {
        return getString(R.string.discuss_tip1);
    }

    @Override
    protected Fragment createFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("storeUid", storeUid);
        bundle.putString("uid", categoryUid);

        fragment = new CommentSendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    public static class CommentSendFragment extends Fragment implements BusinessTask.GetCommentsHandler, BusinessTask.GetLabelsHandler {


        @BindView(R.id.labels)
        LabelsView labels;
        @BindView(R.id.recycler_comment)
        RecyclerView recyclerComment;

        private DiscussAdapter discussAdapter;
        private BusinessTask task;
        private String storeUid = null;
        private String categoryUid;
        private String currentLabel;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_comment_list, container, false);
            ButterKnife.bind(this, view);

            // The task and ids are set here because onViewCreated uses them right away to start
            // the requests.
            task = new BusinessTask();
            initArgument();

            return view;
        }

        private void initArgument() {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                storeUid = bundle.getString("storeUid");
                categoryUid = bundle.getString("uid");
            }
        }


        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            discussAdapter = new DiscussAdapter(getContext());
            recyclerComment.setAdapter(discussAdapter);

            // Both requests start at once, and their replies come back through the handler methods
            // below. The first comment load passes an empty label.
            task.getDiscussLabels(10, storeUid, this);
            task.getAllComments("", 1, 20, storeUid, this);

        }

        @Override
        public void onGetLabelsSuccess(List<LabelData> datas) {
            // With no labels, the row stays untouched and no click listener is installed, so the
            // list keeps the unfiltered first load.
            if (datas == null || datas.size() == 0) {
                return;
            }
            labels.setLabels(datas, (label, position, data) -> {
                // Each label shows its name and reference count, so a label named Wash with count
                // 3 reads Wash(3).
                return data.getName() + "(" + data.getReferenceCount() + ")";
            });
            labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data1, int position) {
                    LabelData data = (LabelData) data1;
                    currentLabel = data.getName();


                    // The 全部 label is sent as the empty label, the same value the first load used.
                    if (currentLabel.equals("全部")) {
                        currentLabel = "";

                    }
                    // Every tap sends a new request with the same 1 and 20 arguments as the first
                    // load, and the reply again lands in onGetSuccess.
                    task.getAllComments(currentLabel, 1, 20, storeUid, CommentSendFragment.this);
                }
            });
        }

        @Override
        public void onGetSuccess(List<CommentData> data) {
            // Comment replies from the first load and from label taps both arrive here, in
            // whatever order they come back.
            discussAdapter.setListChild(data);
        }

        @Override
        public void onGetFail(String msg) {

        }



    }
}
