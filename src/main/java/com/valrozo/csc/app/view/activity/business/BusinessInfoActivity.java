/*
 * Shows a titled list screen on top of BaseActivity; its fragment fills a RecyclerView with four
 * sample rows built in place.
 */
package com.valrozo.csc.app.view.activity.business;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.bean.BusinessInfoData;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.adapter.BusinessInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BusinessInfoActivity
 */
public class BusinessInfoActivity extends BaseActivity {
    @Override
    public String getPageTitle() {
        return getString(R.string.business_info1);
    }

    @Override
    protected Fragment createFragment() {
        return new BusinessInfoFragment();
    }

    /**
     * The fragment is a static nested class, so the system can recreate it through its no-argument
     * constructor.
     */
    public static class BusinessInfoFragment extends Fragment implements View.OnClickListener {

        private View rootView;
        private RecyclerView recyclerView;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.layout_list, container, false);
            return rootView;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // rootView is the layout_list view returned from onCreateView, which runs before this
            // method, so it is already set here.
            recyclerView = rootView.findViewById(R.id.recyclerView);
            List<BusinessInfoData> listData = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                BusinessInfoData data = new BusinessInfoData();
                // The index is appended three times, so i = 2 gives the title suffix "222". The
                // time is the current epoch milliseconds as text, so the four rows carry nearly
                // the same value.
                data.setTitle("每日签到 " + i + i + i);
                data.setTime(System.currentTimeMillis() + "");
                data.setScore("+1");
                listData.add(data);
            }

            // The adapter gets a fresh list on each onViewCreated, so the rows are rebuilt
            // whenever the fragment's view is recreated.
            BusinessInfoAdapter adapter = new BusinessInfoAdapter(getContext(), listData);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
