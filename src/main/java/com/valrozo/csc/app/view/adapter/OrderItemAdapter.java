/*
 * Renders OrderData entries as order rows. Each row shows the creation time, store name, category,
 * a self-operated badge, the amount converted by AmountUtils, and a status line. It also shows an
 * action button whose label and selected state follow the order state, and a store logo loaded
 * with Glide. setDataList replaces the whole list and redraws every row. Tapping a row opens
 * OrderDetailActivity for that order's uid. Tapping the button passes the row position and item to
 * the OnItemButtonClickListener given at construction, which decides what the action does.
 */
package com.valrozo.csc.app.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.AmountUtils;
import com.valrozo.csc.app.bean.OrderData;
import com.valrozo.csc.app.view.activity.order.OrderDetailActivity;
import com.valrozo.csc.app.view.widget.CircleImageView;

import java.util.List;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.ChildViewHolder> {

    private Context mContext;
    private List<OrderData> listChild;
    private OnItemButtonClickListener mListener;

    /**
     * The listener may be null; button taps are then ignored, because of the check in the holder.
     */
    public OrderItemAdapter(Context context, List<OrderData> data, OnItemButtonClickListener listener) {
        mContext = context;
        listChild = data;
        mListener = listener;
    }

    public void setDataList(List<OrderData> data){
        listChild = data;
        // Rebinds every visible row, because the adapter keeps no record of which items changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_item, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildViewHolder childViewHolder, int position) {
        childViewHolder.tvOrderTime.setText(listChild.get(position).getCreatedTime());//订单时间
        childViewHolder.tvServiceType.setText(listChild.get(position).getStoreName());//商店名称
        childViewHolder.tvService.setText(listChild.get(position).getCategoryName());//服务名称
        // The badge is shown only when isServiceBy3th is false.
        childViewHolder.tvSellSelf.setVisibility(listChild.get(position).isServiceBy3th()? View.GONE : View.VISIBLE);//平台自营
        try{
            // If parsing or converting the fee throws for any reason, the catch below shows the
            // raw fee value instead of the converted amount.
            childViewHolder.tvPayment.setText(AmountUtils.changeF2Y(Long.valueOf(listChild.get(position).getFinalFee())));//订单金额
        }catch (Exception e){
            e.printStackTrace();
            childViewHolder.tvPayment.setText("" + listChild.get(position).getFinalFee());//订单金额
        }

        String state = listChild.get(position).getState();

        // Any state other than the four below leaves this at -1, so the row shows no status text and
        // a blank, unselected button, as a new row does.
        int stateId = -1;
        switch (state){
            case "CANCEL"://已取消
                stateId = 0;
                break;
            case "CREATED":
                stateId = 1;
                break;
            case "UNPAY"://未付款
                stateId = 2;
                break;
            case "FINISH"://已完成
                stateId = 3;
                break;

        }
        // Every branch sets the status text, the selected state and the label. Holders are
        // recycled, so a value left out here would keep whatever the previous order showed. For
        // example, a CANCEL row reused for an unknown state falls to default, which blanks the
        // status and label.
        switch (stateId){
            case 0://已取消
                childViewHolder.tvOrderStatus.setText(R.string.cancel_order);
                childViewHolder.btnOrder.setSelected(false);
                childViewHolder.btnOrder.setText(R.string.re_subscribe);
                break;
            case 1:
                childViewHolder.tvOrderStatus.setText(R.string.mine_about3);
                // CREATED is the only state whose button is drawn selected.
                childViewHolder.btnOrder.setSelected(true);
                childViewHolder.btnOrder.setText(R.string.cancel_book);
                break;
            case 2://未付
                childViewHolder.tvOrderStatus.setText(R.string.mine_about4);
                childViewHolder.btnOrder.setSelected(false);
                childViewHolder.btnOrder.setText(R.string.payment_now);
                break;
            case 3://已完成
                childViewHolder.tvOrderStatus.setText(R.string.mine_about5);
                childViewHolder.btnOrder.setSelected(false);
                childViewHolder.btnOrder.setText(R.string.comment_now);
                break;
            default:
                childViewHolder.tvOrderStatus.setText("");
                childViewHolder.btnOrder.setSelected(false);
                childViewHolder.btnOrder.setText("");
                break;
        }
        // With a logo, its URL is loaded and the placeholder is shown while it loads.
        if(listChild.get(position) != null && listChild.get(position).getStoreLogoOss() != null) {
            Glide.with(mContext).load(listChild.get(position).getStoreLogoOss().getUrl()).placeholder(R.mipmap.ic_main_service3).into(childViewHolder.imgHeader);
        } else {
            // Cancels any load still pending from an earlier binding of this recycled view, so a
            // late result cannot overwrite the placeholder.
            Glide.with(mContext).clear(childViewHolder.imgHeader);
            childViewHolder.imgHeader.setImageResource(R.mipmap.ic_main_service3);
        }
    }

    @Override
    public int getItemCount() {
        return listChild != null ? listChild.size() : 0;
    }

    class ChildViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;//订单时间
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;//订单状态
        @BindView(R.id.img_header)
        CircleImageView imgHeader;//商户头像
        @BindView(R.id.tv_service_type)
        TextView tvServiceType;//商户
        @BindView(R.id.tv_sell_self)
        TextView tvSellSelf;//平台自营
        @BindView(R.id.tv_service)
        TextView tvService;//服务类别
        @BindView(R.id.tv_payment)
        TextView tvPayment;//订单金额
        @BindView(R.id.btn_order)
        TextView btnOrder;

        ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                // The item is looked up by its current layout position when tapped, not captured
                // at bind time.
                OrderData item = listChild.get(getLayoutPosition());
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderFormUid", item.getUid());
                mContext.startActivity(intent);
            });
            btnOrder.setOnClickListener(v -> {
                OrderData item = listChild.get(getLayoutPosition());
                if(mListener != null){
                    // The position reported is the layout position, the same one used to fetch the
                    // item.
                    mListener.onItemButtonClick(getLayoutPosition(), item);
                }
            });
        }
    }

    /**
     * Callback for the action button; the receiver decides what the button does based on the
     * order's state.
     */
    public interface OnItemButtonClickListener{
        void onItemButtonClick(int position, OrderData orderData);
    }
}
