/*
 * Connects PDFActivity's view fields to the views in its layout and clears them on unbind. Besides
 * the header, project, date and notes views, it binds a set of summary value views, a chart
 * container holding a line chart and a horizontal bar chart from MPAndroidChart, and a readings
 * container with its list. Every lookup runs under one root view and checks the view's type.
 * unbind clears the target first and then nulls each field.
 */
package com.ralsanix.ut343.page.pdf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.view.MyHeader;
import com.ralsanix.ut343.view.MyListView;

public class PDFActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; its null state is what lets unbind detect a
   * repeated call.
   */
  private PDFActivity target;

  /**
   * Searches the activity's whole window from its decor view, so setContentView must have run
   * before this binding is made.
   */
  public PDFActivity_ViewBinding(PDFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PDFActivity_ViewBinding(PDFActivity target, View source) {
    this.target = target;

    // Each id ends in _pdf_aty rather than _mutil_pdf_aty, so this class reads PDFActivity's own
    // layout, and a missing id or a wrong view class stops binding with an exception that names
    // the field.
    target.mhHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_pdf_aty, "field 'mhHeader'", MyHeader.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main_pdf_aty, "field 'llMain'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_pdf_aty, "field 'ivLogo'", ImageView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name_pdf_aty, "field 'tvProjectName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name_pdf_aty, "field 'tvCompanyName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_pdf_aty, "field 'tvUserName'", TextView.class);
    target.tvFirstDate = Utils.findRequiredViewAsType(source, R.id.tv_first_date_pdf_aty, "field 'tvFirstDate'", TextView.class);
    target.tvLastDate = Utils.findRequiredViewAsType(source, R.id.tv_last_date_pdf_aty, "field 'tvLastDate'", TextView.class);
    target.tvDateCount = Utils.findRequiredViewAsType(source, R.id.tv_date_count_pdf_aty, "field 'tvDateCount'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_pdf_aty, "field 'tvMax'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min_pdf_aty, "field 'tvMin'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg_pdf_aty, "field 'tvAvg'", TextView.class);
    target.tvDev = Utils.findRequiredViewAsType(source, R.id.tv_dev_pdf_aty, "field 'tvDev'", TextView.class);
    target.tvCv = Utils.findRequiredViewAsType(source, R.id.tv_cv_pdf_aty, "field 'tvCv'", TextView.class);
    target.tvHi = Utils.findRequiredViewAsType(source, R.id.tv_hi_pdf_aty, "field 'tvHi'", TextView.class);
    target.tvHiCount = Utils.findRequiredViewAsType(source, R.id.tv_hi_count_pdf_aty, "field 'tvHiCount'", TextView.class);
    target.tvLo = Utils.findRequiredViewAsType(source, R.id.tv_lo_pdf_aty, "field 'tvLo'", TextView.class);
    target.tvLoCount = Utils.findRequiredViewAsType(source, R.id.tv_lo_count_pdf_aty, "field 'tvLoCount'", TextView.class);
    // The chart container and both charts are looked up separately, so the layout must hold all
    // three ids even if only one chart is shown.
    target.llChartAll = Utils.findRequiredViewAsType(source, R.id.ll_chart_all_pdf_aty, "field 'llChartAll'", LinearLayout.class);
    target.lcChar = Utils.findRequiredViewAsType(source, R.id.lc_char_pdf_aty, "field 'lcChar'", LineChart.class);
    target.hbcChar = Utils.findRequiredViewAsType(source, R.id.hbc_char_pdf_aty, "field 'hbcChar'", HorizontalBarChart.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes_pdf_aty, "field 'tvNotes'", TextView.class);
    target.ivNotes = Utils.findRequiredViewAsType(source, R.id.iv_notes_pdf_aty, "field 'ivNotes'", ImageView.class);
    target.llReadingsAll = Utils.findRequiredViewAsType(source, R.id.ll_readings_all_pdf_aty, "field 'llReadingsAll'", LinearLayout.class);
    // The readings list sits inside llReadingsAll, bound just before it; both must be found for
    // binding to succeed.
    target.mlvReadings = Utils.findRequiredViewAsType(source, R.id.mlv_readings_pdf_aty, "field 'mlvReadings'", MyListView.class);
  }

  @Override
  public void unbind() {
    PDFActivity target = this.target;
    // Throws on a repeated call instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so none of PDFActivity's views stay
    // referenced after unbinding.
    target.mhHeader = null;
    target.llMain = null;
    target.ivLogo = null;
    target.tvProjectName = null;
    target.tvCompanyName = null;
    target.tvUserName = null;
    target.tvFirstDate = null;
    target.tvLastDate = null;
    target.tvDateCount = null;
    target.tvMax = null;
    target.tvMin = null;
    target.tvAvg = null;
    target.tvDev = null;
    target.tvCv = null;
    target.tvHi = null;
    target.tvHiCount = null;
    target.tvLo = null;
    target.tvLoCount = null;
    target.llChartAll = null;
    target.lcChar = null;
    target.hbcChar = null;
    target.tvNotes = null;
    target.ivNotes = null;
    target.llReadingsAll = null;
    target.mlvReadings = null;
  }
}
