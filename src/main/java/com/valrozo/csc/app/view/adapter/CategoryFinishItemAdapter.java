/*
 * Lists CategoryFinishData entries in the pick-category row layout, which is also used for
 * CategoryUnfinishData. Binding shows the outer section and hides the inner one, then fills the
 * category name, store name, join time and icon. The adapter keeps the caller's list reference and
 * has no setter, so the caller updates the list and notifies the adapter.
 */
package com.valrozo.csc.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.bean.CategoryFinishData;

import java.util.List;

public class CategoryFinishItemAdapter extends RecyclerView.Adapter<CategoryFinishItemAdapter.ChildHolder> {
    private Context mContext;
    private List<CategoryFinishData> listChild;

    public CategoryFinishItemAdapter(Context mContext, List<CategoryFinishData> listChild) {
        this.mContext = mContext;
        this.listChild = listChild;
    }

    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pick_category_item,parent,false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildHolder holder, int position) {
        // A null list leaves the row untouched; getItemCount reports zero in that case.
        if(listChild == null){
            return;
        }
        // Both layout sections are set on every bind, so a recycled row always shows layoutOut and
        // hides layoutIn, whatever it showed before.
        holder.layoutOut.setVisibility(View.VISIBLE);
        holder.layoutIn.setVisibility(View.GONE);

        holder.tvCategory.setText(listChild.get(position).getCategoryName());
        holder.tvCompany.setText(listChild.get(position).getStoreName());
        holder.tvInTime.setText(listChild.get(position).getJoinTime());
        // Rows with an icon object load its URL with no placeholder. Rows without one cancel any
        // pending load on the recycled view and show ic_main_service3 instead.
        if(listChild.get(position).getIconOssVo() != null){
            Glide.with(mContext)
                    .load(listChild.get(position).getIconOssVo().getUrl())
                    .into(holder.imgIcon);
        } else {
            Glide.with(mContext).clear(holder.imgIcon);
            holder.imgIcon.setImageResource(R.mipmap.ic_main_service3);
        }

    }

    @Override
    public int getItemCount() {
        return listChild == null ? 0 : listChild.size();
    }

    class ChildHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        ImageView imgGo;
        TextView tvCategory;
        TextView tvLocation;
        TextView tvCompany;
        TextView tvInTime;
        TextView tvPromiseFee;
        TextView tvServiceFee;
        ConstraintLayout layoutOut;
        ConstraintLayout layoutIn;

        /**
         * Looks up all ten views of the shared layout once, matching the unfinished-list holder
         * field for field.
         */
        private ChildHolder(@NonNull View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            imgGo = itemView.findViewById(R.id.imgGo);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvLocation= itemView.findViewById(R.id.tvLocation);
            tvCompany = itemView.findViewById(R.id.tvCompany);
            tvInTime = itemView.findViewById(R.id.tvInTime);
            tvPromiseFee = itemView.findViewById(R.id.tvPromiseFee);
            tvServiceFee = itemView.findViewById(R.id.tvServiceFee);
            layoutOut = itemView.findViewById(R.id.layoutOut);
            layoutIn = itemView.findViewById(R.id.layoutIn);

            itemView.setOnClickListener(v -> {

            });

        }
    }
}
