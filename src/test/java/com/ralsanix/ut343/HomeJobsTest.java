/*
 * Drives the home screen through its user jobs under Robolectric: the recent-projects list,
 * connecting the gauge through the connect dialog, creating a project, loading, opening and
 * deleting projects, carrying home settings into the next new project, and the About page. Each
 * test seeds rows straight into the shared DAO session from MyApplication and starts home through
 * AppTestBase helpers. It clicks views, runs the main looper with idle or idleFor, then checks
 * views, toasts, started intents and stored rows. Intents passed between activities the test
 * builds by hand go through viaSystem so they arrive as a parcelled copy.
 */
package com.ralsanix.ut343;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralsanix.ut343.bean.Area;
import com.ralsanix.ut343.bean.DaoSession;
import com.ralsanix.ut343.bean.NotesData;
import com.ralsanix.ut343.bean.Project;
import com.ralsanix.ut343.bean.ProjectSet;
import com.ralsanix.ut343.page.allset.SettingActivity;
import com.ralsanix.ut343.page.main.MainActivity;
import com.ralsanix.ut343.page.mutilproject.MutilProjectActivity;
import com.ralsanix.ut343.page.traditionalproject.TraditionalProjectActivity;
import com.ralsanix.ut343.stubs.GaugeStandIn;
import com.ralsanix.ut343.util.MyPackSharedpreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Jobs 1, 2, 3, 7, 8 and 12: the home screen and what it opens. */
public class HomeJobsTest extends AppTestBase {

    /** Job 1: the launcher opens home, which lists the five newest projects, newest first. */
    @Test
    public void startListsFiveNewestProjects() {
        // Six projects one minute apart, with types alternating 1, 2, 1, 2, and so on. P5 is the
        // newest and has type 2, shown with the multi-point label; P4 has type 1, shown as
        // traditional.
        long t0 = 1_700_000_000_000L;
        for (int i = 0; i < 6; i++) {
            addProject("P" + i, i % 2 + 1, t0 + i * 60_000L);
        }
        MainActivity home = startHome();
        ListView list = home.findViewById(R.id.lv_recent_project_main_aty);
        // Only five rows for six projects, so the oldest, P0, is left out and row 4 is P1.
        assertEquals(5, list.getCount());
        assertRow(list.getChildAt(0), "P5", R.string.all_mutil, t0 + 5 * 60_000L);
        assertRow(list.getChildAt(1), "P4", R.string.all_traditional, t0 + 4 * 60_000L);
        assertRow(list.getChildAt(4), "P1", R.string.all_mutil, t0 + 60_000L);
    }

