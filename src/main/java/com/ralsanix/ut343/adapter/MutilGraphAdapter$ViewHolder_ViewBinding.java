/*
 * Binds the five view fields of MutilGraphAdapter.ViewHolder to a row view by resource id, and
 * unbinds them. The fields are two labels, a LineChart, a HorizontalBarChart and the chart toggle
 * image. Each lookup throws if the id is missing or the view has another type. unbind nulls the
 * fields and the held target and throws if it is called again.
 */
package com.ralsanix.ut343.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.ralsanix.ut343.R;

public class MutilGraphAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null once unbinding has run, and that null is what rejects a second unbind.
   */
  private MutilGraphAdapter.ViewHolder target;

  public MutilGraphAdapter$ViewHolder_ViewBinding(MutilGraphAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos_mutil_graph_list, "field 'tvPos'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_mutil_graph_list, "field 'tvName'", TextView.class);
    target.lcLineChar = Utils.findRequiredViewAsType(source, R.id.lc_line_char_mutil_graph_list, "field 'lcLineChar'", LineChart.class);
    target.hbcHbChar = Utils.findRequiredViewAsType(source, R.id.hbc_hb_char_mutil_graph_list, "field 'hbcHbChar'", HorizontalBarChart.class);
    target.ivChangeChart = Utils.findRequiredViewAsType(source, R.id.iv_change_chart_mutil_graph_list, "field 'ivChangeChart'", ImageView.class);
  }

  @Override
  public void unbind() {
    MutilGraphAdapter.ViewHolder target = this.target;
    // A repeated unbind call throws here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPos = null;
    target.tvName = null;
    target.lcLineChar = null;
    target.hbcHbChar = null;
    target.ivChangeChart = null;
  }
}
