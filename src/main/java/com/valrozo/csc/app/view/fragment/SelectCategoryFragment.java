/*
 * Shows the sub-categories of a chosen first-level category for an area, in two lists. The area
 * and category arrive as fragment arguments, and onCreate copies them into fields. Once the view
 * exists, CategoryTask is asked for the finished list and the unfinished list, and the results
 * come back through the handler callbacks. Each callback fills its own RecyclerView. Tapping an
 * unfinished item opens CreateShopActivity, passing both category levels plus the area.
 */
package com.valrozo.csc.app.view.fragment;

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

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.bean.CategoryFinishData;
import com.valrozo.csc.app.bean.CategoryUnfinishData;
import com.valrozo.csc.app.task.CategoryTask;
import com.valrozo.csc.app.view.activity.business.CreateShopActivity;
import com.valrozo.csc.app.view.adapter.CategoryFinishItemAdapter;
import com.valrozo.csc.app.view.adapter.CategoryUnFinishItemAdapter;
import com.valrozo.csc.app.view.widget.MaxRecyclerView;

import java.util.List;

public class SelectCategoryFragment extends Fragment
        implements CategoryTask.CategoryFinishHandler, CategoryTask.CategoryUnFinishHandler,
        CategoryUnFinishItemAdapter.OnUnFinishClickListener {

    /**
     * Bound by ButterKnife in onCreateView; this list holds the unfinished items, whose rows are
     * clickable.
     */
    @BindView(R.id.recyclerView1)
    MaxRecyclerView recyclerView1;

    /**
     * This list holds the finished items and gets no click listener.
     */
    @BindView(R.id.recyclerView2)
    MaxRecyclerView recyclerView2;

    /**
     * Titles stay at whatever visibility the layout gives them until their list returns at least
     * one item.
     */
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;

    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    /**
     * Created in onCreateView, so it already exists when onViewCreated starts the two requests.
     */
    private CategoryTask categoryTask;
    private String areaCode;
    /**
     * First-level category values; they are passed on as "categoryCode1"/"categoryName1" when a
     * second-level item is picked.
     */
    private String mCategoryName;
    private String mCategoryCode;
    private String mergerName;


    /**
     * Use this factory rather than the constructor: onCreate only reads values stored in the
     * arguments bundle under these keys.
     */
    public static SelectCategoryFragment newInstance(String areaCode, String mergerName, String categoryCode, String categoryName) {
        SelectCategoryFragment fragment = new SelectCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", areaCode);
        bundle.putString("mergerName", mergerName);
        bundle.putString("categoryCode1", categoryCode);
        bundle.putString("categoryName1", categoryName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A fragment made without newInstance has no arguments, and all four fields stay null.
        if (null != bundle) {
            areaCode = bundle.getString("areaCode");
            mergerName = bundle.getString("mergerName");
            mCategoryCode = bundle.getString("categoryCode1");
            mCategoryName = bundle.getString("categoryName1");

        }
    }

    /**
     * Writes the new values into the arguments bundle as well as the fields, so a fragment
     * recreated from its arguments sees the updated area rather than the one it was built with.
     */
    public void updateArguments(String areaCode, String mergerName) {
        this.areaCode = areaCode;
        this.mergerName = mergerName;
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putString("areaCode", areaCode);
            arguments.putString("mergerName", mergerName);
        }
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.bind(this, view);
        categoryTask = new CategoryTask();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nested scrolling is turned off on both lists so that the enclosing container does the
        // scrolling.
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView2.setNestedScrollingEnabled(false);
        // Both requests use the same area and first-level code; their callbacks may arrive in
        // either order, and each touches only its own list and title.
        categoryTask.getFinishCategory(areaCode, mCategoryCode, this);
        categoryTask.getUnFinishCategory(areaCode, mCategoryCode, this);
    }

    @Override
    public void onGetUnFinishSuccessResult(List<CategoryUnfinishData> list) {
        // An empty result leaves the list and its title as they are.
        if (!list.isEmpty()) {
            // The result can arrive after the host activity has gone or is finishing; touching the
            // views then is skipped.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            tvTitle1.setVisibility(View.VISIBLE);

            // Passing this as the listener routes row taps to onUnFinishClicked.
            CategoryUnFinishItemAdapter adapter = new CategoryUnFinishItemAdapter(getContext(), list, this);
            recyclerView1.setAdapter(adapter);
        }
    }

    @Override
    public void onGetFinishSuccessResult(List<CategoryFinishData> list) {
        if (!list.isEmpty()) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            tvTitle2.setVisibility(View.VISIBLE);
            CategoryFinishItemAdapter adapter = new CategoryFinishItemAdapter(getContext(), list);
            recyclerView2.setAdapter(adapter);
        }
    }

    @Override
    public void onFailResult(String message) {
        // A single failure handler serves both requests, so either one failing shows its message
        // as a short toast.
        ToastUtils.showShortToast(getContext(), message);
    }

    @Override
    public void onUnFinishClicked(CategoryUnfinishData data) {
        // The tapped item supplies the second-level code and name; the first-level values and area
        // come from this fragment's fields.
        String categoryCode2 = data.getCategoryCode();
        String categoryName2 = data.getCategoryName();
        Intent intent = new Intent(getActivity(), CreateShopActivity.class);
        intent.putExtra("categoryCode1", mCategoryCode);
        intent.putExtra("categoryName1", mCategoryName);
        intent.putExtra("categoryCode2", categoryCode2);
        intent.putExtra("categoryName2", categoryName2);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("mergerName", mergerName);
        startActivity(intent);
    }

}
