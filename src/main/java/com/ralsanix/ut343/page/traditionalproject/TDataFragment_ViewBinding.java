/*
 * Connects TDataFragment's annotated view fields to the views in its inflated layout, and clears
 * them again. The constructor looks up each view by id under the given root and assigns it
 * straight into the fragment's package-visible fields, throwing if a view is absent or of another
 * type. unbind nulls the same fields and can succeed only once.
 */
package com.ralsanix.ut343.page.traditionalproject;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;

public class TDataFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind sets it to null, which is how a second unbind is detected and rejected
   * with IllegalStateException.
   */
  private TDataFragment target;

  public TDataFragment_ViewBinding(TDataFragment target, View source) {
    this.target = target;

    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_t_date_fgt, "field 'tvMax'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min_t_date_fgt, "field 'tvMin'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg_t_date_fgt, "field 'tvAvg'", TextView.class);
    target.tvDev = Utils.findRequiredViewAsType(source, R.id.tv_dev_t_date_fgt, "field 'tvDev'", TextView.class);
    target.tvCv = Utils.findRequiredViewAsType(source, R.id.tv_cv_t_date_fgt, "field 'tvCv'", TextView.class);
    target.tvHiLimit = Utils.findRequiredViewAsType(source, R.id.tv_hi_limit_t_date_fgt, "field 'tvHiLimit'", TextView.class);
    target.tvHiCount = Utils.findRequiredViewAsType(source, R.id.tv_hi_count_t_date_fgt, "field 'tvHiCount'", TextView.class);
    target.tvLoLimit = Utils.findRequiredViewAsType(source, R.id.tv_lo_limit_t_date_fgt, "field 'tvLoLimit'", TextView.class);
    target.tvLoCount = Utils.findRequiredViewAsType(source, R.id.tv_lo_count_t_date_fgt, "field 'tvLoCount'", TextView.class);
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lv_main_t_date_fgt, "field 'lvMain'", ListView.class);
  }

  @Override
  public void unbind() {
    TDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views and layout be released while the fragment object itself
    // stays alive.
    target.tvMax = null;
    target.tvMin = null;
    target.tvAvg = null;
    target.tvDev = null;
    target.tvCv = null;
    target.tvHiLimit = null;
    target.tvHiCount = null;
    target.tvLoLimit = null;
    target.tvLoCount = null;
    target.lvMain = null;
  }
}
