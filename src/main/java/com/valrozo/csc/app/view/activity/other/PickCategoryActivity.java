/*
 * Lets the user pick a category at two levels and returns the choice to the caller as an activity
 * result. On create it asks a category task for the children of the root code. That list fills the
 * left column, and the children of its first entry are requested straight away for the right
 * column. Tapping a left entry requests that entry's children, and tapping a right entry puts both
 * levels' codes and names into the result and finishes. Both kinds of request share one callback,
 * which tells root results from child results by the code passed back.
 */
package com.valrozo.csc.app.view.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.StatusBarUtil;
import com.valrozo.csc.app.bean.CategoryData;
import com.valrozo.csc.app.simplecache.ACache;
import com.valrozo.csc.app.task.CategoryTask;
import com.valrozo.csc.app.view.adapter.PickCategoryLeftAdapter;
import com.valrozo.csc.app.view.adapter.PickCategoryRightAdapter;

import java.util.List;

public class PickCategoryActivity extends AppCompatActivity implements
    PickCategoryLeftAdapter.OnItemLeftClickListener,
    PickCategoryRightAdapter.OnRightItemClick,
    CategoryTask.GetCategoryResponseHandler {

  /**
   * Code for the top level: results carrying it fill the left list, and results with any other
   * code fill the right one.
   */
  private static final String ROOT = "root";
  private ACache mACache;
  private RecyclerView leftRecycler;
  private RecyclerView rightRecycler;
  private PickCategoryLeftAdapter leftAdapter;
  private PickCategoryRightAdapter rightAdapter;
  private CategoryTask categoryTask;
  private List<CategoryData> dataList;
  private TextView tvEmpty;

  /**
   * 用于标识通过哪个左分类跳转，默认为0(onCreate时默认加载第一个，所以为0)
   */
  private int curLeftClickPosition = 0;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_found);
    StatusBarUtil.setImmersiveStatusBar(this, true);

    leftRecycler = findViewById(R.id.left_recycler);
    rightRecycler = findViewById(R.id.right_recycler);
    tvEmpty = findViewById(R.id.tv_empty);
    leftAdapter = new PickCategoryLeftAdapter(this, this);
    rightAdapter = new PickCategoryRightAdapter(this, this);
    leftRecycler.setAdapter(leftAdapter);
    rightRecycler.setAdapter(rightAdapter);

    mACache = ACache.get(this);
    categoryTask = new CategoryTask();
    categoryTask.getCategoryListByCode(mACache, ROOT, this);
  }

  @Override
  public void onItemLeftClick(int position) {
    // Taps are ignored until the root list has arrived.
    if (dataList == null || dataList.size() == 0) {
      return;
    }
    // Remembered so that the result can include the name of the left entry.
    this.curLeftClickPosition = position;

    CategoryData data = dataList.get(position);
    categoryTask.getCategoryListByCode(mACache, data.getCategoryCode(), this);
    leftAdapter.notifyDataSetChanged();
  }

  @Override
  public void doGetCategorySuccessResult(String categoryCode, List<CategoryData> dataList) {
    // For root results, an empty list leaves both columns untouched.
    if (categoryCode.equals(ROOT)) {
      if (dataList.size() <= 0) {
        return;
      }
      this.dataList = dataList;
      leftAdapter.setList(dataList);
      CategoryData rootChild = dataList.get(0);
      // Loads the first entry's children so the right column is filled without a tap, which
      // matches curLeftClickPosition starting at 0.
      categoryTask.getCategoryListByCode(mACache, rootChild.getCategoryCode(), this);
      return;
    }

    // A missing or empty child list hides the right list and shows the empty text.
    if (dataList == null || dataList.size() <= 0) {
      rightRecycler.setVisibility(View.GONE);
      tvEmpty.setVisibility(View.VISIBLE);
    } else {
      rightAdapter.setDataList(dataList);
      rightRecycler.setVisibility(View.VISIBLE);
      tvEmpty.setVisibility(View.GONE);
    }

  }

  @Override
  public void doFailResult(String message) {

  }

  @Override
  public void onRightItemClick(CategoryData data) {
    Intent intent = new Intent();
    // The result carries the picked entry's parent code, its own name and code, and the name of
    // the last tapped left entry; if no left entry was tapped, categoryName1 comes from the first
    // root child.
    intent.putExtra("categoryCode1", data.getParentCode());
    intent.putExtra("categoryName2", data.getName());
    intent.putExtra("categoryCode2", data.getCategoryCode());
    intent.putExtra("categoryName1", dataList.get(curLeftClickPosition).getName());
    setResult(RESULT_OK, intent);

    finish();
  }
}
