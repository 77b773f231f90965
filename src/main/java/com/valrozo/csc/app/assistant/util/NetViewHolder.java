/*
 * Binds banner entries for a bannerview carousel. Each page loads its cover image with Glide, and
 * a tap opens the entry's url in a video player or an in-app web page depending on its type. The
 * Activity passed in serves both as Glide's lifecycle owner and as the context for launching
 * screens.
 */
package com.valrozo.csc.app.assistant.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.bean.BannerData;
import com.valrozo.csc.app.view.activity.other.VideoActivity;
import com.valrozo.csc.app.view.activity.other.WebActivity;
import com.zhpan.bannerview.holder.ViewHolder;

public class NetViewHolder implements ViewHolder<BannerData> {
    private Activity mActivity;

    public NetViewHolder(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_banner_item;
    }

    @Override
    public void onBind(View itemView, BannerData data, int position, int size) {
        ImageView imageView = itemView.findViewById(R.id.banner_image);
        // One local image serves as the placeholder while loading and as the fallback when loading
        // fails.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_scorll_img)
                .placeholder(R.mipmap.ic_scorll_img);
        // getCoverOssVo() must be non-null, since its url is read directly.
        Glide.with(mActivity).load(data.getCoverOssVo().getUrl()).apply(options).into(imageView);
        itemView.setOnClickListener(v -> {
            // Entries with a null or empty url do nothing when tapped.
            if(TextUtils.isEmpty(data.getUrl())){
                return;
            }
            // The constant is compared first, so a null type simply falls through. Types other
            // than VIDEO and LINK are ignored.
            if("VIDEO".equals(data.getType())){
                Intent intent = new Intent(mActivity, VideoActivity.class);
                intent.putExtra("videoUrl",data.getUrl());
                intent.putExtra("videoTitle",data.getTitel());
                mActivity.startActivity(intent);
            }else if("LINK".equals(data.getType())){
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("urlStr", data.getUrl());
                intent.putExtra("titleStr", data.getTitel());
                mActivity.startActivity(intent);
            }
        });
    }
}
