/*
 * Binds each view field of MutilDateRecordAdapter.ViewHolder to its child in a row view by
 * resource id, and clears those fields again. The constructor looks up eight children of source
 * with Utils.findRequiredViewAsType, which throws if an id is absent or the view has another type.
 * unbind nulls every field and the held target, so it can succeed only once per binding object.
 */
package com.ralsanix.ut343.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;

public class MutilDateRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; it is set to null by unbind, and null marks the bindings as
   * already cleared.
   */
  private MutilDateRecordAdapter.ViewHolder target;

  public MutilDateRecordAdapter$ViewHolder_ViewBinding(MutilDateRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name goes into the exception message when this id is missing from source.
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos_area_data_list, "field 'tvPos'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_area_data_list, "field 'tvName'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_area_data_list, "field 'tvMax'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min_area_data_list, "field 'tvMin'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg_area_data_list, "field 'tvAvg'", TextView.class);
    target.llTargetValue = Utils.findRequiredViewAsType(source, R.id.ll_target_value_area_data_list, "field 'llTargetValue'", LinearLayout.class);
    target.tvTargetValue = Utils.findRequiredViewAsType(source, R.id.tv_target_value_area_data_list, "field 'tvTargetValue'", TextView.class);
    target.llMainData = Utils.findRequiredViewAsType(source, R.id.ll_main_data_area_data_list, "field 'llMainData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MutilDateRecordAdapter.ViewHolder target = this.target;
    // A second unbind call lands here and throws instead of silently nulling an already cleared
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPos = null;
    target.tvName = null;
    target.tvMax = null;
    target.tvMin = null;
    target.tvAvg = null;
    target.llTargetValue = null;
    target.tvTargetValue = null;
    target.llMainData = null;
  }
}
