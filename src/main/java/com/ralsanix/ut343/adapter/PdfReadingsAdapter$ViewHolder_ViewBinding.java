/*
 * Assigns the four row views of a PdfReadingsAdapter.ViewHolder by id when ButterKnife.bind runs
 * in the holder's constructor, and nulls them in unbind. Each lookup is required, so a missing id
 * or a wrong widget type in the row layout throws at bind time instead of leaving a null field.
 */
package com.ralsanix.ut343.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;

public class PdfReadingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PdfReadingsAdapter.ViewHolder target;

  public PdfReadingsAdapter$ViewHolder_ViewBinding(PdfReadingsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos_date_record_list, "field 'tvPos'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_date_record_list, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_date_record_list, "field 'tvDate'", TextView.class);
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del_date_record_list, "field 'llDel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PdfReadingsAdapter.ViewHolder target = this.target;
    // unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPos = null;
    target.tvTime = null;
    target.tvDate = null;
    target.llDel = null;
  }
}
