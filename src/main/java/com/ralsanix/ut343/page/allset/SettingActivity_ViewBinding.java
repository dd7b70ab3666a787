/*
 * Wires SettingActivity's fields to views in its layout and routes clicks to target.onViewClicked.
 * The constructor finds each view by id under the source root. The ButterKnife Utils lookups throw
 * an IllegalStateException naming the field when an id is missing or the view has the wrong type,
 * so the layout must contain every id used here. Each clickable view gets a
 * DebouncingOnClickListener and is remembered in a private field. unbind nulls the activity's
 * fields, then detaches and forgets those listeners, and it can run only once per binding.
 */
package com.ralsanix.ut343.page.allset;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.view.MyHeader;

/**
 * Binds SettingActivity's 33 views and sends its 12 clickable views to onViewClicked, which tells
 * them apart by view id. unbind undoes all of it.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; while it is null, every binding has been undone.
   */
  private SettingActivity target;

  /**
   * Each clicked view is kept so that unbind can detach its listener.
   */
  private View llLanguageAllView;

  private View tvPdfPreviewView;

  private View tvExportPdfView;

  private View tvConnectDeviceView;

  private View tvAboutView;

  private View llSetUnitView;

  private View llSetProbeView;

  private View llHiLimitView;

  private View llLoLimitView;

  private View llMeasureSettingTopView;

  private View llPdfSettingTopView;

  private View llLogoAllView;

  /**
   * Uses the whole window decor view as the root for the lookups, so the content view must already
   * be set.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    // getDecorView covers the whole window, so views anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that every lookup searches. Views are assigned in the order written, so a
   * missing id stops the constructor with the earlier fields already set.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener; it is saved into that view's own field
    // before being overwritten.
    View view;
    // A view that is only a field is found and cast in one call, with no listener.
    target.mhHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_setting_aty, "field 'mhHeader'", MyHeader.class);
    // A view that is both a field and a click target is first found as a plain View, and castView
    // then checks its type. The field and the listener therefore share the same instance.
    view = Utils.findRequiredView(source, R.id.ll_language_all_setting_aty, "field 'llLanguageAll' and method 'onViewClicked'");
    target.llLanguageAll = Utils.castView(view, R.id.ll_language_all_setting_aty, "field 'llLanguageAll'", LinearLayout.class);
    llLanguageAllView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; every listener here calls the same method, which tells the views
        // apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language_setting_aty, "field 'tvLanguage'", TextView.class);
    target.ivMeasureSettingIcon = Utils.findRequiredViewAsType(source, R.id.iv_measure_setting_icon_setting_aty, "field 'ivMeasureSettingIcon'", ImageView.class);
    target.llMeasureSettingMain = Utils.findRequiredViewAsType(source, R.id.ll_measure_setting_main_setting_aty, "field 'llMeasureSettingMain'", LinearLayout.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit_setting_aty, "field 'tvUnit'", TextView.class);
    target.tvProbe = Utils.findRequiredViewAsType(source, R.id.tv_probe_setting_aty, "field 'tvProbe'", TextView.class);
    // The sounds and vibration switches, like the other SwitchButton fields, are bound as fields
    // only. Any toggle handling has to be added in the activity itself.
    target.sbSounds = Utils.findRequiredViewAsType(source, R.id.sb_sounds_setting_aty, "field 'sbSounds'", SwitchButton.class);
    target.sbVibration = Utils.findRequiredViewAsType(source, R.id.sb_vibration_setting_aty, "field 'sbVibration'", SwitchButton.class);
    target.tvHiLimit = Utils.findRequiredViewAsType(source, R.id.tv_hi_limit_setting_aty, "field 'tvHiLimit'", TextView.class);
    target.tvLoLimit = Utils.findRequiredViewAsType(source, R.id.tv_lo_limit_setting_aty, "field 'tvLoLimit'", TextView.class);
    target.ivPdfSettingIcon = Utils.findRequiredViewAsType(source, R.id.iv_pdf_setting_icon_setting_aty, "field 'ivPdfSettingIcon'", ImageView.class);
    target.llPdfSettingMain = Utils.findRequiredViewAsType(source, R.id.ll_pdf_setting_main_setting_aty, "field 'llPdfSettingMain'", LinearLayout.class);
    // The logo image is a field only; clicks on the logo row go through the ll_logo_all view bound
    // at the end of the constructor.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_setting_aty, "field 'ivLogo'", ImageView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name_setting_aty, "field 'etCompanyName'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name_setting_aty, "field 'etUserName'", EditText.class);
    // The PDF preview and export buttons are both fields and click targets, so the activity can
    // reach them and also receive their clicks.
    view = Utils.findRequiredView(source, R.id.tv_pdf_preview_setting_aty, "field 'tvPdfPreview' and method 'onViewClicked'");
    target.tvPdfPreview = Utils.castView(view, R.id.tv_pdf_preview_setting_aty, "field 'tvPdfPreview'", TextView.class);
    tvPdfPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_export_pdf_setting_aty, "field 'tvExportPdf' and method 'onViewClicked'");
    target.tvExportPdf = Utils.castView(view, R.id.tv_export_pdf_setting_aty, "field 'tvExportPdf'", TextView.class);
    tvExportPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The report switches and sbAutoSave are bound without listeners, like the sounds and
    // vibration switches above.
    target.sbChartShow = Utils.findRequiredViewAsType(source, R.id.sb_chart_show_setting_aty, "field 'sbChartShow'", SwitchButton.class);
    target.sbReadingsShow = Utils.findRequiredViewAsType(source, R.id.sb_readings_show_setting_aty, "field 'sbReadingsShow'", SwitchButton.class);
    target.sbNotesImgShow = Utils.findRequiredViewAsType(source, R.id.sb_notes_img_show_setting_aty, "field 'sbNotesImgShow'", SwitchButton.class);
    target.sbAutoSave = Utils.findRequiredViewAsType(source, R.id.sb_auto_save_setting_aty, "field 'sbAutoSave'", SwitchButton.class);
    target.sbGPSShow = Utils.findRequiredViewAsType(source, R.id.sb_gps_show_setting_aty, "field 'sbGPSShow'", SwitchButton.class);
    // The connect-device and about rows follow the same field-plus-listener pattern.
    view = Utils.findRequiredView(source, R.id.tv_connect_device_setting_aty, "field 'tvConnectDevice' and method 'onViewClicked'");
    target.tvConnectDevice = Utils.castView(view, R.id.tv_connect_device_setting_aty, "field 'tvConnectDevice'", TextView.class);
    tvConnectDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_setting_aty, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_about_setting_aty, "field 'tvAbout'", TextView.class);
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Project name, file-name row, language line, GPS row and the measure-setting containers are
    // fields only, so the activity can show, hide or read them.
    target.etProjectName = Utils.findRequiredViewAsType(source, R.id.et_project_name_setting_aty, "field 'etProjectName'", EditText.class);
    target.llFileNameAll = Utils.findRequiredViewAsType(source, R.id.ll_file_name_all_setting_aty, "field 'llFileNameAll'", LinearLayout.class);
    target.llFileNameLine = Utils.findRequiredViewAsType(source, R.id.ll_file_name_Line_setting_aty, "field 'llFileNameLine'", LinearLayout.class);
    target.llLanguageLine = Utils.findRequiredViewAsType(source, R.id.ll_language_line_setting_aty, "field 'llLanguageLine'", LinearLayout.class);
    target.llGpsAll = Utils.findRequiredViewAsType(source, R.id.ll_gps_all_setting_aty, "field 'llGpsAll'", LinearLayout.class);
    target.llGpsLine = Utils.findRequiredViewAsType(source, R.id.ll_gps_line_setting_aty, "field 'llGpsLine'", LinearLayout.class);
    target.llMeasureSettingAll = Utils.findRequiredViewAsType(source, R.id.ll_measure_setting_all_setting_aty, "field 'llMeasureSettingAll'", LinearLayout.class);
    target.llMeasureSettingLine = Utils.findRequiredViewAsType(source, R.id.ll_measure_setting_line_setting_aty, "field 'llMeasureSettingLine'", LinearLayout.class);
    // From here on, the click targets get no activity field; the only reference is the private one
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_set_unit_setting_aty, "method 'onViewClicked'");
    llSetUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Probe row: a click target only, with no activity field.
    view = Utils.findRequiredView(source, R.id.ll_set_probe_setting_aty, "method 'onViewClicked'");
    llSetProbeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The high and low limit rows each have their own listener, but both call the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_hi_limit_setting_aty, "method 'onViewClicked'");
    llHiLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lo_limit_setting_aty, "method 'onViewClicked'");
    llLoLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The measure-setting and PDF-setting header rows are click targets too, separate from the
    // icon and main panel fields bound earlier.
    view = Utils.findRequiredView(source, R.id.ll_measure_setting_top_setting_aty, "method 'onViewClicked'");
    llMeasureSettingTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pdf_setting_top_setting_aty, "method 'onViewClicked'");
    llPdfSettingTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup; by the time it succeeds, all 12 listener fields are non-null, which unbind
    // depends on.
    view = Utils.findRequiredView(source, R.id.ll_logo_all_setting_aty, "method 'onViewClicked'");
    llLogoAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the guard and the field nulling below keep working after this.target is
    // cleared.
    SettingActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that touches these fields gets a NullPointerException,
    // so unbind must come after the activity's last use of its views.
    target.mhHeader = null;
    target.llLanguageAll = null;
    target.tvLanguage = null;
    target.ivMeasureSettingIcon = null;
    target.llMeasureSettingMain = null;
    target.tvUnit = null;
    target.tvProbe = null;
    target.sbSounds = null;
    target.sbVibration = null;
    target.tvHiLimit = null;
    target.tvLoLimit = null;
    target.ivPdfSettingIcon = null;
    target.llPdfSettingMain = null;
    target.ivLogo = null;
    target.etCompanyName = null;
    target.etUserName = null;
    target.tvPdfPreview = null;
    target.tvExportPdf = null;
    target.sbChartShow = null;
    target.sbReadingsShow = null;
    target.sbNotesImgShow = null;
    target.sbAutoSave = null;
    target.sbGPSShow = null;
    target.tvConnectDevice = null;
    target.tvAbout = null;
    target.etProjectName = null;
    target.llFileNameAll = null;
    target.llFileNameLine = null;
    target.llLanguageLine = null;
    target.llGpsAll = null;
    target.llGpsLine = null;
    target.llMeasureSettingAll = null;
    target.llMeasureSettingLine = null;

    // Each listener is removed before its reference is dropped, so a click after unbind can no
    // longer reach the activity.
    llLanguageAllView.setOnClickListener(null);
    llLanguageAllView = null;
    tvPdfPreviewView.setOnClickListener(null);
    tvPdfPreviewView = null;
    tvExportPdfView.setOnClickListener(null);
    tvExportPdfView = null;
    tvConnectDeviceView.setOnClickListener(null);
    tvConnectDeviceView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    llSetUnitView.setOnClickListener(null);
    llSetUnitView = null;
    llSetProbeView.setOnClickListener(null);
    llSetProbeView = null;
    llHiLimitView.setOnClickListener(null);
    llHiLimitView = null;
    llLoLimitView.setOnClickListener(null);
    llLoLimitView = null;
    llMeasureSettingTopView.setOnClickListener(null);
    llMeasureSettingTopView = null;
    llPdfSettingTopView.setOnClickListener(null);
    llPdfSettingTopView = null;
    // Every saved view is non-null here only if the constructor finished, since a failed lookup
    // would have thrown before this binding existed.
    llLogoAllView.setOnClickListener(null);
    llLogoAllView = null;
  }
}
