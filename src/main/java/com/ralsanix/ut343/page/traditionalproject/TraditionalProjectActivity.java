/*
 * Runs the screen for one traditional project. initView registers with EventBus, builds four pages
 * in a ViewPager tied to a bottom RadioGroup, hooks the activity into the shared BluetoothClient,
 * loads the project and its readings, and prepares the alert sound and vibration. Frames reaching
 * the Bluetooth callback are read as hex: measurement frames become TestData rows put at the front
 * of dates and pushed to the live, data and graph pages, while settings frames update the
 * project's unit, limits and probe. The dates list and the project's ProjectSet are shared by all
 * these paths, and a unit change converts every stored reading and has the pages redraw. Leaving
 * through the header or the back key either saves the notes or deletes the project, then returns
 * to the main screen.
 */
package com.ralsanix.ut343.page.traditionalproject;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.suke.widget.SwitchButton;
import com.ralsanix.ut343.MyApplication;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.adapter.MyFragmentPagerAdapter;
import com.ralsanix.ut343.base.BaseActivity;
import com.ralsanix.ut343.bean.NotesData;
import com.ralsanix.ut343.bean.NotesDataDao;
import com.ralsanix.ut343.bean.Project;
import com.ralsanix.ut343.bean.ProjectDao;
import com.ralsanix.ut343.bean.ProjectSet;
import com.ralsanix.ut343.bean.ProjectSetDao;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.bean.TestDataDao;
import com.ralsanix.ut343.event.BluetoothDeviceEventBus;
import com.ralsanix.ut343.event.DateSetEventBus;
import com.ralsanix.ut343.event.GetNotesPicEventBus;
import com.ralsanix.ut343.event.ProbeChangeEventBus;
import com.ralsanix.ut343.event.UpdateUnitEventBus;
import com.ralsanix.ut343.page.allset.SettingActivity;
import com.ralsanix.ut343.page.main.MainActivity;
import com.ralsanix.ut343.util.DebugLog;
import com.ralsanix.ut343.util.MyPackSharedpreferences;
import com.ralsanix.ut343.util.MyUtils;
import com.ralsanix.ut343.util.StatisticsUtil;
import com.ralsanix.ut343.util.bluetooth.BluetoothClient;
import com.ralsanix.ut343.util.bluetooth.BluetoothConfig;
import com.ralsanix.ut343.view.MyHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts one traditional project: four pages (live, data, graph, notes) in a ViewPager, readings
 * taken over Bluetooth into one list, and the project's readings, notes and settings saved through
 * the DAO session.
 */
public class TraditionalProjectActivity extends BaseActivity {

    @BindView(R.id.mh_header_traditional_project_aty)
    MyHeader mhHeader;
    @BindView(R.id.vp_main_traditional_project_aty)
    ViewPager vpMain;
    @BindView(R.id.rg_bottom_traditional_project_aty)
    RadioGroup rgBottom;

    private MyFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * The list order sets the page index: 0 live, 1 data, 2 graph, 3 notes. The two listeners
     * below map that index one-to-one to the RadioGroup's children, so a new page needs a radio
     * button at the same position.
     */
    private List<Fragment> mFragments;
    private TLiveFragment tLiveFragment;
    private TDataFragment tDataFragment;
    private TGraphFragment tGraphFragment;
    private TNotesFragment tNotesFragment;
    //Project shown by this screen
    public Project thisProject;
    /**
     * The project's readings, newest first. The data page's adapter holds this same list, so it is
     * only added to, never replaced.
     */
    public List<TestData> dates = new ArrayList<>();
    //Notes photo path
    public String picPath = "";
    /**
     * Both are filled in initVoiceShock and may be null, so each use checks them first.
     */
    Vibrator vibrator;
    Ringtone myRingtone;
    //Request code of the photo picker
    private final int REQUEST_PIC_CODE = 101;
    /**
     * Index of the selected page. On page 3, the notes page, the header's right button picks a
     * photo instead of opening the settings.
     */
    private int newPagePos;
    //Reading detail dialog
    private AlertDialog showDateD;
    /**
     * These views are found once in initShowDateD, and onDateSetEventBus fills them again each
     * time the dialog opens.
     */
    private TextView tvDataSD;
    private TextView tvSubSD;
    private TextView tvTimeSD;
    private LinearLayout llGPSSD;
    private TextView tvLongitudeSD;
    private TextView tvLatitudeSD;
    private SwitchButton sbIfUseSD;

