/*
 * Checks the rules under traditional projects by sending frames through the gauge object and
 * working the settings screen. It then reads back the screens, the stored readings and the stored
 * ProjectSet. The helpers open, values and storedSet give a project named Hull with readings in
 * μm, its stored values in order, and its settings row reloaded from storage. The tests cover the
 * value cap and unit switches that gauge frames carry, and conversion of limits and readings on a
 * unit change. They also cover statistics over readings in use, a reading still queued as the
 * project is destroyed, and the limit popup's checks. The last ones check histogram bins,
 * discarding a project and notes.
 */
package com.ralsanix.ut343;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.ralsanix.ut343.bean.NotesData;
import com.ralsanix.ut343.bean.Project;
import com.ralsanix.ut343.bean.ProjectSet;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.page.allset.SettingActivity;
import com.ralsanix.ut343.page.main.MainActivity;
import com.ralsanix.ut343.page.traditionalproject.TraditionalProjectActivity;
import com.ralsanix.ut343.util.MyPackSharedpreferences;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The rules under jobs 4, 9 and 10: frame parsing, units, statistics, the limit popup, the histogram. */
public class TraditionalRulesTest extends AppTestBase {

    /**
     * Opens a fresh traditional project named Hull and measures the given readings.
     */
    private TraditionalProjectActivity open(double... readingsUm) {
        TraditionalProjectActivity project = openTraditional("Hull");
        measure(readingsUm);
        return project;
    }

    private static double[] values(Activity project) {
        // Stored values come oldest first, in whatever unit the project now uses.
        return readings(project).stream().mapToDouble(TestData::getDateValue).toArray();
    }

    private static ProjectSet storedSet(Activity project) {
        // The set is loaded through the project DAO instead of the activity's copy, so the checks
        // see what was saved.
        return stored().getProjectDao().load(((TraditionalProjectActivity) project).thisProject.getProjectId()).getProjectSet();
    }

    @Test
    public void measurementFramesGiveValueUnitAndBaseAndDropValuesFrom2000() {
        // 2000 is dropped and 1999.99 is kept, so values from 2000 up are cut off.
        TraditionalProjectActivity project = open(2000, 1999.99);
        gauge.sendMeasurement(12.34, false);
        idle();
        assertEquals(2, readings(project).size());
        // While the unit is μm, 12.34 shows with one decimal.
        assertEquals("12.3", text(project, R.id.tv_date_t_live_fgt));
        assertEquals("NFe", text(project, R.id.tv_type_t_live_fgt));
        assertEquals("2", text(project, R.id.tv_count_t_live_fgt));

        // The gauge turns to mil while the screen is paused, so its settings frame is dropped;
        // the next reading's unit converts the project and its stored readings.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(project);
        gauge.changeSettings("mil", "Fe", 50000, 2000);
        idle();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(project);
        assertEquals("um", storedSet(project).getUnit());
        gauge.sendMeasurement(25.4, false);
        idle();
        // The value 25.4 is stored and shown as 25.4 / 25.4 = 1.00, with two decimals in mil.
        assertEquals("1.00", text(project, R.id.tv_date_t_live_fgt));
        assertEquals("mil", text(project, R.id.tv_unit_t_live_fgt));
        assertEquals("Fe", text(project, R.id.tv_type_t_live_fgt));
        double[] stored = values(project);
        // Earlier readings are divided by 25.4 in storage.
        assertEquals(1999.99 / 25.4, stored[0], 1e-9);
        assertEquals(12.34 / 25.4, stored[1], 1e-9);
        assertEquals(1.0, stored[2], 1e-9);
        assertEquals("mil", storedSet(project).getUnit());
    }

