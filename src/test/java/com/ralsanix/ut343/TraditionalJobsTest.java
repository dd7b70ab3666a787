/*
 * Drives traditional projects end to end. Readings sent by the gauge object become TestData rows
 * and show on the live and data tabs. Settings changed on the settings screen reach both the gauge
 * and the stored Project and ProjectSet. Export writes a PDF and offers it through a chooser. Each
 * test reads the screens back after letting the main looper run.
 */
package com.ralsanix.ut343;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.ralsanix.ut343.bean.Project;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.page.allset.SettingActivity;
import com.ralsanix.ut343.page.pdf.PDFActivity;
import com.ralsanix.ut343.page.traditionalproject.TraditionalProjectActivity;
import com.ralsanix.ut343.util.FileUtil;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** Jobs 4, 9 and 10: a traditional project, its settings, and its PDF report. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TraditionalJobsTest extends AppTestBase {

    @Test
    public void gaugeReadingsAreStoredAndShownWithStatistics() {
        TraditionalProjectActivity project = openTraditional("Hull");
        gauge.sendMeasurement(12.34);
        gauge.sendMeasurement(30, false);
        idle();

        // readings(project) lists stored rows oldest first. The data list is the other way round:
        // its item 0 is the newest.
        List<TestData> stored = readings(project);
        assertEquals(2, stored.size());
        assertEquals(12.34, stored.get(0).getDateValue(), 1e-9);
        assertEquals(30.0, stored.get(1).getDateValue(), 1e-9);
        // The live tab follows the latest reading, not the first.
        assertEquals("30.0", text(project, R.id.tv_date_t_live_fgt));
        assertEquals("μm", text(project, R.id.tv_unit_t_live_fgt));
        assertEquals("NFe", text(project, R.id.tv_type_t_live_fgt));
        assertEquals("2", text(project, R.id.tv_count_t_live_fgt));
        assertEquals("30.0", text(project, R.id.tv_max_t_live_fgt));
        // Values in μm round to one decimal. The minimum 12.34 shows as 12.3, and the average
        // (12.34 + 30) / 2 = 21.17 shows as 21.2.
        assertEquals("12.3", text(project, R.id.tv_min_t_date_fgt));
        assertEquals("21.2", text(project, R.id.tv_avg_t_date_fgt));
        ListView list = project.findViewById(R.id.lv_main_t_date_fgt);
        assertEquals(30.0, ((TestData) list.getAdapter().getItem(0)).getDateValue(), 1e-9);
    }

    @Test
    public void projectSettingsReachTheGaugeAndTheProject() {
        TraditionalProjectActivity project = openTraditional("Hull");
        // One reading of 254 μm, which is exactly 10 mil, so the unit change is easy to check.
        measure(254);
        SettingActivity settings = openSettings(project);

        ((EditText) settings.findViewById(R.id.et_project_name_setting_aty)).setText("Deck");
        click(settings, R.id.ll_set_unit_setting_aty);
        // The radio click alone picks the unit, with no confirm in the dialog.
        latestAlert().findViewById(R.id.rb_mil_setting_dlg).performClick();
        click(settings, R.id.ll_set_probe_setting_aty);
        latestAlert().findViewById(R.id.rb_fe_setting_dlg).performClick();
        // Tapping the sounds switch turns voice off, as the stored set shows below.
        tap(settings.findViewById(R.id.sb_sounds_setting_aty));
        leave(settings, R.id.ll_return_header_view, project);

        assertEquals("mil", gauge.getUnit());
        assertEquals("Fe", gauge.getProbe());
        // The stored reading is converted: 254 / 25.4 = 10.
        assertEquals(10.0, readings(project).get(0).getDateValue(), 1e-9);
        Project stored = stored().getProjectDao().load(project.thisProject.getProjectId());
        assertEquals("Deck", stored.getProjectName());
        assertEquals("mil", stored.getProjectSet().getUnit());
        assertEquals("Fe", stored.getProjectSet().getProbe());
        assertFalse(stored.getProjectSet().getVoice());
        // The high limit of 500 μm becomes 500 / 25.4 = 19.685, shown as 19.69 with two decimals
        // in mil.
        assertEquals("19.69", text(project, R.id.tv_hi_limit_t_live_fgt));
    }

    @Test
    public void exportWritesTheReportAndOffersIt() throws Exception {
        TraditionalProjectActivity project = openTraditional("Deck");
        measure(40);
        SettingActivity settings = openSettings(project);
        click(settings, R.id.tv_export_pdf_setting_aty);
        PDFActivity pdf = next(settings);
        // The clock is moved 2500 ms ahead before the screen's text, the file and the started
        // intent are checked.
        idleFor(2500);

        assertEquals("Deck", text(pdf, R.id.tv_project_name_pdf_aty));
        // One reading of 40 gives a count of 1 and a maximum of 40.0.
        assertEquals("1", text(pdf, R.id.tv_date_count_pdf_aty));
        assertEquals("40.0", text(pdf, R.id.tv_max_pdf_aty));
        // The report is named ut_ plus the project name, under the app's PDF folder.
        File file = new File(FileUtil.MYSAVE_PDF_PATH + "ut_Deck.pdf");
        try (PDDocument document = Loader.loadPDF(file)) {
            assertTrue(document.getNumberOfPages() > 0);
        }
        // The share goes through a chooser. Its inner intent streams the report by its file Uri.
        Intent chooser = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
