/*
 * Checks the rules behind multi-point projects by driving the screens, then reading the stored
 * Area and TestData rows back through the DAOs. The tests cover how readings fill areas and open
 * new ones up to a cap of ten, and how per-area statistics skip readings taken out of use. They
 * also cover what the edit screen does to an area and which area stays chosen after deletions. The
 * rest check how the histogram bins group averages and how a position is stored with a reading.
 * The confirm helper and assertNextReadingInChosenListedArea are shared by the edit and delete
 * tests.
 */
package com.ralsanix.ut343;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.ralsanix.ut343.bean.Area;
import com.ralsanix.ut343.bean.AreaDao;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.bean.TestDataDao;
import com.ralsanix.ut343.page.mutilproject.MutilProjectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The rules a multi-point project rests on: area filling, per-area statistics, edit results, the histogram. */
public class MultiRulesTest extends AppTestBase {

    /**
     * Presses a button that asks for confirmation and accepts the alert through its positive
     * button. It then lets the main looper run so the result lands before the next assertion.
     */
    private static void confirm(Activity edit, int buttonId) {
        click(edit, buttonId);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void areasFillByThreesPerPointUpToTen() {
        MutilProjectActivity project = openMulti("Rules", "1");
        // Adding an area makes the new second area the chosen one, so the reading 5 goes there:
        // that area ends with one reading.
        click(project, R.id.ll_add_new_area_m_live_frt);
        measure(5);
        // Choosing the first row moves the choice back, so 6, 7 and 8 fill area one and 9 opens
        // area three.
        shadowOf((ListView) project.findViewById(R.id.lv_main_m_live_frt)).performItemClick(0);
        idle();
        measure(6, 7, 8, 9);

        // The chosen first area took three readings; the fourth opened a third area, now the only one chosen.
        List<Area> areas = areas();
        assertEquals(3, areas.size());
        assertEquals(3, readings(areas.get(0)));
        assertEquals(1, readings(areas.get(1)));
        assertEquals(1, readings(areas.get(2)));
        assertFalse(areas.get(0).getIfChoose() || areas.get(1).getIfChoose());
        assertTrue(areas.get(2).getIfChoose());

        // Two more fill the third area and 21 open seven more; at ten areas the next reading is dropped.
        measure(new double[24]);
        assertEquals(10, areas().size());
        // 28 stored readings: 5, then 6 to 9, then 23 of the zeros. The 24th zero is not stored.
        assertEquals(28, MyApplication.getDaoInstant().getTestDataDao().count());
        click(project, R.id.ll_add_new_area_m_live_frt);
        // Adding an area by hand at the cap shows a toast and adds nothing.
        assertEquals("At most 10 areas", toast());
        assertEquals(10, areas().size());
    }

    @Test
    public void areaStatisticsCountOnlyReadingsInUse() {
        // Two points per area, so the three readings 10, 20 and 60 all stay in the first area.
        MutilProjectActivity project = openMulti("Rules", "2");
        measure(10, 20, 60);
        View live = row(project, R.id.lv_main_m_live_frt, 0);
        // Before any exclusion: max 60, min 10 and average 90 / 3 = 30.
        assertEquals("60.0 10.0 30.0", rowText(live, R.id.tv_max_area_live_list) + " "
                + rowText(live, R.id.tv_min_area_live_list) + " " + rowText(live, R.id.tv_avg_area_live_list));

        // The Data tab's first reading opens its detail; its switch takes it out of the statistics.
        row(project, R.id.lv_main_m_date_fgt, 0).findViewById(R.id.iv_first_warm_data_point_view).performClick();
        idle();
        Dialog detail = ShadowDialog.getLatestDialog();
        // The detail shows the value with a space before the unit, plus the probe the reading was
        // taken with.
        assertEquals("10.0 μm", ((TextView) detail.findViewById(R.id.tv_data_show_data_dlg)).getText().toString());
        assertEquals("Fe", ((TextView) detail.findViewById(R.id.tv_sub_show_data_dlg)).getText().toString());
        tap(detail.findViewById(R.id.sb_use_show_data_dlg));

        // Rows are ordered by DataId ascending, so index 0 is the reading 10 that was just
        // excluded.
        List<TestData> stored = stored().getTestDataDao().queryBuilder().orderAsc(TestDataDao.Properties.DataId).list();
        assertFalse(stored.get(0).getIfUse());
        live = row(project, R.id.lv_main_m_live_frt, 0);
        // Min starts from the first reading in use, the average divides by the readings in use.
        assertEquals("60.0 20.0 40.0", rowText(live, R.id.tv_max_area_live_list) + " "
                + rowText(live, R.id.tv_min_area_live_list) + " " + rowText(live, R.id.tv_avg_area_live_list));
        // The point view in the live row also follows the readings in use.
        assertEquals("40.0", rowText(live, R.id.tv_value_point_view));
        View data = row(project, R.id.lv_main_m_date_fgt, 0);
        assertEquals("40.0", rowText(data, R.id.tv_avg_area_data_list));
        // Once excluded, the reading shows its delete control in the Data tab.
        assertEquals(View.VISIBLE, data.findViewById(R.id.ll_first_del_data_point_view).getVisibility());
    }

    @Test
    public void editAreaHidesTargetAndClearsReadings() {
        MutilProjectActivity project = openMulti("Rules", "2");
        // Two readings go into the first area so the reset has something to clear.
        measure(10, 20);
        Activity edit = editArea(project, 0);
        // The first edit only switches the target on, and that makes the live row show its target
        // block.
        tap(edit.findViewById(R.id.sb_target_edit_area_aty));
        leave(edit, R.id.tv_confirm_edit_area_aty, project);
        assertEquals(View.VISIBLE, row(project, R.id.lv_main_m_live_frt, 0).findViewById(R.id.ll_target_value_area_live_list).getVisibility());

        edit = editArea(project, 0);
        // On reopening, the target section is visible, matching the stored flag.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_target_main_edit_area_aty).getVisibility());
        tap(edit.findViewById(R.id.sb_target_edit_area_aty));
        // Switching the target off hides the section with INVISIBLE, which keeps its space, while
        // the live row later uses GONE.
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.ll_target_main_edit_area_aty).getVisibility());
        // Resetting the data leaves the edit screen open, so the target change still has to be
        // confirmed afterwards.
        confirm(edit, R.id.tv_reset_data_edit_area_aty);
        assertFalse(edit.isFinishing());
        leave(edit, R.id.tv_confirm_edit_area_aty, project);