    @Test
    public void settingsFramesSetUnitProbeAndLimits() {
        TraditionalProjectActivity project = open(254);
        // Limits in a settings frame are hundredths of μm, as the popup test shows with 300
        // becoming 30000. So 25400 is 254 μm = 10 mil, and 2540 is 25.4 μm = 1 mil.
        gauge.changeSettings("mil", "NFe", 25400, 2540);
        idle();
        assertEquals("10.00", text(project, R.id.tv_hi_limit_t_live_fgt));
        assertEquals("1.00", text(project, R.id.tv_lo_limit_t_date_fgt));
        assertEquals("10.00", text(project, R.id.tv_date_t_live_fgt));
        assertEquals("mil", text(project, R.id.tv_unit_t_live_fgt));
        // The stored 254 μm reading is converted to 10 mil along with the limits.
        assertEquals(10.0, values(project)[0], 1e-9);
        ProjectSet set = storedSet(project);
        assertEquals("NFe", set.getProbe());
        assertEquals(10.0, set.getHiLimit(), 1e-9);
        assertEquals(1.0, set.getLoLimit(), 1e-9);

        // Back in μm, 30000 is 300 μm and 1000 is 10 μm, with one decimal, and the reading returns
        // to 254.
        gauge.changeSettings("um", "Auto", 30000, 1000);
        idle();
        assertEquals("300.0", text(project, R.id.tv_hi_limit_t_live_fgt));
        assertEquals("10.0", text(project, R.id.tv_lo_limit_t_live_fgt));
        assertEquals(254.0, values(project)[0], 1e-9);
        // The probe is stored as the frame gives it, Auto included.
        assertEquals("Auto", storedSet(project).getProbe());
    }

    @Test
    public void unitChoiceConvertsLimitsAndStoredReadings() {
        TraditionalProjectActivity project = open(254);
        SettingActivity settings = openSettings(project);
        assertEquals("500.0", text(settings, R.id.tv_hi_limit_setting_aty));

        click(settings, R.id.ll_set_unit_setting_aty);
        latestAlert().findViewById(R.id.rb_mil_setting_dlg).performClick();
        idle();
        // In mil, 500 / 25.4 = 19.685 shows as 19.69, and 20 / 25.4 = 0.787 shows as 0.79.
        assertEquals("19.69", text(settings, R.id.tv_hi_limit_setting_aty));
        assertEquals("0.79", text(settings, R.id.tv_lo_limit_setting_aty));
        assertEquals(10.0, values(project)[0], 1e-9);
        // The data list row prints value and unit with no space between them.
        assertEquals("10.00mil", rowText(row(project, R.id.lv_main_t_date_fgt, 0), R.id.tv_date_date_record_list));

        click(settings, R.id.ll_set_unit_setting_aty);
        latestAlert().findViewById(R.id.rb_um_setting_dlg).performClick();
        idle();
        // Converting back gives exactly 500.0 and 20.0. Multiplying the shown 19.69 by 25.4 would
        // give 500.1 instead.
        assertEquals("500.0", text(settings, R.id.tv_hi_limit_setting_aty));
        assertEquals("20.0", text(settings, R.id.tv_lo_limit_setting_aty));
        assertEquals(254.0, values(project)[0], 1e-9);
        assertEquals("254.0μm", rowText(row(project, R.id.lv_main_t_date_fgt, 0), R.id.tv_date_date_record_list));
        // The unit choice is also sent to the gauge.
        assertEquals("um", gauge.getUnit());
    }

