/*
 * Shows MessageData entries as rows of layout_msg_order_item, each with title, note, creation time
 * and an icon chosen by message type. The adapter keeps the caller's list as given, and both the
 * count and the binding accept a null list. Each holder binds its views through ButterKnife and
 * sets a click listener. The listener reads the row's args JSON and opens OrderDetailActivity with
 * the orderFormUid taken from it.
 */
package com.valrozo.csc.app.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.bean.MessageData;
import com.valrozo.csc.app.view.activity.order.OrderDetailActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MsgViewHolder> {

    private Context context;
    private List<MessageData> dataList;

    public MessageAdapter(Context context, List<MessageData>dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView asks for no bindings.
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public MessageAdapter.MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_msg_order_item, parent, false);
        return new MsgViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageAdapter.MsgViewHolder holder, int position) {
        // Matches the null handling in getItemCount.
        if(dataList == null){
            return;
        }
        holder.tvTitle.setText(dataList.get(position).getTitle());
        holder.tvContent.setText(dataList.get(position).getNote());
        holder.tvTime.setText(dataList.get(position).getCreatedTime());
        // The constant goes first so a null type takes the system-message icon instead of
        // throwing.
        if("ORDER_FORM".equals(dataList.get(position).getType())){
            holder.imgIcon.setImageResource(R.mipmap.ic_order_msg);
        }else{
            holder.imgIcon.setImageResource(R.mipmap.ic_system_msg);
        }
    }

    class MsgViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.tv_order_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_order_msg1)
        TextView tvOrderMsg1;
        @BindView(R.id.tv_server_type)
        TextView tvServerType;
        @BindView(R.id.tv_order_msg2)
        TextView tvOrderMsg2;
        @BindView(R.id.layout_order_msg)
        LinearLayout layoutOrderMsg;
        @BindView(R.id.tv_content)
        TextView tvContent;

        /**
         * Runs once per inflated row. The listener looks up its item by position at click time, so
         * a recycled holder always acts on the row it currently shows.
         */
        MsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                String args = dataList.get(getLayoutPosition()).getArgs();
                // A message with null or empty args is not tied to an order, and the tap does
                // nothing.
                if(TextUtils.isEmpty(args)){
                    return;
                }
                try {
                    // Args that are not valid JSON throw JSONException, which is only printed, so
                    // the tap opens nothing.
                    JSONObject jsonObject = new JSONObject(args);
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("orderFormUid", jsonObject.optString("orderFormUid"));
                    context.startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
