package com.ralsanix.ut343;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.ralsanix.ut343.bean.Area;
import com.ralsanix.ut343.bean.AreaDao;
import com.ralsanix.ut343.bean.DaoSession;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.bean.TestDataDao;
import com.ralsanix.ut343.page.allset.SettingActivity;
import com.ralsanix.ut343.page.main.MainActivity;
import com.ralsanix.ut343.page.mutilproject.MutilProjectActivity;
import com.ralsanix.ut343.page.traditionalproject.TraditionalProjectActivity;
import com.ralsanix.ut343.stubs.GaugeStandIn;
import com.ralsanix.ut343.util.bluetooth.BluetoothClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app as a person would: Bluetooth on, location and storage allowed, the gauge stand-in
 * switched on, screens opened from the launcher or by the intents the app itself sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected Application app;
    protected GaugeStandIn gauge;

    @Before
    public void startDevice() {
        // The client is a process-wide singleton that keeps the adapter of the test that made it.
        ReflectionHelpers.setStaticField(BluetoothClient.class, "instance", null);
        dropEventBus();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        gauge = new GaugeStandIn(app);
        gauge.switchOn();
    }

    /** EventBus's default instance outlives a test, with the screens of the test still registered. */
    @After
    public void dropEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Opens the manifest's launcher activity. */
    protected MainActivity startHome() {
        return launchHome().get();
    }

    /** The same, with home's lifecycle in the test's hands. */
    protected ActivityController<MainActivity> launchHome() {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Home, connected to the gauge through the connect dialog. */
    protected MainActivity startConnected() {
        MainActivity home = startHome();
        click(home, R.id.ll_return_header_view);
        idleFor(1500);
        ListView devices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_devices_connect_device_dlg);
        shadowOf(devices).performItemClick(0);
        idleFor(500);
        return home;
    }

    /** Connected home -> New project -> the gauge's settings -> Traditional, named -> the project screen. */
    protected TraditionalProjectActivity openTraditional(String name) {
        return openProject(R.id.ll_traditional_project_new_project_aty, "", name);
    }

    /** The same for a multi-point project of {@code points} points. */
    protected MutilProjectActivity openMulti(String name, String points) {
        return openProject(R.id.ll_mutiltest_project_new_project_aty, points, name);
    }

    private <T extends Activity> T openProject(int typeId, String points, String name) {
        MainActivity home = startConnected();
        click(home, R.id.ll_new_project_main_aty);
        Activity newProject = next(home);
        create(newProject, name, typeId, points);
        return next(newProject);
    }

    /** Readings from the gauge, each taken in by the app before the next. */
    protected void measure(double... ums) {
        for (double um : ums) {
            gauge.sendMeasurement(um);
            idle();
        }
    }

    /** On New project: types the name, taps the type (0 for none), types the points, taps create. */
    protected static void create(Activity newProject, String name, int typeId, String points) {
        ((EditText) newProject.findViewById(R.id.et_file_name_new_project_aty)).setText(name);
        if (typeId != 0) {
            click(newProject, typeId);
        }
        ((EditText) newProject.findViewById(R.id.et_point_new_project_aty)).setText(points);
        click(newProject, R.id.tv_new_new_project_aty);
    }

    /** Builds the activity that {@code from} started last, as the system would. */
    protected static <T extends Activity> T next(Activity from) {
        return build(shadowOf(from).getNextStartedActivity());
    }

    private static <T extends Activity> T build(Intent intent) {
        return AppTestBase.<T>launch(intent).get();
    }

    /** Starts the activity {@code intent} names, its lifecycle left in the test's hands. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<T> controller = (ActivityController<T>) Robolectric.buildActivity(cls, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Answers the image picker that {@code caller} opened: an image is put in the media store as a
     * camera app would, then the picker's first row is tapped and its answer handed back. Showing
     * the image needs native graphics.
     */
    protected String pickImage(Activity caller) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        Activity picker = next(caller);
        ListView images = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(images).performItemClick(0);
        Intent answer = shadowOf(picker).getResultIntent();
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), answer);
        idle();
        return answer.getStringArrayListExtra(ImageSelector.SELECT_RESULT).get(0);
    }

    /** A project's header settings button and the settings screen it opens. */
    protected static SettingActivity openSettings(Activity project) {
        click(project, R.id.ll_right_header_view);
        return next(project);
    }

    /** The edit screen of the area in live row {@code pos}. */
    protected static Activity editArea(MutilProjectActivity project, int pos) {
        row(project, R.id.lv_main_m_live_frt, pos).findViewById(R.id.iv_edit_area_live_list).performClick();
        idle();
        return next(project);
    }

    /** Taps {@code buttonId}, which finishes {@code screen}, and hands its result to {@code caller} as the system would. */
    protected static void leave(Activity screen, int buttonId, Activity caller) {
        click(screen, buttonId);
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Row {@code pos} of a list, once the list has laid it out. */
    protected static View row(Activity activity, int listId, int pos) {
        idleFor(100);
        return ((ListView) activity.findViewById(listId)).getChildAt(pos);
    }

    protected static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A quick tap, as SwitchButton takes it (it ignores performClick), then its animation. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        idleFor(500);
    }

    /** The session with its cached entities dropped, so that queries give what is stored, not the screens' objects. */
    protected static DaoSession stored() {
        DaoSession session = MyApplication.getDaoInstant();
        session.getProjectDao().detachAll();
        session.getProjectSetDao().detachAll();
        session.getNotesDataDao().detachAll();
        session.getAreaDao().detachAll();
        session.getTestDataDao().detachAll();
        return session;
    }

    /** A traditional project's readings as stored, oldest first. */
    protected static List<TestData> readings(Activity project) {
        return stored().getTestDataDao().queryBuilder()
                .where(TestDataDao.Properties.ProjectId.eq(((TraditionalProjectActivity) project).thisProject.getProjectId()))
                .orderAsc(TestDataDao.Properties.DataId).list();
    }

    protected static List<Area> areas() {
        return stored().getAreaDao().queryBuilder().orderAsc(AreaDao.Properties.AreaId).list();
    }

    /** How many readings an area holds. */
    protected static long readings(Area area) {
        return MyApplication.getDaoInstant().getTestDataDao().queryBuilder().where(TestDataDao.Properties.AreaId.eq(area.getAreaId())).count();
    }

    /** A histogram's bars: bin start to count. */
    protected static Map<Float, Float> bins(HorizontalBarChart chart) {
        BarDataSet set = chart.getData().getDataSet();
        Map<Float, Float> bins = new HashMap<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            bins.put(set.getEntryForIndex(i).getX(), set.getEntryForIndex(i).getY());
        }
        return bins;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
