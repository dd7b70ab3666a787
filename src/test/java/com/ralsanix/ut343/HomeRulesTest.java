/*
 * Checks the rules the home jobs depend on: New project's input checks and home's no-gauge guard,
 * the MsgSet frame and checksum, and the connect dialog's Bluetooth scan and its time limit. It
 * also covers the link state the Bluetooth client keeps across home instances, Load project's
 * delete cascade, greenDAO round trips and relations, and the language switch. Bluetooth is driven
 * through Robolectric's adapter and device shadows, with LE scan results fed straight to the
 * registered callbacks. Rows are seeded and read through the shared DAO session, while UI helpers,
 * the gauge and the app context come from AppTestBase.
 */
package com.ralsanix.ut343;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsanix.ut343.bean.Area;
import com.ralsanix.ut343.bean.DaoMaster;
import com.ralsanix.ut343.bean.DaoSession;
import com.ralsanix.ut343.bean.NotesData;
import com.ralsanix.ut343.bean.Project;
import com.ralsanix.ut343.bean.ProjectSet;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.page.main.MainActivity;
import com.ralsanix.ut343.page.newproject.NewProjectActivity;
import com.ralsanix.ut343.util.bluetooth.MsgSet;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The rules the home jobs rest on. */
public class HomeRulesTest extends AppTestBase {

