/*
 * Shows a help screen as a vertical list: the layout's RecyclerView is bound through ButterKnife,
 * and once the view exists it receives a HelpItemAdapter over a fixed three-entry list of strings
 * built in place. Nothing is loaded from the network or cache.
 */
package com.valrozo.csc.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.view.adapter.HelpItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：帮助
 */
public class HelpFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is rebuilt each time the view is created, so the entries are the same on every
        // visit.
        List<String> dataList = new ArrayList<>();
        dataList.add("11111111111111111111111111");
        dataList.add("2222222222222222222222222222222222");
        dataList.add("3333333333333333333333333333333333333333");
        HelpItemAdapter helpItemAdapter = new HelpItemAdapter(getContext(), dataList);
        recyclerView.setAdapter(helpItemAdapter);
    }
}