        Area area = areas().get(0);
        assertFalse(area.getIfShowTarget());
        assertEquals(0, readings(area));
        View live = row(project, R.id.lv_main_m_live_frt, 0);
        assertEquals(View.GONE, live.findViewById(R.id.ll_target_value_area_live_list).getVisibility());
        // With no readings, the maximum shows as 0.0.
        assertEquals("0.0", rowText(live, R.id.tv_max_area_live_list));
        // The cleared area takes the next reading.
        measure(30);
        assertEquals(1, readings(area));
    }

    /** The next reading must land in an area that is listed on screen and the only one flagged chosen. */
    private void assertNextReadingInChosenListedArea(MutilProjectActivity project) {
        measure(10);
        // The newest reading by DataId is the one just measured.
        TestData last = MyApplication.getDaoInstant().getTestDataDao().queryBuilder().orderDesc(TestDataDao.Properties.DataId).limit(1).unique();
        List<Area> chosen = MyApplication.getDaoInstant().getAreaDao().queryBuilder().where(AreaDao.Properties.IfChoose.eq(true)).list();
        assertEquals(1, chosen.size());
        assertEquals(chosen.get(0).getAreaId(), last.getAreaId());
        // The on-screen list must match the stored areas, so a deleted area cannot linger as a
        // row.
        assertEquals(areas().size(), ((ListView) project.findViewById(R.id.lv_main_m_live_frt)).getAdapter().getCount());
        // project.areas is the activity's own list, checked apart from the adapter.
        assertTrue(project.areas.stream().anyMatch(a -> a.getAreaId().equals(last.getAreaId())));
    }

    @Test
    public void deletingAnAreaKeepsMeasuringIntoAChosenArea() {
        // Five points per area keeps each reading here in one area. The two additions make three
        // areas.
        MutilProjectActivity project = openMulti("Rules", "5");
        click(project, R.id.ll_add_new_area_m_live_frt);
        click(project, R.id.ll_add_new_area_m_live_frt);

        // The chosen area is the last one.
        confirm(editArea(project, 2), R.id.tv_delete_edit_area_aty);
        assertNextReadingInChosenListedArea(project);
        // The chosen area comes before others.
        shadowOf((ListView) project.findViewById(R.id.lv_main_m_live_frt)).performItemClick(0);
        idle();
        // Deleting the chosen first area leaves one area, which must take over as the chosen one.
        confirm(editArea(project, 0), R.id.tv_delete_edit_area_aty);
        assertNextReadingInChosenListedArea(project);
        // The only area: its readings go with it and a new area takes the next one.
        confirm(editArea(project, 0), R.id.tv_delete_edit_area_aty);
        // Deleting the last area also removes its readings from storage.
        assertEquals(0, MyApplication.getDaoInstant().getTestDataDao().count());
        assertNextReadingInChosenListedArea(project);
    }

    @Test
    public void histogramCountsGroupAveragesInBinsSizedBySpread() {
        MutilProjectActivity project = openMulti("Rules", "5");
        // Five points per area put all fifteen readings in one area, in groups of three. The group
        // averages are 12.3, 17, 18, 40 and 30.
        measure(12.3, 12.3, 12.3, 17, 17, 17, 18, 18, 18, 40, 40, 40, 30, 30, 30);
        row(project, R.id.lv_main_m_graph_fgt, 0).findViewById(R.id.iv_change_chart_mutil_graph_list).performClick();

        // Spread 27.7 gives bins 5 wide from the floored minimum 12; an upper edge belongs to its bin.
        HorizontalBarChart chart = row(project, R.id.lv_main_m_graph_fgt, 0).findViewById(R.id.hbc_hb_char_mutil_graph_list);
        // The bar width is half the bin width: 5 / 2 = 2.5.
        assertEquals(2.5f, chart.getData().getBarWidth(), 0f);
        assertEquals("12-17", chart.getXAxis().getValueFormatter().getFormattedValue(0));
        // Keys are offsets from 12. 12.3 and 17 fall in 12-17 at 0, 18 in 17-22 at 5, 30 in 27-32
        // at 15 and 40 in 37-42 at 25.
        assertEquals(Map.of(0f, 2f, 5f, 1f, 15f, 1f, 25f, 1f), bins(chart));
    }

    @Test
    public void readingsCarryTheHemispheresOfTheirPosition() {
        // A position south and west, so both coordinates are negative.
        Location santiago = new Location(LocationManager.GPS_PROVIDER);
        santiago.setLatitude(-33.8688);
        santiago.setLongitude(-70.6693);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(santiago);
        openMulti("Rules", "1");
        measure(10);
        TestData reading = stored().getTestDataDao().loadAll().get(0);
        // Degrees, minutes and seconds come from the absolute value. 0.8688 × 60 = 52.128 gives 52
        // minutes, and 0.128 × 60 = 7.68 seconds. S marks the negative latitude.
        assertEquals("33°52'7.68\" S", reading.getLatitude());
        // Likewise 0.6693 × 60 = 40.158 gives 40 minutes and 0.158 × 60 = 9.48 seconds. W marks
        // the negative longitude.
        assertEquals("70°40'9.48\" W", reading.getLongitude());
    }

    @Test
    public void reportHistogramStartsAtTheLowestReadingAlsoWhenItIsExcluded() {
        MutilProjectActivity project = openMulti("Rules", "1");
        // One point per area puts 5, 30 and 31 in a single group. The first reading, 5, is then
        // taken out of use.
        measure(5, 30, 31);
        row(project, R.id.lv_main_m_date_fgt, 0).findViewById(R.id.iv_first_warm_data_point_view).performClick();
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sb_use_show_data_dlg));
        Activity settings = openSettings(project);
        // The preview button also starts the PDF screen, whose list row carries the histogram.
        click(settings, R.id.tv_pdf_preview_setting_aty);
        Activity pdf = next(settings);

        // The group average 22 falls in the bin labelled 20-25: bins 5 wide from the floored minimum 5.
        HorizontalBarChart chart = row(pdf, R.id.mlv_readings_mutil_pdf_aty, 0).findViewById(R.id.hbc_hb_char_mutil_graph_list);
        // The group average still counts the excluded 5: (5 + 30 + 31) / 3 = 22. That is offset 17
        // from the minimum 5, inside the bin that starts at 15.
        assertEquals("20-25", chart.getXAxis().getValueFormatter().getFormattedValue(15));
        // One group gives one bar of height one.
        assertEquals(Map.of(15f, 1f), bins(chart));
    }
}
