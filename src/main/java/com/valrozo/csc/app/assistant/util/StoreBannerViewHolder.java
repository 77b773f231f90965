/*
 * Binds one banner entry to a banner page. The banner library inflates the layout named by
 * getLayoutId, then calls onBind with the item. onBind loads the item's media URL into the page's
 * image with Glide and installs a click handler that opens VideoActivity for MP4 entries.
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
import com.valrozo.csc.app.bean.StoreBannerData;
import com.valrozo.csc.app.view.activity.other.VideoActivity;
import com.zhpan.bannerview.holder.ViewHolder;

public class StoreBannerViewHolder implements ViewHolder<StoreBannerData> {

    private Activity mActivity;

    public StoreBannerViewHolder(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public int getLayoutId() {
        // The inflated layout must contain a view with id banner_image, because onBind looks it up
        // and loads the image into it.
        return R.layout.layout_banner_item;
    }

    @Override
    public void onBind(View view, final StoreBannerData data, int position, int size) {
        ImageView imageView = view.findViewById(R.id.banner_image);
        // The same drawable serves as the placeholder while loading and as the fallback when the
        // load fails.
        RequestOptions options = new RequestOptions().error(R.mipmap.ic_scorll_img).placeholder(R.mipmap.ic_scorll_img);
        Glide.with(mActivity).load(data.getMediaOssVo().getUrl()).apply(options).into(imageView);

        view.setOnClickListener(view1 -> {
            // Clicks on entries with an empty URL do nothing. For a non-empty URL, only media type
            // "MP4" reacts, and every other type is ignored.
            if (TextUtils.isEmpty(data.getMediaOssVo().getUrl())) {
                return;
            }
            if ("MP4".equals(data.getMediaType())) {
                Intent intent = new Intent(mActivity, VideoActivity.class);
                intent.putExtra("videoUrl", data.getMediaOssVo().getUrl());
                intent.putExtra("videoTitle", "");
                mActivity.startActivity(intent);
            }
        });
    }
}
