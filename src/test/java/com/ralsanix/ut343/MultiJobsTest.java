/*
 * Drives multi-point projects end to end through their screens. Each test opens a project with a
 * name and a point count, then feeds readings. It checks the stored Area rows and the text of the
 * live list rows. The report test goes from the settings screen to the PDF screen, lets it run,
 * then reads back the saved file and the share intent that screen starts.
 */
package com.ralsanix.ut343;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralsanix.ut343.bean.Area;
import com.ralsanix.ut343.page.mutilproject.MutilProjectActivity;
import com.ralsanix.ut343.util.FileUtil;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** Jobs 5, 6 and 11: a multi-point project, editing one of its areas, and its PDF report. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiJobsTest extends AppTestBase {

    @Test
    public void multiPointReadingsFillAreasOfThreePerPoint() {
        // With one point, an area holds three readings. So 10, 20 and 30 fill the first area and
        // 40 opens a second one.
        MutilProjectActivity project = openMulti("Bridge", "1");
        measure(10, 20, 30, 40);

        List<Area> areas = areas();
        assertEquals(2, areas.size());
        assertEquals(3, readings(areas.get(0)));
        assertEquals(1, readings(areas.get(1)));
        // The area opened by the fourth reading becomes the chosen one.
        assertTrue(areas.get(1).getIfChoose());
        View first = row(project, R.id.lv_main_m_live_frt, 0);
        // Statistics of 10, 20 and 30: max 30, min 10 and average (10 + 20 + 30) / 3 = 20. Each is
        // printed with one decimal and no unit.
        assertEquals("30.0", rowText(first, R.id.tv_max_area_live_list));
        assertEquals("10.0", rowText(first, R.id.tv_min_area_live_list));
        assertEquals("20.0", rowText(first, R.id.tv_avg_area_live_list));
        // The first-reading column of the second row carries the unit, unlike the statistics
        // columns.
        assertEquals("40.0μm", rowText(row(project, R.id.lv_main_m_live_frt, 1), R.id.tv_first_data_area_live_list));
    }

    @Test
    public void editAreaRenamesAndShowsTarget() {
        MutilProjectActivity project = openMulti("Deck", "2");
        Activity edit = editArea(project, 0);
        ((EditText) edit.findViewById(R.id.et_name_edit_area_aty)).setText("North");
        // The switch turns the target on, and its value and tolerance fields are filled before
        // confirming.
        tap(edit.findViewById(R.id.sb_target_edit_area_aty));
        ((EditText) edit.findViewById(R.id.et_target_value_edit_area_aty)).setText("50");
        ((EditText) edit.findViewById(R.id.et_target_tolerance_edit_area_aty)).setText("5");
        // The project's list has to show the new name once control returns to it.
        leave(edit, R.id.tv_confirm_edit_area_aty, project);

        Area area = areas().get(0);
        assertEquals("North", area.getName());
        assertTrue(area.getIfShowTarget());
        View first = row(project, R.id.lv_main_m_live_frt, 0);
        // The live row puts the word Area before the stored name. It shows the target as value ±
        // tolerance, each with one decimal.
        assertEquals("Area North", rowText(first, R.id.tv_name_area_live_list));
        assertEquals("50.0 ± 5.0", rowText(first, R.id.tv_target_value_area_live_list));
    }

    @Test
    public void multiPointReportIsWrittenAndShared() throws Exception {
        MutilProjectActivity project = openMulti("Tank", "1");
        measure(10, 20, 30, 40);
        Activity settings = openSettings(project);
        click(settings, R.id.tv_export_pdf_setting_aty);
        Activity pdf = next(settings);
        // The clock is moved 2500 ms ahead before the report screen's text, the file and the
        // started intent are checked.
        idleFor(2500);

        assertEquals("2", text(pdf, R.id.tv_area_count_mutil_pdf_aty));
        assertEquals("1", text(pdf, R.id.tv_measurement_point_mutil_pdf_aty));
        // Two areas, one point per area and four readings in all. The readings list has one child
        // per area.
        assertEquals("4", text(pdf, R.id.tv_measure_times_mutil_pdf_aty));
        assertEquals(2, ((ListView) pdf.findViewById(R.id.mlv_readings_mutil_pdf_aty)).getChildCount());
        // The report is named ut_ plus the project name, under the app's PDF folder.
        File file = new File(FileUtil.MYSAVE_PDF_PATH + "ut_Tank.pdf");
        try (PDDocument document = Loader.loadPDF(file)) {
            assertTrue(document.getNumberOfPages() > 0);
        }
        // Sharing goes through a chooser that wraps a send intent. Its stream is the report's file
        // Uri.
        Intent chooser = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
