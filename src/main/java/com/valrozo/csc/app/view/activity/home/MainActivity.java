package com.valrozo.csc.app.view.activity.home;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.MainEvent;
import com.valrozo.csc.app.assistant.util.StatusBarUtil;
import com.valrozo.csc.app.task.amap.AMapLocationHelper;
import com.valrozo.csc.app.view.fragment.FoundFragment;
import com.valrozo.csc.app.view.fragment.MainFragment;
import com.valrozo.csc.app.view.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: home, categories and mine tabs. All three fragments are added once and only hidden or
 * shown, so FoundFragment keeps its loaded tree for setData and the container never swipes.
 */
public class MainActivity extends AppCompatActivity {

    private RadioGroup tabGroup;
    private Fragment mainFragment;
    private FoundFragment foundFragment;
    private Fragment mineFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        EventBus.getDefault().register(this);

        // After a restore the fragment manager already holds the three fragments (with their
        // hidden state), so they are looked up instead of added again.
        FragmentManager fm = getSupportFragmentManager();
        mainFragment = fm.findFragmentByTag("main");
        foundFragment = (FoundFragment) fm.findFragmentByTag("found");
        mineFragment = fm.findFragmentByTag("mine");
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            foundFragment = new FoundFragment();
            mineFragment = new MineFragment();
            fm.beginTransaction()
                    .add(R.id.main_container, mainFragment, "main")
                    .add(R.id.main_container, foundFragment, "found")
                    .add(R.id.main_container, mineFragment, "mine")
                    .hide(foundFragment)
                    .hide(mineFragment)
                    .commit();
        }

        tabGroup = findViewById(R.id.main_tab_group);
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            Fragment show = checkedId == R.id.main_tab_found ? foundFragment
                    : checkedId == R.id.main_tab_mine ? mineFragment : mainFragment;
            fm.beginTransaction()
                    .hide(mainFragment)
                    .hide(foundFragment)
                    .hide(mineFragment)
                    .show(show)
                    .commit();
        });
    }

    /**
     * 首页跳转到分类页面: selects the categories tab and the first-level category of the code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MainEvent event) {
        if (event.resultType == MainEvent.EventType.SWITCH_TO_CATEGORY_PAGE) {
            tabGroup.check(R.id.main_tab_found);
            foundFragment.setData(event.bundle.getString(MainEvent.Keys.CATEGORY_CODE));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        AMapLocationHelper.getInstance().destroy();
        super.onDestroy();
    }
}
