/*
 * A city picker. A RecyclerView lists an optional hot-city row, then all cities grouped by first
 * pinyin letter. A sticky decoration draws the group headers. An optional IndicatorView letter bar
 * jumps the list to a letter's first row, and an optional TextView shows the touched letter.
 * Callers set the lists, then call notifyDataSetChanged. City clicks are passed on to an
 * ICityClickListener.
 */
package com.valrozo.csc.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.ChinessToEn;
import com.valrozo.csc.app.bean.CityBean;
import com.valrozo.csc.app.view.adapter.CityAdapter;

import java.util.Arrays;
import java.util.List;

public class CitySelectorView extends FrameLayout implements CityAdapter.OnCityClickListener {

    private CityAdapter adapter;

    private RecyclerView recyclerView;

    private IndicatorView indicatorView;

    private LinearLayoutManager layoutManager;

    private TextView tvCenter;

    /**
     * Letter-bar entries; the first one matches the title getGroupTitle gives row 0 and is handled
     * specially in getFirstPos.
     */
    private String[] indecatorData = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private List<CityBean> hotCity;
    private List<CityBean> allCity;
    private ICityClickListener mClickListener;

    private Context context;

    public CitySelectorView(@NonNull Context context) {
        this(context, null);
    }

    public CitySelectorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CitySelectorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setHotCity(List<CityBean> hotCity) {
        this.hotCity = hotCity;
    }

    public void setAllCity(List<CityBean> allCity) {
        this.allCity = allCity;
    }

    /**
     * The setters only store the lists; the adapter sees them only after this call.
     */
    public void notifyDataSetChanged() {
        adapter.setHotCitys(hotCity);
        adapter.setAllCitys(allCity);
        adapter.notifyDataSetChanged();
    }

    public void setClickCityListener(ICityClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Must be called after construction; the bar gets its data and touch handler only here.
     */
    public void setIndicatorView(IndicatorView indicatorView) {
        this.indicatorView = indicatorView;
        initIndicatorView();
    }

    public void setClickTextView(TextView tvCenter) {
        this.tvCenter = tvCenter;
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.view_city_selector, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        StickyItemDecoration itemDecoration = new StickyItemDecoration(context, new ISticky() {
            @Override
            public boolean isFirstPosition(int position) {
                // With hotCity set, adapter row 0 is the hot row, so city index = row - 1. Rows 0
                // and 1 always start a group. Example: cities Anqing, Beijing: row 2 compares B
                // with A and starts a new group.
                if (hotCity != null) {
                    if (position == 0) {
                        return true;
                    }

                    if (allCity == null || allCity.size() == 0) {
                        return false;
                    }

                    if (position == 1) {
                        return true;
                    }
                    String letter = ChinessToEn.getFirstLetterByPinyin(allCity.get(position - 1).getPinYin());
                    String beforeLetter = ChinessToEn.getFirstLetterByPinyin(allCity.get(position - 2).getPinYin());
                    return !letter.equals(beforeLetter);
                } else {
                    // Without a hot row, rows map one-to-one to allCity, and a row starts a group
                    // when its first letter differs from the previous city's.
                    if (position == 0) {
                        return true;
                    }

                    if (allCity == null || allCity.size() == 0) {
                        return false;
                    }

                    String letter = ChinessToEn.getFirstLetterByPinyin(allCity.get(position).getPinYin());
                    String beforeLetter = ChinessToEn.getFirstLetterByPinyin(allCity.get(position - 1).getPinYin());
                    return !letter.equals(beforeLetter);
                }
            }

            @Override
            public String getGroupTitle(int position) {
                // Returns the group title for a row, using the same row-to-index mapping as
                // isFirstPosition; with no cities it returns null.
                if (hotCity != null) {
                    if (position == 0) {
                        return "热门";
                    }

                    if (allCity == null || allCity.size() == 0) {
                        return null;
                    }

                    String letter = ChinessToEn.getFirstLetterByPinyin(allCity.get(position - 1).getPinYin());
                    return letter.toUpperCase();
                } else {
                    if (allCity == null || allCity.size() == 0) {
                        return null;
                    }

                    String letter = ChinessToEn.getFirstLetterByPinyin(allCity.get(position).getPinYin());
                    return letter.toUpperCase();
                }
            }
        });
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new CityAdapter(context, this);
        recyclerView.setAdapter(adapter);

    }

    private void initIndicatorView() {
        if (indicatorView == null) {
            return;
        }
        indicatorView.setData(Arrays.asList(indecatorData));
        indicatorView.setOnItemTouched(new IndicatorView.OnItemTouched() {
            @Override
            public void onTouched(String string, int pos) {
                if (tvCenter != null) {
                    tvCenter.setVisibility(View.VISIBLE);
                    tvCenter.setText(string);
                }

                // The touched letter is turned into an adapter row, and that row is then scrolled
                // to the top.
                int position = getFirstPos(string);
                Log.d("sgg", "firstPos===" + position);
                moveToPosition(layoutManager, recyclerView, position);
            }

            @Override
            public void onTouchedUp(String string, int pos) {
                // The center letter hides when the finger lifts.
                if (tvCenter != null) {
                    tvCenter.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Finds the adapter row where a letter's group starts. Cities are scanned in order: an equal
     * first letter returns at once, letters before it move offPos forward, and the first letter
     * after it ends the scan. Example: hot row present, letters A, A, B; touching B gives offPos 2
     * and returns 1 + 2 = 3.
     */
    private int getFirstPos(String letter) {
        if (allCity == null || allCity.isEmpty()) {
            return 0;
        }
        // The hot entry and an empty city list both map to row 0.
        if ("热门".equals(letter)) {
            return 0;
        }
        int position = 0;
        int offPos = 0;
        if (hotCity != null) {
            // Skips the hot row at adapter position 0.
            position = 1;
        }
        for (int i = 0; i < allCity.size(); i++) {
            String cityLetter = ChinessToEn.getFirstLetterByPinyin(allCity.get(i).getPinYin()).toUpperCase();
            int iResult = cityLetter.compareToIgnoreCase(letter);
            if (iResult == 0) {
                //找到相同，跳出循环
                offPos = i;
                break;
            } else if (iResult < 0) {//城市列表比当前选中letter小，往下走
                if (i > 0 && !allCity.get(i).getPinYin().equals(allCity.get(i - 1).getPinYin())) {
                    offPos = i;
                }
            } else {//城市列表比当前选中letter大，跳出循环，使用上一个记录的位置
                break;
            }
        }
        return position + offPos;
    }

    /**
     * 将指定项置顶显示
     *
     * @param manager LayoutManager
     * @param mRv     RecyclerView
     * @param n       指定项
     */
    public static void moveToPosition(LinearLayoutManager manager, RecyclerView mRv, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        // Above or at the first visible row, scrollToPosition is enough, because the list scrolls
        // upward and the row lands at the top.
        if (n <= firstItem) {
            mRv.scrollToPosition(n);
        } else if (n <= lastItem) {
            // A visible row is child n - firstItem; for example, first visible 10 and n 13 gives
            // child 3. Scrolling by its top offset moves it to the top.
            int top = mRv.getChildAt(n - firstItem).getTop();
            mRv.scrollBy(0, top);
        } else {
            // Rows below the last visible one are placed at the top, not only scrolled into view.
            manager.scrollToPositionWithOffset(n, 0);
        }
    }

    @Override
    public void onCityClicked(CityBean cityBean) {
        // Clicks with no listener set are dropped.
        if (mClickListener != null) {
            mClickListener.onCityClicked(cityBean);
        }
    }
}
