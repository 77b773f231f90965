/*
 * Shows a first-run guide of four full-screen images in a ViewPager; the last image carries a
 * button that opens MainActivity and closes this screen. onCreate inflates one page view per
 * drawable in picsArray and keeps them in pageViews, which GuidePageAdapter adds to and removes
 * from the pager by position. Each time the screen resumes, it checks the stored
 * AGREE_LICENSE_DIALOG flag. Until that flag is set, it shows a dialog whose accept action stores
 * the flag and whose other action closes the screen. The back key also goes on to MainActivity.
 */
package com.valrozo.csc.app.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.DialogUtil;
import com.valrozo.csc.app.assistant.util.PreferenceUtils;
import com.valrozo.csc.app.view.activity.home.MainActivity;

import java.util.ArrayList;

/**
 * 启动轮播图
 */
public class RollTableActivity extends Activity {
    private ViewPager viewPager;
    private ArrayList<View> pageViews;
    private ViewGroup main;

    /**
     * The pages follow the order of this array, its length sets the page count, and only its last
     * entry gets the go button.
     */
    private int[] picsArray = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3,
            R.drawable.guide4};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = getLayoutInflater();
        pageViews = new ArrayList<>();
        int length = picsArray.length;
        for (int i = 0; i < length; i++) {
            // Each view is inflated without a parent, because instantiateItem attaches it to the
            // pager.
            View view = inflater.inflate(R.layout.layout_guide_item, null);
            ImageView imageView = view.findViewById(R.id.img);
            Glide.with(this).load(picsArray[i]).into(imageView);
            // Only the final page (index 3 of four) makes tv_go visible and wires it; the other
            // pages keep the visibility set in the item layout.
            if (i == picsArray.length - 1) {
                TextView goView = view.findViewById(R.id.tv_go);
                goView.setVisibility(View.VISIBLE);
                goView.setOnClickListener(v -> {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                });
            }
            pageViews.add(view);
        }
        main = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);

        viewPager = main.findViewById(R.id.view_pager);
        setContentView(main);
        GuidePageAdapter adapter = new GuidePageAdapter();
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs in onResume, not onCreate, so the dialog comes back every time the
        // screen returns to the front until the user accepts.
        boolean prefBoolean = PreferenceUtils.getPrefBoolean("AGREE_LICENSE_DIALOG", false);
        if (!prefBoolean) {
            DialogUtil.showFirstDialog(this,
                    () -> {
                        PreferenceUtils.setPrefBoolean("AGREE_LICENSE_DIALOG", true);
                    },
                    () -> {
                        finish();
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the guide the same way the go button does: it starts MainActivity and
        // finishes this screen.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            Intent intent = new Intent(RollTableActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private class GuidePageAdapter extends PagerAdapter {

        //销毁position位置的界面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }
}