    @Override
    public int getLayoutId() {
        return R.layout.activity_traditional_project;
    }

    @Override
    public void initView() {
        // Order matters here: the fragments must exist before getProjectInfo posts the runnable
        // that fills them, and the dialog views must exist before a DateSetEventBus can open the
        // dialog.
        EventBus.getDefault().register(this);
        initHeader();
        initFragments();
        startBluetooth();
        ifConnect();
        initShowDateD();
        getProjectInfo();
        initVoiceShock();
    }

    private void initHeader() {
        mhHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ifSaveProject();
            }
        });

        // On any page but notes, the notes are saved first. The settings screen is then opened
        // with request code 1, and onActivityResult takes the edited settings back.
        mhHeader.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newPagePos == 3){
                    getNotesPic();
                } else {
                    saveNotes();
                    Bundle bundle = new Bundle();
                    bundle.putInt("from",2);
                    bundle.putLong("projectId",thisProject.getProjectId());
                    bundle.putSerializable("project_set",thisProject.getProjectSet());
                    toActivityForResult(SettingActivity.class,bundle,1);
                }
            }
        });
    }

    /**
     * Called by the header's back button and by the hardware back key. Unless the auto_save
     * preference reads true, the dialog's confirm button saves and its cancel button deletes the
     * whole project.
     */
    private void ifSaveProject() {
        if (MyPackSharedpreferences.getBooleanPreferencesTure(this,"auto_save")){
            saveProject();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(this.getResources().getString(R.string.aty_text6_raditionalproject));
            builder.setPositiveButton(getResources().getString(R.string.aty_confirm_raditionalproject), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveProject();
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.aty_cancle_raditionalproject), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteProject();
                }
            });
            builder.show();
        }
    }

    /**
     * Writes the notes text and photo path into the project's notes row. get(0) throws when no
     * notes row matches; the exception is only logged.
     */
    private void saveNotes() {
        try {
            NotesData notesData = MyApplication.getDaoInstant().getNotesDataDao().queryBuilder().where(NotesDataDao.Properties.NotesId.eq(thisProject.getNotesId())).list().get(0);
            notesData.setPicPath(picPath);
            notesData.setNotesText(tNotesFragment.etInputNotes.getText().toString());
            MyApplication.getDaoInstant().getNotesDataDao().update(notesData);
        } catch (Exception e){
            DebugLog.i(e.toString());
        }
    }

    /**
     * Readings and settings are written as they arrive, so only the notes are left to write here.
     */
    private void saveProject() {
        saveNotes();
        // Starts the main screen explicitly and finishes, rather than relying on the back stack.
        toActivity(MainActivity.class);
        finish();
    }

    /**
     * Dependent rows go first: readings, notes, settings, then the project row.
     */
    private void deleteProject(){
        MyApplication.getDaoInstant().getTestDataDao().deleteInTx(MyApplication.getDaoInstant().getTestDataDao().queryBuilder().where(TestDataDao.Properties.ProjectId.eq(thisProject.getProjectId())).list());
        MyApplication.getDaoInstant().getNotesDataDao().deleteInTx(MyApplication.getDaoInstant().getNotesDataDao().queryBuilder().where(NotesDataDao.Properties.NotesId.eq(thisProject.getNotesId())).list());
        MyApplication.getDaoInstant().getProjectSetDao().deleteInTx(MyApplication.getDaoInstant().getProjectSetDao().queryBuilder().where(ProjectSetDao.Properties.ProjectSetId.eq(thisProject.getProjectSetId())).list());
        MyApplication.getDaoInstant().getProjectDao().delete(thisProject);
        toActivity(MainActivity.class);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNotesEventBus(GetNotesPicEventBus event){
        getNotesPic();
    }

    //Reading detail dialog, posted by the data page's rows
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateSetEventBus(DateSetEventBus event){
        // event.getPos indexes the shared dates list, newest first, which is the same list the
        // data page shows.
        final TestData testData = dates.get(event.getPos());
        // Any unit other than "mil", including "", is labelled μm.
        if ("mil".equals(thisProject.getProjectSet().getUnit())){
            tvDataSD.setText(MyUtils.getDoubleN(testData.getDateValue(), thisProject.getProjectSet().getUnit()) + " mil");
        } else {
            tvDataSD.setText(MyUtils.getDoubleN(testData.getDateValue(), thisProject.getProjectSet().getUnit()) + " μm");
        }
        // Chars 30 and 31 are byte 15 of the stored frame, stored lowercased.
        char[] chars = testData.getData().toCharArray();
        String sub = "" + chars[30] + chars[31];
        // The codes are compared against a lowercased frame. An unknown code leaves the probe text
        // blank.
        if (BluetoothConfig.M_F.equals(sub)){
            tvSubSD.setText("Fe");
        } else if (BluetoothConfig.M_N.equals(sub)){
            tvSubSD.setText("NFe");
        } else {
            tvSubSD.setText("");
        }
        tvTimeSD.setText(MyUtils.getDateToString(testData.getTime(),"yyyy/MM/dd HH:mm:ss"));
        // The GPS rows appear only when the project's gpsShow switch is on, and the texts may be
        // "" for readings taken without a location.
        if (thisProject.getProjectSet().getGpsShow()){
            llGPSSD.setVisibility(View.VISIBLE);
            tvLongitudeSD.setText(testData.getLongitude());
            tvLatitudeSD.setText(testData.getLatitude());
        } else {
            llGPSSD.setVisibility(View.GONE);
        }
        sbIfUseSD.setChecked(testData.getIfUse());

        // The listener is set again each time the dialog opens, so it captures the reading being
        // shown. Taking a reading in or out of use changes the statistics.
        sbIfUseSD.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                testData.setIfUse(isChecked);
                MyApplication.getDaoInstant().getTestDataDao().update(testData);
                tDataFragment.getDate();
                updateStatistics();
            }
        });
        showDateD.show();
    }

    /**
     * The picker allows one image, from the gallery or the camera. Its result comes back to
     * onActivityResult under REQUEST_PIC_CODE, with the paths in "select_result".
     */
    private void getNotesPic(){
        ImageSelector.builder()
                .useCamera(true)
                .setSingle(true)
                .canPreview(true)
                .start(this, REQUEST_PIC_CODE);
    }

    private void initFragments() {
        mFragments = new ArrayList<Fragment>();
        tLiveFragment = new TLiveFragment();
        mFragments.add(tLiveFragment);
        tDataFragment = new TDataFragment();
        mFragments.add(tDataFragment);
        tGraphFragment = new TGraphFragment();
        mFragments.add(tGraphFragment);
        tNotesFragment = new TNotesFragment();
        mFragments.add(tNotesFragment);
        fragmentPagerAdapter = new MyFragmentPagerAdapter(this.getSupportFragmentManager(), mFragments);
        vpMain.setAdapter(fragmentPagerAdapter);
        vpMain.addOnPageChangeListener(mPageChangeListener);
        // A limit of 3 with four pages keeps every page alive, so the update calls reach pages
        // that are not on screen.
        vpMain.setOffscreenPageLimit(3);
        rgBottom.setOnCheckedChangeListener(mOnCheckedChangeListener);
        ((RadioButton)rgBottom.getChildAt(0)).setChecked(true);
    }

    /**
     * A swipe checks the matching radio button, and the radio listener then asks for the page
     * already shown. RadioGroup does not fire for a button that is already checked, so the two
     * listeners stop after one round.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int order) {
            RadioButton radioButton = (RadioButton)rgBottom.getChildAt(order);
            radioButton.setChecked(true);
            newPagePos = order;
            if (newPagePos == 3){
                mhHeader.setRightImage(getDrawable(R.mipmap.take_photo));
            } else {
                mhHeader.setRightImage(getDrawable(R.mipmap.set));
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The page index is found by the child's position, so the group must hold only the
            // radio buttons, in page order.
            for (int i = 0; i < group.getChildCount(); i++){
                if (group.getChildAt(i).getId() == checkedId){
                    vpMain.setCurrentItem(i);
                    return;
                }
            }
        }
    };

    private void startBluetooth() {
        // The singleton client takes this activity and its callback. onDestroy hands the client
        // back through disConnectActivity.
        BluetoothClient.getInstance().onCreate(this).setmMyBluetoothCallback(callback);
    }

    /**
     * While this is false, onDataRead drops frames, so readings that arrive while the settings
     * screen or the photo picker is in front are not recorded.
     */
    private boolean ifForeShow = true;

    @Override
    protected void onResume() {
        super.onResume();
        ifForeShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ifForeShow = false;
    }

    //Tells the user when no device is connected
    private void ifConnect() {
        // Only a warning: the screen stays open without a device.
        if (BluetoothClient.getInstance().getBluetoothDevice() == null) {
            showToast(R.string.aty_disconnect_traditionalproject);
        }
    }

    private void initShowDateD(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_data, null, false);
        showDateD = new AlertDialog.Builder(this, R.style.myDialog).setView(view).create();

        tvDataSD = view.findViewById(R.id.tv_data_show_data_dlg);
        tvSubSD = view.findViewById(R.id.tv_sub_show_data_dlg);
        tvTimeSD = view.findViewById(R.id.tv_time_show_data_dlg);
        llGPSSD = view.findViewById(R.id.ll_gps_show_data_dlg);
        tvLongitudeSD = view.findViewById(R.id.tv_longitude_show_data_dlg);
        tvLatitudeSD = view.findViewById(R.id.tv_latitude_show_data_dlg);
        sbIfUseSD = view.findViewById(R.id.sb_use_show_data_dlg);
    }

    /**
     * The project id comes from the "projectId" extra. With no extras, thisProject stays null and
     * the screen goes back to the main screen.
     */
    private void getProjectInfo(){
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
            thisProject = MyApplication.getDaoInstant().getProjectDao().queryBuilder().where(ProjectDao.Properties.ProjectId.eq(bundle.getLong("projectId"))).list().get(0);
        }
        if (thisProject == null){
            this.showToast(this.getResources().getString(R.string.aty_text5_raditionalproject));
            toActivity(MainActivity.class);
            finish();
            return;
        }
        mhHeader.setTitle(thisProject.getProjectName());
        // Descending time puts the newest reading at index 0, the same order that onDataRead keeps
        // with add(0, ...).
        dates.addAll(MyApplication.getDaoInstant().getTestDataDao().queryBuilder().where(TestDataDao.Properties.ProjectId.eq(thisProject.getProjectId())).orderDesc(TestDataDao.Properties.Time).list());
        // The pages create their views during the ViewPager's first layout. A runnable posted to
        // the pager runs after that layout, so the stored readings reach views that exist.
        vpMain.post(new Runnable() {
            @Override
            public void run() {
                if (dates.size() > 0){
                    // The live page shows the newest stored reading in the project's current unit.
                    tLiveFragment.getDateUpdateUnit(dates.get(0), thisProject.getProjectSet().getUnit());
                }
                updateStatistics();
            }
        });
    }

    private void initVoiceShock(){
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The alert is the device's default notification sound. RingtoneManager.getRingtone can
        // return null, which the null checks in onDataRead allow for.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        myRingtone = RingtoneManager.getRingtone(this, notification);
    }

    /**
     * Sends the statistics of the used readings and the current limits to the live and data
     * pages. Both only queue a message, so this may run off the UI thread.
     */
    private void updateStatistics(){
        double hi = thisProject.getProjectSet().getHiLimit();
        double lo = thisProject.getProjectSet().getLoLimit();
        // StatisticsUtil.getStatistics fixes the order of the nine values, and both setDateAll
        // methods take that same order. Positions 5 and 6 are passed as ints.
        double[] s = StatisticsUtil.getStatistics(dates, hi, lo);
        tLiveFragment.setDateAll(s[0], s[1], s[2], s[3], s[4], hi, lo, (int) s[5], (int) s[6], s[7], s[8]);
        tDataFragment.setDateAll(s[0], s[1], s[2], s[3], s[4], hi, lo, (int) s[5], (int) s[6], s[7], s[8]);
    }

    /**
     * Converts every stored reading of the project into the given unit: "um" converts from mil,
     * anything else converts to mil.
     */
    private void convertDates(String unit){
        for (TestData testData : dates){
            if ("um".equals(unit)){
                // The values change in place on the same objects the pages show, then one
                // transaction writes them all.
                testData.setDateValue(MyUtils.mil2um(testData.getDateValue()));
            } else {
                testData.setDateValue(MyUtils.um2mil(testData.getDateValue()));
            }
        }
        MyApplication.getDaoInstant().getTestDataDao().updateInTx(dates);
    }

    BluetoothClient.MyBluetoothCallback callback = new BluetoothClient.MyBluetoothCallback() {

        @Override
        public void onLeScanResult(BluetoothDevice device) {
            // Only devices whose advertised name contains "UT343" reach the connect dialog, as a
            // pos 1 event.
            if (device.getName() != null && device.getName().contains("UT343")){
                BluetoothDeviceEventBus event = new BluetoothDeviceEventBus(1,device);
                EventBus.getDefault().post(event);
            }
        }

        @Override
        public void onDataRead(String name, String address, byte[] value, boolean success) {
            // An empty notification carries no frame to parse.
            if (value == null){
                return;
            }
            if (!ifForeShow){
                return;
            }
            // The frame is lowercased, so every code compared below is written in lowercase hex.
            // Each byte is two characters, so chars[6] and chars[7] hold byte 3.
            String data = MyUtils.bytesToHexString(value).toLowerCase();
            DebugLog.i("onDataRead::" + data);
            char[] chars = data.toCharArray();
            // "01" carries a measurement and "02" the device settings. Any other type is dropped.
            String type = "" + chars[6] + chars[7];
            String code;
            if (BluetoothConfig.MT_LIVE_DATA.equals(type)) {
                // Byte 4 is the function code. Only a thickness test frame goes on; any other
                // measurement frame is dropped.
                code = "" + chars[8] + chars[9];
                if (!BluetoothConfig.F_TEST_THICKNESS.equals(code)) {
                    return;
                }
                // Bytes 5 to 10 are twelve hex digits in hundredths of a micrometre.
                double value1 = Integer.parseInt("" + chars[10] + chars[11] + chars[12] + chars[13] + chars[14] + chars[15] + chars[16] + chars[17] + chars[18] + chars[19] + chars[20] + chars[21],16) / 100.00;
                // Readings of 2000 or more are dropped before any alert plays.
                if (value1 >= 2000){
                    // For example, the digits 0000000030d4 give 12500 / 100 = 125.00 μm, which
                    // passes this check. A value of 2000.00 or more ends processing here, with no
                    // alert and no saved reading.
                    return;
                }
                // The alerts use the project's shock and voice switches and play before the
                // reading is saved.
                if (thisProject.getProjectSet().getShock()){
                    if (vibrator != null){
                        vibrator.vibrate(100);
                    }
                }
                if (thisProject.getProjectSet().getVoice()){
                    if (myRingtone != null){
                        myRingtone.play();
                    }
                }
                // The project follows the unit the frame reports; the stored readings are
                // converted with it.
                String code2 = "" + chars[22] + chars[23] + "," + chars[24] + chars[25] + "," + chars[26] + chars[27];
                // Bytes 11 to 13 are turned into text by MyUtils.asciiToString and trimmed. The
                // result is then treated as the unit string and compared with the stored unit.
                code2 = MyUtils.asciiToString(code2, 16).trim();
                // On a different unit, the settings are saved and the stored readings are
                // converted before this reading joins dates, so the new reading is not converted a
                // second time.
                if (!thisProject.getProjectSet().getUnit().equals(code2)){
                    thisProject.getProjectSet().setUnit(code2);
                    MyApplication.getDaoInstant().getProjectSetDao().update(thisProject.getProjectSet());
                    MyApplication.getDaoInstant().getProjectDao().update(thisProject);
                    convertDates(code2);
                    tDataFragment.updateUnit();
                    tGraphFragment.upDateUnit();
                }
                double dateValue;
                // value1 is always in μm, so only "mil" needs converting. Any other text stores
                // the value unchanged.
                if ("mil".equals(code2)){
                    dateValue = MyUtils.um2mil(value1);
                } else {
                    dateValue = value1;
                }
                String latitude = "";
                String longitude = "";
                // Uses the last known fix, not a fresh one. Without a fix both texts stay "". The
                // hemisphere letter comes from the sign, so -33.5 gets " S".
                Location location = MyUtils.getLastKnownLocation(TraditionalProjectActivity.this);
                if (location != null) {
                    latitude = MyUtils.itude2gps(location.getLatitude()) + (location.getLatitude() < 0 ? " S" : " N");
                    longitude = MyUtils.itude2gps(location.getLongitude()) + (location.getLongitude() < 0 ? " W" : " E");
                }
                // The raw hex frame is kept with the reading. A traditional project has no areas,
                // but the areaId column is NOT NULL, so 0 is stored.
                TestData testData = new TestData(null,data,System.currentTimeMillis(),true,dateValue,thisProject.getProjectId(),0L,latitude,longitude);
                // Inserting gives testData its generated id, which later updates through the
                // reading dialog depend on.
                MyApplication.getDaoInstant().getTestDataDao().insert(testData);
                //Newest first
                dates.add(0, testData);
                // The live and graph pages take the new value directly, while the data page
                // rereads the shared list.
                tLiveFragment.getDate(testData);
                tDataFragment.getDate();
                tGraphFragment.getDate((float) dateValue);
                updateStatistics();

            } else if (BluetoothConfig.MT_PARA_DATA.equals(type)) {
                // Byte 4 is the unit code. An unknown code leaves the unit "".
                code = "" + chars[8] + chars[9];
                String unit = "";
                if (BluetoothConfig.T_UM.equals(code)) {//um
                    unit = "um";
                } else if (BluetoothConfig.T_MIL.equals(code)) {//mil
                    unit = "mil";
                }
                // The limits are 3-byte hex values in hundredths of a micrometre, at bytes 6 to 8
                // and 9 to 11. Any unit other than "um" stores them converted to mil.
                String top = "" + chars[12] + chars[13] + chars[14] + chars[15] + chars[16] + chars[17];
                String bottom = "" + chars[18] + chars[19] + chars[20] + chars[21] + chars[22] + chars[23];
                // For example, top 0061a8 is 25000, a high limit of 250.00 μm, or its mil
                // equivalent when the unit is not "um".
                int topInt = Integer.parseInt(top, 16);
                int bottomInt = Integer.parseInt(bottom, 16);

                if ("um".equals(unit)) {
                    thisProject.getProjectSet().setHiLimit(topInt/100.00);
                    thisProject.getProjectSet().setLoLimit(bottomInt/100.00);
                } else {
                    thisProject.getProjectSet().setHiLimit(MyUtils.um2mil(topInt / 100.00));
                    thisProject.getProjectSet().setLoLimit(MyUtils.um2mil(bottomInt / 100.00));
                }

                // Unlike the measurement path, the new unit is saved below, together with the
                // limits and the probe.
                if (!thisProject.getProjectSet().getUnit().equals(unit)) {
                    thisProject.getProjectSet().setUnit(unit);
                    convertDates(unit);
                }
                // The live page redraws its newest reading in the possibly changed unit, even when
                // only the limits moved.
                if (dates.size() > 0){
                    tLiveFragment.getDateUpdateUnit(dates.get(0), thisProject.getProjectSet().getUnit());
                }
                tDataFragment.updateUnit();
                tGraphFragment.upDateUnit();
                // The statistics carry the new limits to both pages.
                updateStatistics();

                // Byte 5 gives the probe: "01" Auto, "02" Fe, "03" NFe, otherwise empty. Limits,
                // unit and probe are saved together; the probe is posted for the settings screen.
                code = "" + chars[10] + chars[11];
                String probe = "";
                if (BluetoothConfig.T_AUTO.equals(code)) {
                    probe = "Auto";
                } else if (BluetoothConfig.T_FE.equals(code)) {
                    probe = "Fe";
                } else if (BluetoothConfig.T_NFE.equals(code)) {
                    probe = "NFe";
                }
                thisProject.getProjectSet().setProbe(probe);
                // A single update writes the limits, unit and probe of the shared ProjectSet.
                MyApplication.getDaoInstant().getProjectSetDao().update(thisProject.getProjectSet());
                MyApplication.getDaoInstant().getProjectDao().update(thisProject);
                ProbeChangeEventBus event = new ProbeChangeEventBus(probe);
                // The probe is posted even when it is "" or unchanged.
                EventBus.getDefault().post(event);
            }
        }

        @Override
        public void onDataWrite(byte[] value) {
            DebugLog.i("onDataWrite::" + value);
        }

        @Override
        public void onConnected() {
            DebugLog.i("onConnected::");
            // The connect dialog reads pos 2 as a finished connection, so no device is sent.
            BluetoothDeviceEventBus event = new BluetoothDeviceEventBus(2,null);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onDisConnected() {
            // A disconnect is only logged. The screen keeps running and simply stops getting
            // frames.
            DebugLog.i("onDisConnected::");
        }
    };

    //Unit chosen on the settings screen
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUnitEventBus(UpdateUnitEventBus event) {
        // Type 1 means um and anything else means mil. The readings are converted without
        // comparing against the current unit, so this event must be posted only on a real change.
        String unit = event.getType() == 1 ? "um" : "mil";
        thisProject.getProjectSet().setUnit(unit);
        MyApplication.getDaoInstant().getProjectSetDao().update(thisProject.getProjectSet());
        MyApplication.getDaoInstant().getProjectDao().update(thisProject);
        convertDates(unit);
        // The live page redraws the newest reading, and the data and graph pages reread the
        // converted values.
        if (dates.size() > 0){
            tLiveFragment.getDateUpdateUnit(dates.get(0), unit);
        }
        tDataFragment.updateUnit();
        tGraphFragment.upDateUnit();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy unbinds the views through BaseActivity, so vpMain may be null by the
        // next step.
        super.onDestroy();
        // Releases the shared client from this activity, so its callback no longer reaches this
        // screen.
        BluetoothClient.getInstance().disConnectActivity(this);
        if (vpMain != null)
            vpMain.removeOnPageChangeListener(mPageChangeListener);
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the save-or-delete choice in ifSaveProject runs instead of
        // a plain close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ifSaveProject();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first picked path is shown on the notes page and kept in picPath, which saveNotes
        // later writes.
        if (requestCode == REQUEST_PIC_CODE && data != null){
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList != null && pathList.size() > 0){
                tNotesFragment.setPhoto(pathList.get(0));
                picPath = pathList.get(0);
            }
        } else if (requestCode == 1){
            // Back from settings: the edited settings replace the project's, and the limits and
            // statistics are shown again.
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null){
                    thisProject.setProjectSet((ProjectSet) bundle.getSerializable("project_set"));
                    // setProjectSet sets the resolved key to the new id, so getProjectSet returns
                    // this instance without reloading, and this update writes it.
                    MyApplication.getDaoInstant().getProjectSetDao().update(thisProject.getProjectSet());
                    // The live page redraws its limits, and updateStatistics sends the new limits
                    // and statistics to both pages.
                    tLiveFragment.limitOnly();
                    updateStatistics();
                }
            }
        }
    }
}
