/*
 * Shows a list of CategoryData as a paged grid. setDataAndShow splits the list into pages of
 * pageSize items, builds one GridView per page inside the ViewPager, and adds one dot per page to
 * layoutPoint. The view listens to its own ViewPager: onPageSelected moves the selected dot and
 * updates currentIndex. The grid click handlers read currentIndex to turn a cell position into a
 * list index, then pass that item to the OnItemClickedListener. Every constructor chains to the
 * one that inflates the layout, so the title, pager and dot views exist before any other method
 * runs.
 */
package com.valrozo.csc.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.bean.CategoryData;
import com.valrozo.csc.app.view.adapter.ServiceMenuAdapter;
import com.valrozo.csc.app.view.adapter.ServiceTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页9宫图
 */
public class GridMenuView extends FrameLayout implements ViewPager.OnPageChangeListener {

    TextView tvMenuTitle;
    ViewPager viewPager;
    LinearLayout layoutPoint;

    //LayoutInflater对象
    private LayoutInflater layoutInflater;
    //data
    private List<CategoryData> menuDataList;
    //每一页ViewPager展示的数量
    private final int pageSize = 10;
    private Context context;

    /**
     * Index of the page now shown. It starts at 0, goes back to 0 when setDataAndShow rebuilds the
     * pages, and otherwise changes only in onPageSelected. Item clicks use it to turn a position
     * within a page into a position in the whole list.
     */
    private int currentIndex;

    public GridMenuView(@NonNull Context context) {
        this(context, null);
    }

    public GridMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        layoutInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout becomes a child of this FrameLayout and the
        // findViewById calls below can reach its views.
        layoutInflater.inflate(R.layout.main_layout_item9, this, true);
        tvMenuTitle = findViewById(R.id.tvMenuTitle);
        viewPager = findViewById(R.id.viewpager_service_menu);
        layoutPoint = findViewById(R.id.layout_point);
    }

    public void hideTitle(){
        tvMenuTitle.setVisibility(GONE);
    }

    private OnItemClickedListener mListener;

    public void setOnItemClicked(OnItemClickedListener listener) {
        mListener = listener;
    }

    /**
     * data must not be null, since its size is read at once; an empty list gives zero pages, no
     * dots and no selected dot. The list reference is kept as given, so a click reads whatever the
     * list holds when it is tapped.
     */
    public void setDataAndShow(List<CategoryData> data) {
        // 返回的菜单数据
        menuDataList = data;
        // The new adapter shows page 0, without a page-selected call.
        currentIndex = 0;
        viewPager.setVisibility(View.VISIBLE);
        layoutPoint.setVisibility(View.VISIBLE);

        // 首先移除原有的小圆点
        layoutPoint.removeAllViews();
        //根据数据源总数,每页显示总数,算出总共多少页
        int pagerSize = (int) Math.ceil((menuDataList.size() * 1.0 / pageSize));
        // 用来存放ViewPager每一页装载的GridView的容器
        List<View> pagerList = new ArrayList<>();

        // Page count is ceil(size / pageSize): 23 items give ceil(2.3) = 3 pages, the last holding
        // 3 items.
        for (int i = 0; i < pagerSize; i++) {
            // 层叠每一页的GridView
            GridView gridView = (GridView) layoutInflater.inflate(R.layout.layout_gridview, viewPager, false);
            // 每一页的适配器
            ServiceTypeAdapter serviceTypeAdapter = new ServiceTypeAdapter(context, menuDataList, i, pageSize);
            gridView.setAdapter(serviceTypeAdapter);

            pagerList.add(gridView);
            // 设置条目点击监听, 把页内位置换算为整个列表中的位置
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                // The handler reads currentIndex at click time rather than the loop's i, so it
                // relies on the tapped page being the selected one. With 23 items, position 2 on
                // page 2 gives 2 + 2 * 10 = 22, the last item.
                int index = position + currentIndex * pageSize;
                if (null != mListener)
                    mListener.onItemClicked(menuDataList.get(index));
            });
        }

        // 为ViewPager设置每一页的GridView
        viewPager.setAdapter(new ServiceMenuAdapter(pagerList));

        // One dot per page, added in page order so that dot k matches page k in onPageSelected.
        for (int i = 0; i < pagerSize; i++) {

            // 每一页对应一个小圆点
            View childAt = layoutInflater.inflate(R.layout.layout_point, null);
            layoutPoint.addView(childAt);
        }

        // 初始化第一页的index点
        if (pagerSize > 0) {
            // Only the first dot is marked, matching page 0 of the new adapter; the dots were just
            // rebuilt, so no other dot is selected.
            View pointView = layoutPoint.getChildAt(0);
            // 第一页的index点设置为selected
            View pointSelected = pointView.findViewById(R.id.view_point);
            pointSelected.setSelected(true);
        }

        // onPageSelected indexes layoutPoint by both the old and the new page, so the dots must
        // exist before page changes arrive.
        viewPager.addOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Assumes currentIndex and position both name existing dots, which holds while the dot count
     * equals the page count built in setDataAndShow.
     */
    @Override
    public void onPageSelected(int position) {
        // 把原来那一页的小圆点置unselected
        View pointUnSelectedView = layoutPoint.getChildAt(currentIndex);
        View pointUnselected = pointUnSelectedView.findViewById(R.id.view_point);
        pointUnselected.setSelected(false);

        // 当前页的小圆点置为selected
        View pointSelectedView = layoutPoint.getChildAt(position);
        View pointSelected = pointSelectedView.findViewById(R.id.view_point);
        pointSelected.setSelected(true);

        // 更新当前页码
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Receives the CategoryData of the tapped cell, looked up in the list given to setDataAndShow.
     */
    public interface OnItemClickedListener {
        void onItemClicked(CategoryData menuData);
    }
}
