/*
 * Wires a LocationFragment's view fields to the views in its inflated layout by id, and sends
 * clicks on tvSelect to the fragment's onClick through a debouncing listener. The constructor
 * needs the inflated layout as source, and each required lookup throws if its id is missing or has
 * the wrong view type. unbind may run only once: it clears the target's fields and the tvSelect
 * listener, and a second call throws IllegalStateException.
 */
package com.valrozo.csc.app.view.activity.other;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.view.widget.CitySelectorView;
import com.valrozo.csc.app.view.widget.IndicatorView;

public class CitySelectActivity$LocationFragment_ViewBinding implements Unbinder {
  private CitySelectActivity.LocationFragment target;

  /**
   * Held apart from the target so that unbind can still detach the click listener after the
   * target's tvSelect field has been nulled.
   */
  private View tvSelectView;

  @UiThread
  public CitySelectActivity$LocationFragment_ViewBinding(final CitySelectActivity.LocationFragment target,
      View source) {
    this.target = target;

    View view;
    target.cityView = Utils.findRequiredViewAsType(source, R.id.cityView, "field 'cityView'", CitySelectorView.class);
    target.tvCurCity = Utils.findRequiredViewAsType(source, R.id.tvCurCity, "field 'tvCurCity'", TextView.class);
    target.tvCurDistrict = Utils.findRequiredViewAsType(source, R.id.tvCurDistrict, "field 'tvCurDistrict'", TextView.class);
    // tvSelect is looked up once as a plain View and then cast, so the same instance serves both
    // the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tvSelect, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tvSelect, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorView.class);
    target.tvClicked = Utils.findRequiredViewAsType(source, R.id.tvClicked, "field 'tvClicked'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectActivity.LocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind call fail fast with the
    // exception above.
    this.target = null;

    target.cityView = null;
    target.tvCurCity = null;
    target.tvCurDistrict = null;
    target.tvSelect = null;
    target.recyclerView = null;
    target.indicatorView = null;
    target.tvClicked = null;

    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
  }
}