    @Test
    public void statisticsCountOnlyReadingsInUse() {
        // The gauge's limits are 500.0 and 20.0.
        TraditionalProjectActivity project = open(10, 30, 50, 600);
        // Average: (10 + 30 + 50 + 600) / 4 = 172.5.
        assertEquals("172.5", text(project, R.id.tv_avg_t_date_fgt));
        // The deviation divides by the count. The squared deviations sum to 244475, and 244475 / 4
        // = 61118.75 has root 247.22; dividing by 3 would give 285.47.
        assertEquals("247.22", text(project, R.id.tv_dev_t_date_fgt));
        // CV is the deviation over the average: 247.22 / 172.5 = 143.3%.
        assertEquals("143.3%", text(project, R.id.tv_cv_t_date_fgt));
        // 600 is above 500 and 10 is below 20, so each count is one of four. The text ends with a
        // space.
        assertEquals("1 (25.0%) ", text(project, R.id.tv_hi_count_t_date_fgt));
        assertEquals("1 (25.0%) ", text(project, R.id.tv_lo_count_t_date_fgt));

        // The newest row, 600, taken out of use through its detail dialog.
        row(project, R.id.lv_main_t_date_fgt, 0).findViewById(R.id.iv_warm_date_record_list).performClick();
        idle();
        assertEquals("600.0 μm", ((TextView) latestAlert().findViewById(R.id.tv_data_show_data_dlg)).getText().toString());
        tap(latestAlert().findViewById(R.id.sb_use_show_data_dlg));
        // Oldest first, so index 3 is the 600.
        assertFalse(readings(project).get(3).getIfUse());
        assertEquals("50.0", text(project, R.id.tv_max_t_live_fgt));
        // Over 10, 30 and 50 the average is 30, and the deviation is √((400 + 0 + 400) / 3) =
        // 16.33. CV is 16.33 / 30 = 54.4%. None is above 500, and one of three, 33.3%, is below
        // 20.
        assertEquals("30.0", text(project, R.id.tv_avg_t_date_fgt));
        assertEquals("16.33", text(project, R.id.tv_dev_t_date_fgt));
        assertEquals("54.4%", text(project, R.id.tv_cv_t_live_fgt));
        assertEquals("0 (0.0%) ", text(project, R.id.tv_hi_count_t_date_fgt));
        assertEquals("1 (33.3%) ", text(project, R.id.tv_lo_count_t_live_fgt));
        // The excluded row gains its delete control.
        assertEquals(View.VISIBLE, row(project, R.id.lv_main_t_date_fgt, 0)
                .findViewById(R.id.ll_del_date_record_list).getVisibility());
    }

    /** A reading taken in while the project closes leaves updates queued for its pages, which must not reach them. */
    @Test
    public void readingQueuedAsTheProjectClosesIsDropped() {
        MainActivity home = startConnected();
        click(home, R.id.ll_new_project_main_aty);
        Activity newProject = next(home);
        create(newProject, "Hull", R.id.ll_traditional_project_new_project_aty, "");
        // The project is launched through a controller so its lifecycle can be run step by step.
        ActivityController<TraditionalProjectActivity> project = launch(shadowOf(newProject).getNextStartedActivity());
        gauge.sendMeasurement(12);
        // Only one task runs, which stores the reading. What it queued stays on the looper.
        shadowOf(Looper.getMainLooper()).runOneTask();
        project.pause().stop().destroy();
        // The queued work runs only now, after destroy. An exception there, or a second stored
        // reading, fails the test.
        idle();
        assertEquals(1, readings(project.get()).size());
    }

