/*
 * Connects each of TLiveFragment's thirteen TextView fields to its view in the fragment's layout,
 * and releases them again. The constructor fills the fields from the source view, while unbind
 * clears them and the stored target and may run only once.
 */
package com.ralsanix.ut343.page.traditionalproject;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;

public class TLiveFragment_ViewBinding implements Unbinder {
  private TLiveFragment target;

  /**
   * findRequiredViewAsType looks up each id under source and checks that it is a TextView. The
   * quoted field name appears in the error raised when the view is missing or of another type, so
   * a layout without one of these ids fails here rather than later.
   */
  public TLiveFragment_ViewBinding(TLiveFragment target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count_t_live_fgt, "field 'tvCount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_t_live_fgt, "field 'tvDate'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type_t_live_fgt, "field 'tvType'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit_t_live_fgt, "field 'tvUnit'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_t_live_fgt, "field 'tvMax'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min_t_live_fgt, "field 'tvMin'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg_t_live_fgt, "field 'tvAvg'", TextView.class);
    target.tvDev = Utils.findRequiredViewAsType(source, R.id.tv_dev_t_live_fgt, "field 'tvDev'", TextView.class);
    target.tvCv = Utils.findRequiredViewAsType(source, R.id.tv_cv_t_live_fgt, "field 'tvCv'", TextView.class);
    target.tvHiLimit = Utils.findRequiredViewAsType(source, R.id.tv_hi_limit_t_live_fgt, "field 'tvHiLimit'", TextView.class);
    target.tvHiCount = Utils.findRequiredViewAsType(source, R.id.tv_hi_count_t_live_fgt, "field 'tvHiCount'", TextView.class);
    target.tvLoLimit = Utils.findRequiredViewAsType(source, R.id.tv_lo_limit_t_live_fgt, "field 'tvLoLimit'", TextView.class);
    target.tvLoCount = Utils.findRequiredViewAsType(source, R.id.tv_lo_count_t_live_fgt, "field 'tvLoCount'", TextView.class);
  }

  @Override
  public void unbind() {
    TLiveFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any use of these fields, such as a queued handler message, finds null.
    target.tvCount = null;
    target.tvDate = null;
    target.tvType = null;
    target.tvUnit = null;
    target.tvMax = null;
    target.tvMin = null;
    target.tvAvg = null;
    target.tvDev = null;
    target.tvCv = null;
    target.tvHiLimit = null;
    target.tvHiCount = null;
    target.tvLoLimit = null;
    target.tvLoCount = null;
  }
}
