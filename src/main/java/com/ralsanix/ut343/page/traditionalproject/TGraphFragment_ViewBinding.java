/*
 * Links TGraphFragment's two chart fields to their views in the inflated layout, and routes clicks
 * on the toggle view to onViewClicked. unbind undoes both, clearing the fields and removing the
 * listener. Each lookup throws if the view is missing or of another type.
 */
package com.ralsanix.ut343.page.traditionalproject;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.ralsanix.ut343.R;

public class TGraphFragment_ViewBinding implements Unbinder {
  private TGraphFragment target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View view7f070086;

  public TGraphFragment_ViewBinding(final TGraphFragment target, View source) {
    this.target = target;

    View view;
    target.lcLineChar = Utils.findRequiredViewAsType(source, R.id.lc_line_char_t_graph_fgt, "field 'lcLineChar'", LineChart.class);
    target.hbcHorChar = Utils.findRequiredViewAsType(source, R.id.hbc_hb_char_t_graph_fgt, "field 'hbcHorChar'", HorizontalBarChart.class);
    view = Utils.findRequiredView(source, R.id.iv_change_chart_t_graph_fgt, "method 'onViewClicked'");
    view7f070086 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // quick double tap toggles the charts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TGraphFragment target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lcLineChar = null;
    target.hbcHorChar = null;

    view7f070086.setOnClickListener(null);
    view7f070086 = null;
  }
}
