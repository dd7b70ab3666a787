/*
 * Assigns the views of one multi-area report row to a MutilPdfReadingsAdapter.ViewHolder and later
 * clears them. ButterKnife.bind in the holder's constructor finds this class by name: the holder's
 * binary name plus "_ViewBinding". Renaming either class therefore stops binding. The constructor
 * must run before any holder field is read, and unbind may run only once.
 */
package com.ralsanix.ut343.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.ralsanix.ut343.R;

public class MutilPdfReadingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which also marks that the
   * bindings were cleared.
   */
  private MutilPdfReadingsAdapter.ViewHolder target;

  public MutilPdfReadingsAdapter$ViewHolder_ViewBinding(MutilPdfReadingsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required. If an id is missing from the inflated row or its view has another
    // type, ButterKnife throws instead of leaving the field null. The row layout must therefore
    // hold all eleven ids with these widget types.
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos_area_data_list, "field 'tvPos'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_area_data_list, "field 'tvName'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_area_data_list, "field 'tvMax'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min_area_data_list, "field 'tvMin'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg_area_data_list, "field 'tvAvg'", TextView.class);
    target.llTargetValue = Utils.findRequiredViewAsType(source, R.id.ll_target_value_area_data_list, "field 'llTargetValue'", LinearLayout.class);
    target.tvTargetValue = Utils.findRequiredViewAsType(source, R.id.tv_target_value_area_data_list, "field 'tvTargetValue'", TextView.class);
    target.llMainData = Utils.findRequiredViewAsType(source, R.id.ll_main_data_area_data_list, "field 'llMainData'", LinearLayout.class);
    target.llGraph = Utils.findRequiredViewAsType(source, R.id.ll_graph_mutil_data_record_list, "field 'llGraph'", LinearLayout.class);
    target.lcLineChar = Utils.findRequiredViewAsType(source, R.id.lc_line_char_mutil_graph_list, "field 'lcLineChar'", LineChart.class);
    target.hbcHbChar = Utils.findRequiredViewAsType(source, R.id.hbc_hb_char_mutil_graph_list, "field 'hbcHbChar'", HorizontalBarChart.class);
  }

  @Override
  public void unbind() {
    MutilPdfReadingsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's text views, layouts and both
    // charts.
    target.tvPos = null;
    target.tvName = null;
    target.tvMax = null;
    target.tvMin = null;
    target.tvAvg = null;
    target.llTargetValue = null;
    target.tvTargetValue = null;
    target.llMainData = null;
    target.llGraph = null;
    target.lcLineChar = null;
    target.hbcHbChar = null;
  }
}
