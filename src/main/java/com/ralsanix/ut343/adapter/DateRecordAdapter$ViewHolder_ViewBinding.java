/*
 * Looks up the five required views of a DateRecordAdapter row by id and stores them in the
 * holder's fields, then nulls those fields on unbind. A missing id or a wrong widget type makes
 * the constructor throw an exception that names the field.
 */
package com.ralsanix.ut343.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;

public class DateRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DateRecordAdapter.ViewHolder target;

  public DateRecordAdapter$ViewHolder_ViewBinding(DateRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos_date_record_list, "field 'tvPos'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_date_record_list, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_date_record_list, "field 'tvDate'", TextView.class);
    target.ivWarm = Utils.findRequiredViewAsType(source, R.id.iv_warm_date_record_list, "field 'ivWarm'", ImageView.class);
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del_date_record_list, "field 'llDel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DateRecordAdapter.ViewHolder target = this.target;
    // target is cleared on the first unbind, so a second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPos = null;
    target.tvTime = null;
    target.tvDate = null;
    target.ivWarm = null;
    target.llDel = null;
  }
}
