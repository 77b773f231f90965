/*
 * Lists CategoryUnfinishData entries in the pick-category row layout, showing each one's deposit,
 * service charge, category name and icon, and passes the tapped entry to a listener. Both amounts
 * go through AmountUtils.changeF2Y, with a fallback to the raw value, so a bad amount never stops
 * the row from binding. The list reference is kept from the constructor and there is no setter.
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
import com.valrozo.csc.app.assistant.util.AmountUtils;
import com.valrozo.csc.app.bean.CategoryUnfinishData;

import java.util.List;

public class CategoryUnFinishItemAdapter extends RecyclerView.Adapter<CategoryUnFinishItemAdapter.ChildHolder> {
    private Context mContext;
    private List<CategoryUnfinishData> listChild;
    private OnUnFinishClickListener mListener;
    public interface OnUnFinishClickListener{
        void onUnFinishClicked(CategoryUnfinishData data);
    }

    public CategoryUnFinishItemAdapter(Context mContext, List<CategoryUnfinishData> listChild, OnUnFinishClickListener clickListener) {
        this.mContext = mContext;
        this.listChild = listChild;
        this.mListener = clickListener;
    }
    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pick_category_item,parent,false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildHolder holder, int position) {
        // A null list leaves the row as it was; getItemCount already reports zero then.
        if(listChild == null){
            return;
        }
        //保证金
        try{
            // The deposit is turned into a Long and converted with changeF2Y. Any exception from
            // either step is caught and the raw value is shown instead, so a deposit of abc shows
            // as ￥abc and a null one as ￥null.
            holder.tvPromiseFee.setText("￥".concat(AmountUtils.changeF2Y(Long.valueOf(listChild.get(position).getDeposit()))));
        }catch (Exception e){
            e.printStackTrace();
            holder.tvPromiseFee.setText("￥".concat(listChild.get(position).getDeposit()+""));
        }
        //技术服务费
        try{
            // The service charge gets the same conversion and fallback as the deposit.
            holder.tvServiceFee.setText("￥".concat(AmountUtils.changeF2Y(Long.valueOf(listChild.get(position).getServiceCharge()))));
        }catch (Exception e){
            e.printStackTrace();
            holder.tvServiceFee.setText("￥".concat(listChild.get(position).getServiceCharge()+""));
        }
        holder.tvCategory.setText(listChild.get(position).getCategoryName());
        // With an icon object, the URL loads with no placeholder. Without one, any pending load on
        // this recycled view is cancelled before the default icon is set, so that icon cannot be
        // overwritten later.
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

            // The whole CategoryUnfinishData at the current layout position goes to the listener,
            // which must be non-null since it is called unchecked.
            itemView.setOnClickListener(v -> mListener.onUnFinishClicked(listChild.get(getLayoutPosition())));
        }
    }
}
