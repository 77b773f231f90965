/*
 * Shows a user's saved addresses in a RecyclerView and routes taps according to the entry mode
 * given at construction. setDataList copies the caller's list into the adapter's own list and
 * refreshes, and onBindViewHolder fills each row from that list. Each row holder reads the same
 * list at click time through its layout position. A tap either posts the tapped address through
 * EventBusHelper and closes the host activity, or opens AddAddressActivity to edit it.
 */
package com.valrozo.csc.app.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrozo.csc.app.assistant.constant.AddressConstant;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.EventBusHelper;
import com.valrozo.csc.app.bean.AddressData;
import com.valrozo.csc.app.view.activity.user.AddAddressActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressItemAdapter extends RecyclerView.Adapter<AddressItemAdapter.ItemViewHolder> {

    private List<AddressData> listChild = new ArrayList<>();
    private Activity mActivity;
    private int inType;//进入事件  0/2--从个人进入不需要返回数据  1--从(商家)服务预约进入需要返回数据 3--从(商家)快速预约进入 需要返回数据 4--从(商家)定制服务进入 需要返回数据

    public AddressItemAdapter(Activity context, int inType) {
        this.mActivity = context;
        this.inType = inType;
    }

    /**
     * Clears and refills the adapter's own list rather than keeping the caller's reference, so
     * later changes to the caller's list are not shown until the next call.
     */
    public void setDataList(List<AddressData> list){
        this.listChild.clear();
        this.listChild.addAll(list);
        Log.d("CSCHINA",list.size()+"/"+this.listChild.size());

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_address_item,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressItemAdapter.ItemViewHolder holder, int position) {
        holder.tvUserName.setText(listChild.get(position).getContact());
        holder.tvPhoneNumber.setText(listChild.get(position).getPhone());
        // Default addresses show the tag and get ten leading tabs in the address text. Other
        // addresses hide the tag and get no padding. The tag must be hidden here because holders
        // are recycled between default and non-default rows.
        if(listChild.get(position).getDefaulted()){
            holder.tvDefaultTag.setVisibility(View.VISIBLE);
            holder.tvAddress.setText("\t\t\t\t\t\t\t\t\t\t"+listChild.get(position).getMergerName() + " " +listChild.get(position).getSubAddress());
        }else {
            holder.tvDefaultTag.setVisibility(View.GONE);
            holder.tvAddress.setText(listChild.get(position).getMergerName() + " " +listChild.get(position).getSubAddress());
        }
    }

    @Override
    public int getItemCount() {
        return listChild == null ? 0 : listChild.size();

    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_phone_number)
        TextView tvPhoneNumber;
        @BindView(R.id.tv_default_tag)
        TextView tvDefaultTag;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.layout_edit)
        LinearLayout layoutEditAddress;
        /**
         * The row's click listener is fixed from inType when the holder is created. If inType
         * matches none of the three constants, tapping the row does nothing. setOnClickListener
         * replaces any earlier listener, so if more than one branch matched, the last one would
         * win.
         */
        ItemViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
            //通过EventBus传递数据
            if(inType == AddressConstant.FROM_ORDER_BOOK){
                // Each selection branch sends the item at the holder's current layout position,
                // then finishes mActivity, ending this screen.
                view.setOnClickListener(v -> {
                    EventBusHelper.selectServiceBookAddress(listChild.get(getLayoutPosition()));
                    mActivity.finish();
                });
            }
            if(inType == AddressConstant.FROM_MAIN){//快速预约
                view.setOnClickListener(v -> {
                    EventBusHelper.selectMainServiceBookAddress(listChild.get(getLayoutPosition()));
                    mActivity.finish();
                });
            }
            if(inType == AddressConstant.FROM_FIRST){//定制预约
                view.setOnClickListener(v -> {
                    EventBusHelper.selectFirstServiceBookAddress(listChild.get(getLayoutPosition()));
                    mActivity.finish();
                });
            }

            //编辑地址
            layoutEditAddress.setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, AddAddressActivity.class);
                Bundle bundle = new Bundle();
                // The cast needs AddressData to be Serializable; the edit screen receives the item
                // under the key addressData.
                bundle.putSerializable("addressData", (Serializable) listChild.get(getLayoutPosition()));
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            });
        }
    }
}
