/*
 * Binds and releases the views of one AreaLiveAdapter row holder. The constructor looks up each
 * required child of the inflated row by id, casts it to the declared widget type and stores it in
 * the holder's package-visible fields. unbind later nulls the same fields so the holder stops
 * referencing the row's views. The holder is kept in target between the two calls, and unbind is
 * allowed to run only once.
 */
package com.ralsanix.ut343.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;

public class AreaLiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AreaLiveAdapter.ViewHolder target;

  /**
   * target is stored so that unbind can find the same holder later.
   */
  public AreaLiveAdapter$ViewHolder_ViewBinding(AreaLiveAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // source or the view has another type, so the row layout must contain every id listed here
    // with the matching widget class.
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos_area_live_list, "field 'tvPos'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_area_live_list, "field 'tvName'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit_area_live_list, "field 'ivEdit'", ImageView.class);
    target.hsvAllPoints = Utils.findRequiredViewAsType(source, R.id.hsv_all_points_area_live_list, "field 'hsvAllPoints'", HorizontalScrollView.class);
    target.llAllPoints = Utils.findRequiredViewAsType(source, R.id.ll_all_points_area_live_list, "field 'llAllPoints'", LinearLayout.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_area_live_list, "field 'tvMax'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min_area_live_list, "field 'tvMin'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg_area_live_list, "field 'tvAvg'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more_area_live_list, "field 'llMore'", LinearLayout.class);
    target.tvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name_area_live_list, "field 'tvPointName'", TextView.class);
    target.tvFirstData = Utils.findRequiredViewAsType(source, R.id.tv_first_data_area_live_list, "field 'tvFirstData'", TextView.class);
    target.tvSecondData = Utils.findRequiredViewAsType(source, R.id.tv_second_data_area_live_list, "field 'tvSecondData'", TextView.class);
    target.tvThirdData = Utils.findRequiredViewAsType(source, R.id.tv_third_data_area_live_list, "field 'tvThirdData'", TextView.class);
    target.llTargetValue = Utils.findRequiredViewAsType(source, R.id.ll_target_value_area_live_list, "field 'llTargetValue'", LinearLayout.class);
    target.tvTargetValue = Utils.findRequiredViewAsType(source, R.id.tv_target_value_area_live_list, "field 'tvTargetValue'", TextView.class);
  }

  @Override
  public void unbind() {
    AreaLiveAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, and the local copy carries the holder through the
    // nulling below.
    this.target = null;

    target.tvPos = null;
    target.tvName = null;
    target.ivEdit = null;
    target.hsvAllPoints = null;
    target.llAllPoints = null;
    target.tvMax = null;
    target.tvMin = null;
    target.tvAvg = null;
    target.llMore = null;
    target.tvPointName = null;
    target.tvFirstData = null;
    target.tvSecondData = null;
    target.tvThirdData = null;
    target.llTargetValue = null;
    target.tvTargetValue = null;
  }
}