    /** Job 2: the connect dialog lists the gauge, tapping connects; the gauge dropping out clears it. */
    @Test
    public void connectTheGauge() {
        MainActivity home = startHome();
        click(home, R.id.ll_return_header_view);
        // Runs the dialog's delayed work so the device list holds the gauge before it is read.
        idleFor(1500);
        ListView devices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_devices_connect_device_dlg);
        assertEquals(1, devices.getCount());
        // Tapping the only row connects. The success toast, the connected label followed by
        // GaugeStandIn.NAME, and the closed dialog each show that the link was made.
        shadowOf(devices).performItemClick(0);
        idleFor(500);
        assertEquals(app.getString(R.string.aty_connect_success_main), toast());
        assertEquals(app.getString(R.string.aty_connected_main) + GaugeStandIn.NAME,
                text(home, R.id.tv_device_name_main_aty));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Dropping the link from the gauge side must both clear the device name on home and raise
        // the disconnect toast.
        gauge.disconnect();
        idle();
        assertEquals("", text(home, R.id.tv_device_name_main_aty));
        assertEquals(app.getString(R.string.aty_device_disconnect_main), toast());
    }

    /** Job 3: the gauge's settings open New project; a multi-point project is stored with its rows. */
    @Test
    public void newMultiPointProject() {
        // New project starts from these gauge settings. The raw limits 25400 and 2540 are expected
        // to come back as 10.0 and 1.0 in the stored settings checked below.
        gauge.changeSettings("mil", "NFe", 25400, 2540);
        MainActivity home = startConnected();
        click(home, R.id.ll_new_project_main_aty);
        // Opening New project sends the gauge the 0x4E command first; HomeRulesTest checks how
        // that command is framed.
        assertEquals(0x4E, (int) gauge.getReceivedCommands().get(0));
        Activity np = next(home);
        // Leading and trailing spaces in the name are stripped, as the stored "Bridge" shows, and
        // "4" becomes the area's point count.
        create(np, " Bridge ", R.id.ll_mutiltest_project_new_project_aty, "4");

        DaoSession db = MyApplication.getDaoInstant();
        Project project = db.getProjectDao().loadAll().get(0);
        assertEquals("Bridge", project.getProjectName());
        // Type 2 is the multi-point type, the same value the home list shows with the multi-point
        // label.
        assertEquals(2, project.getProjectType());
        assertEquals("", project.getNotesData().getNotesText());
        ProjectSet set = project.getProjectSet();
        assertEquals("mil", set.getUnit());
        assertEquals("NFe", set.getProbe());
        assertEquals(10.0, set.getHiLimit(), 1e-9);
        assertEquals(1.0, set.getLoLimit(), 1e-9);
        // The single area row belongs to the new project and starts out chosen.
        Area area = db.getAreaDao().loadAll().get(0);
        assertEquals(project.getProjectId(), area.getProjectId());
        assertEquals(4, area.getAreaPoint());
        assertTrue(area.getIfChoose());
        Intent opened = shadowOf(np).getNextStartedActivity();
        assertEquals(MutilProjectActivity.class.getName(), opened.getComponent().getClassName());
        // 0 is the default passed here, so a result of 0 would mean the projectId extra is
        // missing.
        assertEquals((long) project.getProjectId(), opened.getLongExtra("projectId", 0));
        // New project finishes itself once the project screen is opened, so it is not left on the
        // back stack.
        assertTrue(np.isFinishing());
    }

    /** Job 7: all projects newest first, a tap opens the screen of its type, selected ones are deleted. */
    @Test
    public void loadProject() {
        // Create times 1000 and 2000 decide the order, so New is listed first and Old second.
        long older = addProject("Old", 1, 1_000L);
        long newer = addProject("New", 2, 2_000L);
        MainActivity home = startHome();
        click(home, R.id.ll_load_project_main_aty);
        Activity load = next(home);
        ListView list = load.findViewById(R.id.lv_main_load_project_aty);
        assertEquals("New", rowText(list.getChildAt(0), R.id.tv_name_project_list));

        // The project type picks the screen: type 2 opens MutilProjectActivity and type 1 opens
        // TraditionalProjectActivity, each with the project's id.
        shadowOf(list).performItemClick(0);
        assertOpened(load, MutilProjectActivity.class, newer);
        shadowOf(list).performItemClick(1);
        assertOpened(load, TraditionalProjectActivity.class, older);

        // The header button switches the list into selection mode, so the next tap selects row 0,
        // New, instead of opening it.
        click(load, R.id.ll_right_header_view);
        shadowOf(list).performItemClick(0);
        idle();
        click(load, R.id.ll_delete_load_project_aty);
        // Confirming the dialog deletes the selected project, leaving only Old both in the
        // database and in the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<Project> left = MyApplication.getDaoInstant().getProjectDao().loadAll();
        assertEquals(1, left.size());
        assertEquals(older, (long) left.get(0).getProjectId());
        assertEquals(1, list.getCount());
    }

    /**
     * Job 8: settings from home (PDF texts and switches, auto-save) go back to home on leaving,
     * and the next new project starts from them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeSettingsReachTheNextNewProject() throws Exception {
        MainActivity home = startConnected();
        click(home, R.id.ll_right_header_view);
        // Robolectric records the start-for-result request but does not launch settings. The test
        // therefore builds SettingActivity from the parcelled request and later hands its result
        // back to home.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                viaSystem(request.intent)).setup().get();
        idle();
        click(settings, R.id.ll_logo_all_setting_aty);
        // pickImage answers the image chooser that the logo row opened, and the logo view then
        // shows that image 40 pixels wide.
        String logo = pickImage(settings);
        assertEquals(40, ((ImageView) settings.findViewById(R.id.iv_logo_setting_aty)).getDrawable().getIntrinsicWidth());
        ((EditText) settings.findViewById(R.id.et_company_name_setting_aty)).setText("Acme");
        tap(settings.findViewById(R.id.sb_chart_show_setting_aty));
        tap(settings.findViewById(R.id.sb_auto_save_setting_aty));
        // Leaving through the back header finishes settings, and by then the auto-save switch has
        // already been written and reads false.
        click(settings, R.id.ll_return_header_view);
        assertTrue(settings.isFinishing());
        assertFalse(MyPackSharedpreferences.getBooleanPreferencesTure(app, "auto_save"));
        // Delivering the result as the system would brings home up to date before the next new
        // project is made.
        shadowOf(home).receiveResult(request.intent, shadowOf(settings).getResultCode(),
                viaSystem(shadowOf(settings).getResultIntent()));

        click(home, R.id.ll_new_project_main_aty);
        // A traditional project is accepted with an empty point count.
        create(next(home), "Deck", R.id.ll_traditional_project_new_project_aty, "");
        ProjectSet set = MyApplication.getDaoInstant().getProjectDao().loadAll().get(0).getProjectSet();
        assertEquals("Acme", set.getCompanyName());
        assertEquals(logo, set.getLogo());
        // Only the chart switch was tapped, so chart display is off while readings display stays
        // on.
        assertFalse(set.getChartShow());
        assertTrue(set.getReadingsShow());
        assertEquals(500.0, set.getHiLimit(), 1e-9);
    }

    /** Job 12: About from home settings shows the app name, version and the rule page. */
    @Test
    public void about() {
        // With no language chosen, About loads the CN rule address; languageSwitch covers English.
        MainActivity home = startHome();
        click(home, R.id.ll_right_header_view);
        SettingActivity settings = next(home);
        click(settings, R.id.tv_about_setting_aty);
        Activity about = next(settings);
        // The version label is the app name followed by a space and 1.0.
        assertEquals(app.getString(R.string.app_name) + " 1.0", text(about, R.id.tv_version_about_us_aty));
        WebView rule = about.findViewById(R.id.wv_rule_about_us_aty);
        assertEquals(Config.RULE_URL_CN, shadowOf(rule).getLastLoadedUrl());
    }

    /** A project with its notes and settings rows, linked as New project links them. */
    static long addProject(String name, int type, long createTime) {
        // Builds the rows the way New project links them: an empty notes row, a default settings
        // row, then the project pointing at both by their generated ids, with 3 as its point
        // count. Returns the project's generated row id.
        DaoSession db = MyApplication.getDaoInstant();
        long notesId = db.getNotesDataDao().insert(new NotesData(null, "", ""));
        long setId = db.getProjectSetDao().insert(new ProjectSet());
        return db.getProjectDao().insert(new Project(null, name, type, createTime, notesId, setId, 3));
    }

    /** The intent as another activity receives it: written to a parcel and read back. */
    static Intent viaSystem(Intent intent) {
        // The parcel must be rewound to position 0 before reading, or createFromParcel would start
        // past the written data. recycle hands the parcel back to the pool once the copy exists.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Checks one list row: its name, the label text for its type, and its create time. The time is
     * formatted to the minute in the default time zone, so projects one minute apart still show
     * different times.
     */
    private void assertRow(View row, String name, int typeRes, long time) {
        assertEquals(name, rowText(row, R.id.tv_name_project_list));
        assertEquals(app.getString(typeRes), rowText(row, R.id.tv_type_project_list));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(time)),
                rowText(row, R.id.tv_time_project_list));
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so back-to-back calls check
     * back-to-back starts in order.
     */
    private static void assertOpened(Activity from, Class<?> screen, long projectId) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(projectId, intent.getLongExtra("projectId", 0));
    }
}