    /**
     * New project refuses a blank name, no type, empty or zero points and caps points at 25;
     * without the gauge, home gives a toast instead of the screen.
     */
    @Test
    public void newProjectChecks() {
        // Starts connected because, as the end of this test shows, home refuses New project
        // without the gauge.
        MainActivity home = startConnected();
        click(home, R.id.ll_new_project_main_aty);
        Activity np = next(home);
        // Each call tries one fault, in the order the checks run: a name of only spaces, then no
        // type (0 means no type view is clicked), then empty points, then zero points. Each fault
        // gets its own toast.
        create(np, "   ", 0, "");
        assertEquals(app.getString(R.string.aty_text1_newproject), toast());
        create(np, "A", 0, "");
        assertEquals(app.getString(R.string.aty_text2_newproject), toast());
        create(np, "A", R.id.ll_mutiltest_project_new_project_aty, "");
        assertEquals(app.getString(R.string.aty_text4_newproject), toast());
        create(np, "A", R.id.ll_mutiltest_project_new_project_aty, "0");
        assertEquals(app.getString(R.string.aty_text5_newproject), toast());
        EditText points = np.findViewById(R.id.et_point_new_project_aty);
        // The point field rewrites any value above 25 to 25 as it is typed.
        points.setText("30");
        assertEquals("25", points.getText().toString());
        // None of the refused attempts stored a project or opened a screen.
        assertEquals(0, MyApplication.getDaoInstant().getProjectDao().count());
        assertNull(shadowOf(np).getNextStartedActivity());

        // With the gauge gone, home answers the New project button with a toast and starts
        // nothing.
        gauge.disconnect();
        idle();
        click(home, R.id.ll_new_project_main_aty);
        assertEquals(app.getString(R.string.aty_text3_main), toast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Only the 0x4E sent when New project first opened reached the gauge; the refused second
        // tap sent nothing.
        assertEquals(1, gauge.getReceivedCommands().size());
    }

    /** MsgSet frames: AA BB, payload length + 3, 0x30, payload, then the unsigned 16-bit sum. */
    @Test
    public void msgSetFrameAndChecksum() {
        // Worked frame for payload 4E: the length is 1 + 3 = 4, and the checksum is the sum of
        // every byte before it. That is AA + BB + 04 + 30 + 4E = 170 + 187 + 4 + 48 + 78 = 487 =
        // 0x01E7, written high byte first.
        assertArrayEquals(bytes(0xAA, 0xBB, 0x04, 0x30, 0x4E, 0x01, 0xE7),
                new MsgSet().getSentByte(bytes(0x4E)));
        // Bytes are summed as unsigned: 170 + 187 + 7 + 48 + 76 + 3 × 255 = 1253 = 0x04E5. Reading
        // 0xFF as -1 would give a different total.
        assertArrayEquals(bytes(0xAA, 0xBB, 0x07, 0x30, 0x4C, 0xFF, 0xFF, 0xFF, 0x04, 0xE5),
                new MsgSet().getSentByte(bytes(0x4C, 0xFF, 0xFF, 0xFF)));
    }

    /** Connect dialog: with Bluetooth off a toast and no scan; with it on only the gauge's prefix is listed. */
    @Test
    public void connectDialogScan() {
        // The shadow of this adapter sets the Bluetooth state and records the LE scan callbacks
        // registered on it.
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(false);
        MainActivity home = startHome();
        click(home, R.id.ll_return_header_view);
        idleFor(1500);
        // With Bluetooth off the dialog shows permission_text3 and lists nothing.
        assertEquals(app.getString(R.string.permission_text3), toast());
        ListView devices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_devices_connect_device_dlg);
        assertEquals(0, devices.getCount());

        shadowOf(adapter).setEnabled(true);
        // After Bluetooth is turned on, five seconds of looper time pass before results are fed
        // in, so scan callbacks registered in that time receive them.
        idleFor(5000);
        // A device whose name lacks the gauge's prefix is reported to every registered callback,
        // but it must not be listed.
        BluetoothDevice phone = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(phone).setName("Phone");
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(phone, -50, new byte[0]);
        }
        idle();
        assertEquals(1, devices.getCount());
        // The single listed row is the gauge's own device.
        assertEquals(gauge.getDevice(), devices.getAdapter().getItem(0));
    }

    /** The LE scan ends five seconds after the last scan the connect dialog asked for. */
    @Test
    public void scanStopsAfterItsPeriod() {
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ActivityController<MainActivity> home = launchHome();
        click(home.get(), R.id.ll_return_header_view);
        idleFor(1500);
        // The dialog's scan has registered at least one callback.
        assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // Home is stopped and the looper moves on five seconds, after which no LE scan callback is
        // left registered.
        home.pause().stop();
        idleFor(5000);
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    /**
     * With no screen listening the client still keeps the link: choosing the gauge releases the
     * pending connection to a device that never answered, a link completed after home closed
     * serves the next home, and a link dropped after that is gone for the one after.
     */
    @Test
    public void linkStateIsKeptWithNoScreenListening() {
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // This device's name passes the dialog's filter, so it is listed after the gauge at index
        // 1, but it never answers a connection.
        BluetoothDevice away = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(away).setName("UT343-AWAY");
        ActivityController<MainActivity> home = launchHome();
        click(home.get(), R.id.ll_return_header_view);
        idleFor(1500);
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(away, -70, new byte[0]);
        }
        idle();
        ListView devices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_devices_connect_device_dlg);
        // Tapping the silent device first leaves a pending GATT connection. Tapping the gauge next
        // must close it, which the check after home is destroyed confirms.
        shadowOf(devices).performItemClick(1);
        shadowOf(devices).performItemClick(0);
        // Home is destroyed before the looper runs, so the gauge link completes with no screen
        // listening.
        home.pause().stop().destroy();
        idle();
        assertTrue(shadowOf(shadowOf(away).getBluetoothGatts().get(0)).isClosed());

        home = launchHome();
        // A new home sees the link the client kept and opens New project.
        click(home.get(), R.id.ll_new_project_main_aty);
        assertEquals(NewProjectActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        home.pause().stop().destroy();
        idle();

        // The third home finds no link, so New project gives the no-gauge toast and starts
        // nothing.
        home = launchHome();
        click(home.get(), R.id.ll_new_project_main_aty);
        assertEquals(app.getString(R.string.aty_text3_main), toast());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    /**
     * Load project: select all / clear all, cancel keeps everything, delete takes the chosen
     * project's readings, notes, settings and areas, and leaves the other project's rows, also its
     * area whose project id equals the deleted project's settings id.
     */
    @Test
    public void loadProjectDeleteCascade() {
        // The ids are crossed: Gone (project 1) uses settings 2, and Kept (project 2) uses
        // settings 1. Kept's area has project id 2, which equals Gone's settings id, so a delete
        // that matched the wrong column would hit Kept's rows.
        DaoSession db = MyApplication.getDaoInstant();
        db.getProjectSetDao().insert(new ProjectSet());
        db.getProjectSetDao().insert(new ProjectSet());
        db.getNotesDataDao().insert(new NotesData(1L, "gone", ""));
        db.getNotesDataDao().insert(new NotesData(2L, "kept", ""));
        // Gone has the later create time, so it is row 0 in the list.
        db.getProjectDao().insert(new Project(1L, "Gone", 2, 2000L, 1L, 2L, 3));
        db.getProjectDao().insert(new Project(2L, "Kept", 2, 1000L, 2L, 1L, 3));
        long goneArea = db.getAreaDao().insert(new Area(null, "", 3, 0L, false, 0, 0, 1L, true));
        long keptArea = db.getAreaDao().insert(new Area(null, "", 3, 0L, false, 0, 0, 2L, true));
        // Each reading points at its project and area; Gone's reading is 5.0 and Kept's is 6.0.
        db.getTestDataDao().insert(new TestData(null, "", 0L, true, 5.0, 1L, goneArea, "", ""));
        db.getTestDataDao().insert(new TestData(null, "", 0L, true, 6.0, 2L, keptArea, "", ""));

        MainActivity home = startHome();
        click(home, R.id.ll_load_project_main_aty);
        Activity load = next(home);
        ListView list = load.findViewById(R.id.lv_main_load_project_aty);
        // Selection mode comes first. The choose-all button then toggles: one press checks both
        // rows, the next clears both.
        click(load, R.id.ll_right_header_view);
        click(load, R.id.ll_choose_all_load_project_aty);
        assertEquals(Arrays.asList(true, true), checked(list));
        click(load, R.id.ll_choose_all_load_project_aty);
        assertEquals(Arrays.asList(false, false), checked(list));
        // Tapping row 0 selects Gone only.
        shadowOf(list).performItemClick(0);
        idle();
        assertEquals(Arrays.asList(true, false), checked(list));

        click(load, R.id.ll_delete_load_project_aty);
        // Cancel leaves both projects in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, db.getProjectDao().count());
        click(load, R.id.ll_delete_load_project_aty);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Kept", db.getProjectDao().loadAll().get(0).getProjectName());
        assertEquals(1, db.getProjectDao().count());
        assertEquals("kept", db.getNotesDataDao().loadAll().get(0).getNotesText());
        assertEquals(1, db.getNotesDataDao().count());
        // Settings row 1 is Kept's, so the removed row was the one Gone links to, id 2, not the
        // row with Gone's own id 1.
        assertEquals(1L, (long) db.getProjectSetDao().loadAll().get(0).getProjectSetId());
        assertEquals(1, db.getProjectSetDao().count());
        // Kept's area survives even though its project id 2 matches Gone's settings id.
        assertEquals(keptArea, (long) db.getAreaDao().loadAll().get(0).getAreaId());
        assertEquals(1, db.getAreaDao().count());
        assertEquals(6.0, db.getTestDataDao().loadAll().get(0).getDateValue(), 0);
        assertEquals(1, db.getTestDataDao().count());
        assertEquals(1, list.getCount());
    }

    /** Every column reads back as written, and the relations reach the linked rows. */
    @Test
    public void daoRoundTripsAndRelations() {
        DaoSession db = MyApplication.getDaoInstant();
        // Every column gets a non-default value, so any column read back wrong shows up. The
        // constructor order matches the getter order in the assertions below.
        long setId = db.getProjectSetDao().insert(new ProjectSet(null, "mil", "NFe", false, true, 12.5, 3.25,
                "Ann", "Acme", "/logo.png", false, true, false, true));
        long notesId = db.getNotesDataDao().insert(new NotesData(null, "rusty", "/pic.jpg"));
        long projectId = db.getProjectDao().insert(new Project(null, "Hull", 2, 1234L, notesId, setId, 7));
        long bow = db.getAreaDao().insert(new Area(null, "Bow", 7, 99L, true, 40.5, 2.5, projectId, false));
        long stern = db.getAreaDao().insert(new Area(null, "Stern", 7, 98L, false, 0, 0, projectId, true));
        db.getTestDataDao().insert(new TestData(null, "aabb", 55L, false, 41.2, projectId, bow, "22.5", "114.1"));
        db.getTestDataDao().insert(new TestData(null, "ccdd", 56L, true, 7.0, projectId, stern, "", ""));
        db.getTestDataDao().insert(new TestData(null, "eeff", 57L, true, 39.9, projectId, bow, "", ""));

        // A new session reads the rows from the database, not from the first session's cache.
        DaoSession fresh = new DaoMaster((SQLiteDatabase) db.getDatabase().getRawDatabase()).newSession();
        Project p = fresh.getProjectDao().load(projectId);
        assertEquals(Arrays.asList("Hull", 2, 1234L, 7), Arrays.asList(p.getProjectName(), p.getProjectType(),
                p.getCreateTime(), p.getAreaPoint()));
        ProjectSet s = p.getProjectSet();
        assertEquals(Arrays.asList(setId, "mil", "NFe", false, true, 12.5, 3.25, "Ann", "Acme", "/logo.png",
                false, true, false, true), Arrays.asList(s.getProjectSetId(), s.getUnit(), s.getProbe(),
                s.getVoice(), s.getShock(), s.getHiLimit(), s.getLoLimit(), s.getUserName(), s.getCompanyName(),
                s.getLogo(), s.getChartShow(), s.getReadingsShow(), s.getNotesImgShow(), s.getGpsShow()));
        assertEquals(Arrays.asList("rusty", "/pic.jpg"),
                Arrays.asList(p.getNotesData().getNotesText(), p.getNotesData().getPicPath()));

        Area a = fresh.getAreaDao().load(bow);
        assertEquals(Arrays.asList("Bow", 7, 99L, true, 40.5, 2.5, projectId, false), Arrays.asList(a.getName(),
                a.getAreaPoint(), a.getTime(), a.getIfShowTarget(), a.getTargetValue(), a.getTolerance(),
                a.getProjectId(), a.getIfChoose()));
        // The relation returns only Bow's readings, aabb and eeff, not Stern's ccdd.
        List<TestData> readings = a.getTestDataList();
        assertEquals(2, readings.size());
        TestData r = readings.get(0);
        assertEquals(Arrays.asList("aabb", 55L, false, 41.2, projectId, bow, "22.5", "114.1"), Arrays.asList(
                r.getData(), r.getTime(), r.getIfUse(), r.getDateValue(), r.getProjectId(), r.getAreaId(),
                r.getLatitude(), r.getLongitude()));
        assertEquals("eeff", readings.get(1).getData());

        // Settings saved with update() (as before a report) are what the project reads next time.
        s.setUnit("um");
        // update writes the changed unit to the existing row, and yet another new session loads it
        // from the database.
        fresh.getProjectSetDao().update(s);
        assertEquals("um", new DaoMaster((SQLiteDatabase) db.getDatabase().getRawDatabase()).newSession()
                .getProjectDao().load(projectId).getProjectSet().getUnit());
    }

    /** Choosing English in the home settings of a Chinese device returns to home in English; About follows. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+zh")
    public void languageSwitch() {
        // The +zh qualifier runs this test under a Chinese locale, so home's New project label is
        // Chinese.
        MainActivity home = startHome();
        assertEquals("新建项目", newProjectLabel(home));
        click(home, R.id.ll_right_header_view);
        Activity settings = next(home);
        click(settings, R.id.ll_language_all_setting_aty);
        // Choosing English in the language dialog makes settings start a new MainActivity, whose
        // labels are English.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_en_setting_dlg).performClick();
        idle();
        MainActivity english = next(settings);
        assertEquals("New project", newProjectLabel(english));

        click(english, R.id.ll_right_header_view);
        Activity settings2 = next(english);
        // Settings shows the chosen language, and About then loads the English rule address.
        assertEquals("English", text(settings2, R.id.tv_language_setting_aty));
        click(settings2, R.id.tv_about_setting_aty);
        WebView rule = next(settings2).findViewById(R.id.wv_rule_about_us_aty);
        assertEquals(Config.RULE_URL_EN, shadowOf(rule).getLastLoadedUrl());
    }

    private static String newProjectLabel(Activity home) {
        // The label is the first child of the New project button's layout.
        ViewGroup button = home.findViewById(R.id.ll_new_project_main_aty);
        return ((TextView) button.getChildAt(0)).getText().toString();
    }

    private static List<Boolean> checked(ListView list) {
        // Holds one state per child view the list currently has. A checkbox that is not shown
        // counts as unchecked, so rows outside selection mode read false.
        Boolean[] states = new Boolean[list.getChildCount()];
        for (int i = 0; i < states.length; i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.cb_choose_project_list);
            states[i] = box.isShown() && box.isChecked();
        }
        return Arrays.asList(states);
    }

    private static byte[] bytes(int... values) {
        // Takes ints so that values above 0x7F, such as 0xAA, can be written as literals; the cast
        // keeps the low eight bits.
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }
}
