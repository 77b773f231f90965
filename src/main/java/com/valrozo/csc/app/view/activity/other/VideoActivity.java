/*
 * Plays one video by URL in a fragment hosted by a base activity. The activity reads the URL and
 * title from its intent and uses the title as the page title. It passes both values to the
 * fragment as arguments, but only when a URL is present. The fragment reads those arguments while
 * its view is created and, if a URL was given, sets up and starts the player. Pausing or
 * destroying the fragment releases all players.
 */
package com.valrozo.csc.app.view.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.view.activity.BaseActivity;

public class VideoActivity extends BaseActivity {

    private String videoUrl;
    private String title;

    @Override
    protected void initIntent(Intent intent) {
        // A null intent leaves both fields null, which gives the default title and a fragment with
        // no arguments.
        if (intent != null) {
            videoUrl = intent.getStringExtra("videoUrl");
            title = intent.getStringExtra("videoTitle");
        }
    }

    @Override
    public String getPageTitle() {
        // Falls back to the default title when the title extra is missing or empty.
        return TextUtils.isEmpty(title) ? getString(R.string.video_title) : title;
    }

    @Override
    protected Fragment createFragment() {
        VideoFragment videoFragment = new VideoFragment();
        // With no URL no arguments are set, so the fragment skips playback.
        if (!TextUtils.isEmpty(videoUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("videoUrl", videoUrl);
            bundle.putString("videoTitle", title);
            videoFragment.setArguments(bundle);
        }
        return videoFragment;
    }


    public static class VideoFragment extends Fragment {

        @BindView(R.id.jz_video)
        JzvdStd player;

        private String videoTitle;
        private String videoUrl;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.activity_video, container, false);
            ButterKnife.bind(this, rootView);
            // Read here so that the fields are set before onViewCreated uses them.
            initArgument();
            return rootView;
        }

        private void initArgument() {
            Bundle bundle = getArguments();
            if (bundle != null) {
                videoUrl = bundle.getString("videoUrl");
                videoTitle = bundle.getString("videoTitle");
            }
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // A missing or empty URL leaves the player idle.
            if (!TextUtils.isEmpty(videoUrl)) {
                Log.d("CSCHINA", "start play video");
                player.setUp(videoUrl, videoTitle);
                player.startVideo();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            // Jzvd.releaseAllVideos is a static call, so it releases every player, not just this
            // fragment's, whenever the fragment pauses.
            Jzvd.releaseAllVideos();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Jzvd.releaseAllVideos();
        }
    }

}