    /** Types {@code value} into the open limit popup and confirms; the toast shown, or null. */
    private String confirmLimit(String value) {
        // Toasts are reset first, so a null result means this confirm showed none.
        ShadowToast.reset();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_input_input_limit_pw)).setText(value);
        popup.getContentView().findViewById(R.id.tv_confirm_input_limit_pw).performClick();
        idle();
        return toast();
    }

    @Test
    public void limitPopupRefusesBadValuesAndSendsGoodOnes() {
        SettingActivity settings = openSettings(open());
        click(settings, R.id.ll_hi_limit_setting_aty);
        // An empty field and a lone dot both get the message asking for a value.
        assertEquals(app.getString(R.string.aty_input_input_value), confirmLimit(""));
        assertEquals(app.getString(R.string.aty_input_input_value), confirmLimit("."));
        // 2000 and 20 each get their own message. 300 is accepted with no toast and sent to the
        // gauge as 300 × 100 = 30000.
        assertEquals(app.getString(R.string.aty_input_texta26), confirmLimit("2000"));
        assertEquals(app.getString(R.string.aty_input_texta24), confirmLimit("20"));
        assertNull(confirmLimit("300"));
        assertEquals(30000, gauge.getHiLimit());
        assertEquals("300.0", text(settings, R.id.tv_hi_limit_setting_aty));

        click(settings, R.id.ll_lo_limit_setting_aty);
        // A low limit of 300, equal to the high limit just set, is refused. 25.5 is sent as 2550.
        assertEquals(app.getString(R.string.aty_input_texta25), confirmLimit("300"));
        assertNull(confirmLimit("25.5"));
        assertEquals(2550, gauge.getLoLimit());

        click(settings, R.id.ll_set_unit_setting_aty);
        latestAlert().findViewById(R.id.rb_mil_setting_dlg).performClick();
        click(settings, R.id.ll_hi_limit_setting_aty);
        // 80 mil is 80 × 25.4 = 2032 μm, above the 2000 refused in μm, and it gets the same
        // message. The popup stays open and the gauge keeps 30000.
        assertEquals(app.getString(R.string.aty_input_texta26), confirmLimit("80"));
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(30000, gauge.getHiLimit());
    }

    @Test
    public void histogramBinWidthFollowsTheRangeAndCountsEachReadingOnce() {
        // Readings 10 and 12.5 have a spread of 2.5, which gives bins 1 wide, so the bar width is
        // 0.5, half a bin.
        TraditionalProjectActivity project = open(10, 12.5);
        HorizontalBarChart chart = project.findViewById(R.id.hbc_hb_char_t_graph_fgt);
        assertEquals(0.5f, chart.getData().getBarWidth(), 0);
        // Keys are offsets from the floored minimum 10: 10 sits at 0 and 12.5 at 2.
        assertEquals(Map.of(0f, 1f, 2f, 1f), bins(chart));

        // Adding 47 widens the spread to 37 and the bins to 5, with bar width 2.5. 10 and 12.5 now
        // share the bin at 0, and 47 sits at 35, the bin 45-50.
        measure(47);
        BarData data = chart.getData();
        assertEquals(2.5f, data.getBarWidth(), 0);
        assertEquals(Map.of(0f, 2f, 35f, 1f), bins(chart));
        assertEquals("45-50", chart.getXAxis().getValueFormatter().getFormattedValue(35f));

        // After the toggle, the bar chart is the one shown.
        click(project, R.id.iv_change_chart_t_graph_fgt);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, project.findViewById(R.id.lc_line_char_t_graph_fgt).getVisibility());
    }

    @Test
    public void leavingWithoutAutoSaveAsksAndDiscardDeletesTheProjectAndItsRows() {
        // With auto save off, leaving the project asks before saving.
        MyPackSharedpreferences.putBooleanPreferences(app, "auto_save", false);
        TraditionalProjectActivity project = open(10);
        Project thisProject = project.thisProject;
        click(project, R.id.ll_return_header_view);
        // The negative button discards the project.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // Discarding deletes the readings and the project's own project, notes and settings rows,
        // then starts the main screen.
        assertTrue(readings(project).isEmpty());
        assertNull(stored().getProjectDao().load(thisProject.getProjectId()));
        assertNull(stored().getNotesDataDao().load(thisProject.getNotesId()));
        assertNull(stored().getProjectSetDao().load(thisProject.getProjectSetId()));
        assertEquals(MainActivity.class.getName(), shadowOf(project).getNextStartedActivity().getComponent().getClassName());
        assertTrue(project.isFinishing());
    }

    /** Notes: a photo from the picker shows and can be deleted; leaving saves the text and the photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void notesKeepTheirTextAndPickedPhoto() throws Exception {
        TraditionalProjectActivity project = openTraditional("Hull");
        ((ViewPager) project.findViewById(R.id.vp_main_traditional_project_aty)).setCurrentItem(3);
        idle();
        ImageView photo = project.findViewById(R.id.iv_get_photo_t_notes_fgt);
        click(project, R.id.iv_get_photo_t_notes_fgt);
        // The picked image is 40 pixels wide.
        pickImage(project);
        assertEquals(40, photo.getDrawable().getIntrinsicWidth());
        click(project, R.id.iv_delete_photo_t_notes_fgt);
        // Deleting the photo leaves picPath as an empty string, not null.
        assertEquals("", project.picPath);
        assertEquals(View.GONE, project.findViewById(R.id.iv_delete_photo_t_notes_fgt).getVisibility());

        click(project, R.id.iv_get_photo_t_notes_fgt);
        String path = pickImage(project);
        assertEquals(40, photo.getDrawable().getIntrinsicWidth());
        ((EditText) project.findViewById(R.id.et_input_notes_t_notes_fgt)).setText("Primer");
        // The stored path must be the one from the second pick, not the deleted first one.
        click(project, R.id.ll_return_header_view);
        NotesData notes = stored().getNotesDataDao().load(project.thisProject.getNotesId());
        assertEquals("Primer", notes.getNotesText());
        assertEquals(path, notes.getPicPath());
    }
}
