/*
 * Shows a list of help entries as rows whose content expands and collapses when the question text
 * is tapped. Expanded state lives only in each row's views, as the title's selected flag paired
 * with the content's visibility; the adapter stores no per-position state.
 */
package com.valrozo.csc.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrozo.csc.app.R;

import java.util.List;

public class HelpItemAdapter extends RecyclerView.Adapter<HelpItemAdapter.ChildHolder> {

    private List<String> listChild;
    private Context mContext;


    /**
     * The list is taken only here, with no setter, and is held by reference.
     */
    public HelpItemAdapter(Context mContext,List<String> list) {
        this.mContext = mContext;
        this.listChild = list;
    }


    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_help_item, parent, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildHolder holder, int position) {

        // Returns early, before any text is set, when there is no list; getItemCount reports zero
        // rows in that case.
        if (listChild == null) return;
        holder.tvTitle.setText(listChild.get(position));
        holder.tvContent.setText(listChild.get(position));

        // Every bind starts collapsed, so a recycled row drops the expanded state of its last row.
        holder.tvTitle.setSelected(false);
        holder.tvContent.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return listChild == null ? 0 : listChild.size();
    }

    class ChildHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;

        public ChildHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_question);
            tvContent = itemView.findViewById(R.id.tv_content);


            tvTitle.setOnClickListener(v -> {

                // The selected flag is the toggle state: selected means expanded, and the flag and
                // the visibility are changed together in every branch so they cannot disagree.
                if (tvTitle.isSelected()){
                    tvTitle.setSelected(false);
                    tvContent.setVisibility(View.GONE);
                }else {
                    tvTitle.setSelected(true);
                    tvContent.setVisibility(View.VISIBLE);
                }

            });
        }
    }
}
