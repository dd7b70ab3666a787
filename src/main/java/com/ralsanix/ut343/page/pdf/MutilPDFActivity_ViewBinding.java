/*
 * Connects MutilPDFActivity's view fields to the views in its layout and clears them again on
 * unbind. The constructor looks up each view by id under a root view, checks its type and stores
 * it in the matching activity field. unbind nulls those fields and rejects a second call.
 */
package com.ralsanix.ut343.page.pdf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.ut343.R;
import com.ralsanix.ut343.view.MyHeader;
import com.ralsanix.ut343.view.MyListView;

public class MutilPDFActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private MutilPDFActivity target;

  /**
   * Uses the window's decor view as the root, so lookups search the whole window; the content view
   * must already be set.
   */
  public MutilPDFActivity_ViewBinding(MutilPDFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MutilPDFActivity_ViewBinding(MutilPDFActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view is not of the
    // given class; the quoted field text names the field in that error.
    target.mhHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_mutil_pdf_aty, "field 'mhHeader'", MyHeader.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main_mutil_pdf_aty, "field 'llMain'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_mutil_pdf_aty, "field 'ivLogo'", ImageView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name_mutil_pdf_aty, "field 'tvProjectName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name_mutil_pdf_aty, "field 'tvCompanyName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_mutil_pdf_aty, "field 'tvUserName'", TextView.class);
    target.tvFirstDate = Utils.findRequiredViewAsType(source, R.id.tv_first_date_mutil_pdf_aty, "field 'tvFirstDate'", TextView.class);
    target.llFirstGPS = Utils.findRequiredViewAsType(source, R.id.ll_first_gps_mutil_pdf_aty, "field 'llFirstGPS'", LinearLayout.class);
    target.tvFirstGPS = Utils.findRequiredViewAsType(source, R.id.tv_first_gps_mutil_pdf_aty, "field 'tvFirstGPS'", TextView.class);
    target.tvLastDate = Utils.findRequiredViewAsType(source, R.id.tv_last_date_mutil_pdf_aty, "field 'tvLastDate'", TextView.class);
    target.llLastGPS = Utils.findRequiredViewAsType(source, R.id.ll_last_gps_mutil_pdf_aty, "field 'llLastGPS'", LinearLayout.class);
    target.tvLastGPS = Utils.findRequiredViewAsType(source, R.id.tv_last_gps_mutil_pdf_aty, "field 'tvLastGPS'", TextView.class);
    target.tvAreaCount = Utils.findRequiredViewAsType(source, R.id.tv_area_count_mutil_pdf_aty, "field 'tvAreaCount'", TextView.class);
    target.tvMeasureMentPoint = Utils.findRequiredViewAsType(source, R.id.tv_measurement_point_mutil_pdf_aty, "field 'tvMeasureMentPoint'", TextView.class);
    target.tvMeasureTimes = Utils.findRequiredViewAsType(source, R.id.tv_measure_times_mutil_pdf_aty, "field 'tvMeasureTimes'", TextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes_mutil_pdf_aty, "field 'tvNotes'", TextView.class);
    target.ivNotes = Utils.findRequiredViewAsType(source, R.id.iv_notes_mutil_pdf_aty, "field 'ivNotes'", ImageView.class);
    target.mlvReadings = Utils.findRequiredViewAsType(source, R.id.mlv_readings_mutil_pdf_aty, "field 'mlvReadings'", MyListView.class);
  }

  @Override
  public void unbind() {
    MutilPDFActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be freed even while this binding object is
    // still held.
    target.mhHeader = null;
    target.llMain = null;
    target.ivLogo = null;
    target.tvProjectName = null;
    target.tvCompanyName = null;
    target.tvUserName = null;
    target.tvFirstDate = null;
    target.llFirstGPS = null;
    target.tvFirstGPS = null;
    target.tvLastDate = null;
    target.llLastGPS = null;
    target.tvLastGPS = null;
    target.tvAreaCount = null;
    target.tvMeasureMentPoint = null;
    target.tvMeasureTimes = null;
    target.tvNotes = null;
    target.ivNotes = null;
    target.mlvReadings = null;
  }
}
