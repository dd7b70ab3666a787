/*
 * Runs one multi-area coating-thickness measuring project on screen. Four pager fragments (live,
 * data, graph, notes) show it, switched by a bottom radio group. A Bluetooth callback parses each
 * notification into a reading or a settings update and stores it with greenDAO under the selected
 * area. EventBus messages from the fragments and dialogs create, select, edit, clear or delete
 * areas, show one reading's details, and change the unit. Every change updates the in-memory
 * `areas` list and `thisProject`, writes them to the database, and then asks the fragments to
 * refresh. Leaving the screen either keeps the project or deletes it with all of its linked rows.
 */
package com.ralsanix.ut343.page.mutilproject;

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
import com.ralsanix.ut343.bean.Area;
import com.ralsanix.ut343.bean.AreaDao;
import com.ralsanix.ut343.bean.NotesData;
import com.ralsanix.ut343.bean.NotesDataDao;
import com.ralsanix.ut343.bean.Project;
import com.ralsanix.ut343.bean.ProjectDao;
import com.ralsanix.ut343.bean.ProjectSet;
import com.ralsanix.ut343.bean.ProjectSetDao;
import com.ralsanix.ut343.bean.TestData;
import com.ralsanix.ut343.bean.TestDataDao;
import com.ralsanix.ut343.event.BluetoothDeviceEventBus;
import com.ralsanix.ut343.event.ChooseAreaEventBus;
import com.ralsanix.ut343.event.EditAreaActionEventBus;
import com.ralsanix.ut343.event.EditAreaEventBus;
import com.ralsanix.ut343.event.GetNotesPicEventBus;
import com.ralsanix.ut343.event.MutilDateSetEventBus;
import com.ralsanix.ut343.event.NewAreaEventBus;
import com.ralsanix.ut343.event.ProbeChangeEventBus;
import com.ralsanix.ut343.event.UpdateUnitEventBus;
import com.ralsanix.ut343.page.allset.SettingActivity;
import com.ralsanix.ut343.page.main.MainActivity;
import com.ralsanix.ut343.util.DebugLog;
import com.ralsanix.ut343.util.MyPackSharedpreferences;
import com.ralsanix.ut343.util.MyUtils;
import com.ralsanix.ut343.util.bluetooth.BluetoothClient;
import com.ralsanix.ut343.util.bluetooth.BluetoothConfig;
import com.ralsanix.ut343.view.MyHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MutilProjectActivity extends BaseActivity {

    @BindView(R.id.mh_header_traditional_project_aty)
    MyHeader mhHeader;
    @BindView(R.id.vp_main_traditional_project_aty)
    ViewPager vpMain;
    @BindView(R.id.rg_bottom_traditional_project_aty)
    RadioGroup rgBottom;

    private MyFragmentPagerAdapter fragmentPagerAdapter;
    private List<Fragment> mFragments;
    /**
     * Kept as fields so the handlers below can push refreshes to each page directly; the order
     * they are added in `initFragments` sets page indexes 0 to 3, and index 3 is the notes page.
     */
    private MLiveFragment mLiveFragment;
    private MDataFragment mDataFragment;
    private MGraphFragment mGraphFragment;
    private MNotesFragment mNotesFragment;
    //当前保存的项目
    public Project thisProject;
    /**
     * Vibrator and ringtone are fetched once in `initVoiceShock` and used on each accepted live
     * reading when the project settings ask for shake or sound.
     */
    Vibrator vibrator;
    Ringtone myRingtone;
    //选择照片的请求码
    private final int REQUEST_PIC_CODE = 101;
    /**
     * Index of the visible page, set by the page listener; 3 switches the header's right button
     * from settings to taking a notes photo.
     */
    private int newPagePos;
    //显示点的信息弹窗
    private AlertDialog showDateD;
    private TextView tvDataSD;
    private TextView tvSubSD;
    private TextView tvTimeSD;
    private LinearLayout llGPSSD;
    private TextView tvLongitudeSD;
    private TextView tvLatitudeSD;
    private SwitchButton sbIfUseSD;
    //编辑区域
    private final int REQUEST_EDIT_CODE = 102;
    /**
     * Areas of this project in ascending time order, each carrying its own cached reading list;
     * the fragments' update calls take indexes into this list, so it must stay in step with the
     * database.
     */
    public List<Area> areas = new ArrayList<>();
    //标记当前选中的区域(不记录在数据库中，记录在页面
    private int chooseArea = 0;
    //备注照片路径
    public String picPath = "";
    /**
     * Layout inflated by the base activity before `initView` runs, which is when the bound views
     * become usable.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_traditional_project;
    }

    //跟页面初始化有关
    @Override
    public void initView() {
        // Registration comes first so area and dialog events are handled from the start;
        // `getProjectInfo` may call `finish()` and return early, but the steps after it still run.
        EventBus.getDefault().register(this);
        initHeader();
        initFragments();
        startBluetooth();
        ifConnect();
        initShowDateD();
        getProjectInfo();
        initVoiceShock();
    }

    /**
     * Left button asks whether to keep the project; the right button's action depends on the
     * current page.
     */
    private void initHeader() {
        mhHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ifSaveProject();
            }
        });

        mhHeader.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the notes page the right button picks a photo instead of opening settings.
                if (newPagePos == 3){
                    getNotesPic();
                } else {
                    try {
                        // Saves the current note text and photo path into the project's notes row
                        // before opening settings; if no row matches, `get(0)` throws and the save
                        // is only logged.
                        NotesData notesData = MyApplication.getDaoInstant().getNotesDataDao().queryBuilder().where(NotesDataDao.Properties.NotesId.eq(thisProject.getNotesId())).list().get(0);
                        notesData.setPicPath(picPath);
                        notesData.setNotesText(mNotesFragment.etInputNotes.getText().toString());
                        MyApplication.getDaoInstant().getNotesDataDao().update(notesData);
                    } catch (Exception e){
                        DebugLog.i(e.toString());
                    }
                    // Settings learns it came from here (`from` = 2) and gets the project id and
                    // its settings object; the edited settings come back in `onActivityResult`
                    // under request code 1.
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
     * With the `auto_save` preference on, the project is kept without asking; otherwise confirming
     * keeps it and cancelling deletes it and all its data.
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
     * Writes the note text and photo path, then returns to the main screen; readings and areas are
     * already stored as they arrive, so only the notes need saving here.
     */
    private void saveProject() {
        try {
            NotesData notesData = MyApplication.getDaoInstant().getNotesDataDao().queryBuilder().where(NotesDataDao.Properties.NotesId.eq(thisProject.getNotesId())).list().get(0);
            notesData.setPicPath(picPath);
            notesData.setNotesText(mNotesFragment.etInputNotes.getText().toString());
            MyApplication.getDaoInstant().getNotesDataDao().update(notesData);
        } catch (Exception e){
            DebugLog.i(e.toString());
        }
        toActivity(MainActivity.class);
        finish();
    }

    /**
     * Linked rows (readings, notes, settings, areas) are removed before the project row itself,
     * using the ids held on `thisProject`.
     */
    private void deleteProject(){
        //所有关联数据删除
        MyApplication.getDaoInstant().getTestDataDao().deleteInTx(MyApplication.getDaoInstant().getTestDataDao().queryBuilder().where(TestDataDao.Properties.ProjectId.eq(thisProject.getProjectId())).list());
        MyApplication.getDaoInstant().getNotesDataDao().deleteInTx(MyApplication.getDaoInstant().getNotesDataDao().queryBuilder().where(NotesDataDao.Properties.NotesId.eq(thisProject.getNotesId())).list());
        MyApplication.getDaoInstant().getProjectSetDao().deleteInTx(MyApplication.getDaoInstant().getProjectSetDao().queryBuilder().where(ProjectSetDao.Properties.ProjectSetId.eq(thisProject.getProjectSetId())).list());
        MyApplication.getDaoInstant().getAreaDao().deleteInTx(MyApplication.getDaoInstant().getAreaDao().queryBuilder().where(AreaDao.Properties.ProjectId.eq(thisProject.getProjectId())).list());
        MyApplication.getDaoInstant().getProjectDao().delete(thisProject);
        toActivity(MainActivity.class);
        finish();
    }

    /**
     * The notes fragment can ask for a photo through this event, giving the same picker as the
     * header button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNotesEventBus(GetNotesPicEventBus event){
        getNotesPic();
    }

    //一些弹窗
    //接收 新区域创建 消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewAreaEvenBus(NewAreaEventBus event){
        //默认新建的区域就是被选中的区域，并且记录都刷新
        //初始化其它区域为未被选中
        for (Area area : areas){
            // Only one area may be flagged as chosen, so all flags are cleared and saved before
            // the new area is inserted with its flag set.
            area.setIfChoose(false);
        }
        MyApplication.getDaoInstant().getAreaDao().updateInTx(areas);
        //创建区域并添加，同时选中此区域
        Area area = new Area(null,"",thisProject.getAreaPoint(),System.currentTimeMillis(),false,0.00,0.00,thisProject.getProjectId(),true);
        // greenDAO's insert gives the entity its generated key, which new readings then store as
        // their area id.
        MyApplication.getDaoInstant().getAreaDao().insert(area);
        areas.add(area);
        // The new area is last in the list, so its index becomes the selection and each fragment
        // appends a matching entry.
        chooseArea = areas.size()-1;
        mLiveFragment.addList();
        mDataFragment.addList();
        mGraphFragment.addList();
    }

    //接收 chooseArea 消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseAreaEvenBus(ChooseAreaEventBus event){
        // Sets the chosen flag on exactly the index from the event, saves all areas, then tells
        // each page to redraw every area.
        int areaCount = areas.size();
        for (int i = 0; i < areaCount; i++){
            areas.get(i).setIfChoose(i == event.getChooseArea());
        }
        MyApplication.getDaoInstant().getAreaDao().updateInTx(areas);
        chooseArea = event.getChooseArea();
        mLiveFragment.updateListAll();
        mDataFragment.updateListAll();
        mGraphFragment.updateListAll();
    }

    //接收页面 显示数据的弹窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MutilDateSetEventBus event){
        // Fills the reading dialog: the value is formatted for the project's unit, and the
        // substrate label comes from two characters of the stored raw hex packet.
        final TestData testData = event.getTestData();
        if ("mil".equals(thisProject.getProjectSet().getUnit())){
            tvDataSD.setText(MyUtils.getDoubleN(testData.getDateValue(), thisProject.getProjectSet().getUnit()) + " mil");
        } else {
            tvDataSD.setText(MyUtils.getDoubleN(testData.getDateValue(), thisProject.getProjectSet().getUnit()) + " μm");
        }
        // Positions 30 and 31 of the stored packet string hold the substrate code; a code matching
        // neither constant leaves the label empty.
        char[] chars = testData.getData().toCharArray();
        String sub = "" + chars[30] + chars[31];
        if (BluetoothConfig.M_F.equals(sub)){
            tvSubSD.setText("Fe");
        } else if (BluetoothConfig.M_N.equals(sub)){
            tvSubSD.setText("NFe");
        } else {
            tvSubSD.setText("");
        }
        // Time is stored as epoch milliseconds and shown to the second.
        tvTimeSD.setText(MyUtils.getDateToString(testData.getTime(),"yyyy/MM/dd HH:mm:ss"));
        if (thisProject.getProjectSet().getGpsShow()){
            llGPSSD.setVisibility(View.VISIBLE);
            tvLongitudeSD.setText(testData.getLongitude());
            tvLatitudeSD.setText(testData.getLatitude());
        } else {
            llGPSSD.setVisibility(View.GONE);
        }
        // The switch shows whether the reading counts; the listener below is replaced on every
        // call so it always edits the reading now shown.
        sbIfUseSD.setChecked(testData.getIfUse());

        sbIfUseSD.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                testData.setIfUse(isChecked);
                //数据库操作
                MyApplication.getDaoInstant().getTestDataDao().update(testData);
                //更新上一个页面
                mLiveFragment.updateList(event.getPos());
                // Live and data pages refresh the area at the event's position; the graph page is
                // not told here.
                mDataFragment.updateList(event.getPos());
            }
        });
        showDateD.show();
    }

    //接收 编辑区域 消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAreaEventBus(EditAreaEventBus event){
        // EditAreaActivity gets the area object and its index; the edited fields come back under
        // `REQUEST_EDIT_CODE` and are applied by that same index.
        Bundle bundle = new Bundle();
        bundle.putSerializable("area",areas.get(event.getPos()));
        bundle.putSerializable("pos",event.getPos());
        toActivityForResult(EditAreaActivity.class,bundle,REQUEST_EDIT_CODE);
    }

    //接收 区域操作 消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAreaActionEventBus(EditAreaActionEventBus event){
        // Action 2 deletes the area and its readings; any other action clears only its readings
        // and keeps the area.
        if (event.getAction() == 2){
            //点击删除
            MyApplication.getDaoInstant().getTestDataDao().deleteInTx(MyApplication.getDaoInstant().getTestDataDao().queryBuilder().where(TestDataDao.Properties.AreaId.eq(event.getAreaId())).list());
            // The area row is looked up again by id; `get(0)` assumes exactly one row matches.
            MyApplication.getDaoInstant().getAreaDao().delete(MyApplication.getDaoInstant().getAreaDao().queryBuilder().where(AreaDao.Properties.AreaId.eq(event.getAreaId())).list().get(0));
            // Removes by index, so the in-memory list must match the index the fragment sent.
            areas.remove(event.getPos());
            // chooseArea must stay on a listed area, flagged and saved; with no area left a new one is made.
            if (areas.isEmpty()) {
                // The event argument is never read in `onNewAreaEvenBus`, so null is passed to
                // create and select a fresh area.
                onNewAreaEvenBus(null);
            } else {
                // Example: 4 areas with chooseArea 2; deleting index 1 moves it to 1, the same
                // area. Deleting index 3 while it is 3 leaves 3 areas, so it drops to 2. Deleting
                // index 2 while it is 2 keeps 2, now the next area.
                if (event.getPos() < chooseArea || chooseArea >= areas.size()) {
                    chooseArea--;
                }
                onChooseAreaEvenBus(new ChooseAreaEventBus(chooseArea));
            }
        } else {
            //清空
            MyApplication.getDaoInstant().getTestDataDao().deleteInTx(MyApplication.getDaoInstant().getTestDataDao().queryBuilder().where(TestDataDao.Properties.AreaId.eq(event.getAreaId())).list());
            // Clears the cached list in place so the next live reading sees an empty area and can
            // fill it again.
            areas.get(event.getPos()).getTestDataList().clear();
        }
        // Both branches end with a full refresh because indexes or contents of several areas may
        // have moved.
        mLiveFragment.updateListAll();
        mDataFragment.updateListAll();
        mGraphFragment.updateListAll();
    }

    /**
     * Single-image picker with camera; the chosen path arrives in `onActivityResult` under
     * `REQUEST_PIC_CODE`.
     */
    private void getNotesPic(){
        ImageSelector.builder()
                .useCamera(true)
                .setSingle(true)
                .canPreview(true)
                .start(this, REQUEST_PIC_CODE);
    }

    /**
     * Builds the four pages and ties pager and radio group together; checking the first radio
     * button selects page 0 through the group listener.
     */
    private void initFragments() {
        mFragments = new ArrayList<Fragment>();
        mLiveFragment = new MLiveFragment();
        mFragments.add(mLiveFragment);
        mDataFragment = new MDataFragment();
        mFragments.add(mDataFragment);
        mGraphFragment = new MGraphFragment();
        mFragments.add(mGraphFragment);
        mNotesFragment = new MNotesFragment();
        mFragments.add(mNotesFragment);
        fragmentPagerAdapter = new MyFragmentPagerAdapter(this.getSupportFragmentManager(), mFragments);
        vpMain.setAdapter(fragmentPagerAdapter);
        vpMain.addOnPageChangeListener(mPageChangeListener);
        // A limit of 3 keeps all four pages alive, so the activity can call any fragment's update
        // methods whichever page is visible.
        vpMain.setOffscreenPageLimit(3);
        rgBottom.setOnCheckedChangeListener(mOnCheckedChangeListener);
        ((RadioButton)rgBottom.getChildAt(0)).setChecked(true);
    }

    /**
     * Swiping checks the matching radio button, whose listener then sets the same page again; that
     * has no visible effect.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int order) {
            RadioButton radioButton = (RadioButton)rgBottom.getChildAt(order);
            radioButton.setChecked(true);
            newPagePos = order;
            // Page 3 is the notes page, so the header shows a camera icon instead of the settings
            // icon.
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

    /**
     * Finds the checked button's position among the group's children and shows the page at that
     * index; the button order must match the fragment order.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The loop returns on the first match; an id matching no child changes nothing.
            for (int i = 0; i < group.getChildCount(); i++){
                if (group.getChildAt(i).getId() == checkedId){
                    vpMain.setCurrentItem(i);
                    return;
                }
            }
        }
    };

    //蓝牙连接
    private void startBluetooth() {
        // Attaches this activity to the shared Bluetooth client and routes its callbacks to
        // `callback` below.
        BluetoothClient.getInstance().onCreate(this).setmMyBluetoothCallback(callback);
    }

    /**
     * Cleared in `onPause`; incoming packets are dropped while the screen is not in the
     * foreground, so nothing is recorded while settings or another screen is on top.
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

    //判断蓝牙是否连接，没有通知用户
    private void ifConnect() {
        // Only a toast when no device is held; the screen still opens and records nothing until
        // data arrives.
        if (BluetoothClient.getInstance().getBluetoothDevice() == null) {
            showToast(R.string.aty_disconnect_traditionalproject);
        }
    }

    //初始化显示数据的弹窗
    private void initShowDateD(){
        // Inflated without a parent, so the dialog alone owns this view; the field lookups must
        // happen before the first `MutilDateSetEventBus` arrives.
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

    //获取此项目的数据
    private void getProjectInfo(){
        // The project id comes from the launching intent's extras; if the extras are missing the
        // screen closes with a message.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
            // The project row is looked up by id; `get(0)` assumes it exists.
            thisProject = MyApplication.getDaoInstant().getProjectDao().queryBuilder().where(ProjectDao.Properties.ProjectId.eq(bundle.getLong("projectId"))).list().get(0);
        }
        // If no project is loaded, the screen shows a toast, goes back to the main screen and
        // stops loading areas.
        if (thisProject == null){
            this.showToast(this.getResources().getString(R.string.aty_text5_raditionalproject));
            toActivity(MainActivity.class);
            finish();
            return;
        }
        //设置显示项目名
        mhHeader.setTitle(thisProject.getProjectName());
        //获取区域
        areas.addAll(MyApplication.getDaoInstant().getAreaDao().queryBuilder().where(AreaDao.Properties.ProjectId.eq(thisProject.getProjectId())).orderAsc(AreaDao.Properties.Time).list());
        // Starts from the first area flagged as chosen; with no flag set, chooseArea stays 0.
        int areaCount = areas.size();
        for (int i = 0; i < areaCount; i++){
            if (areas.get(i).getIfChoose()){
                chooseArea = i;
                break;
            }
        }
    }

    //初始化震动和声音，其它数据之前都已配置好
    private void initVoiceShock(){
        // Either may be null; the reading path checks both before use.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        myRingtone = RingtoneManager.getRingtone(this, notification);
    }

    //实时广播
    BluetoothClient.MyBluetoothCallback callback = new BluetoothClient.MyBluetoothCallback() {

        @Override
        public void onLeScanResult(BluetoothDevice device) {
            // Only scan results whose name contains "UT343" are passed on, as event type 1, to
            // whichever screen lists devices.
            if (device.getName() != null && device.getName().contains("UT343")){
                BluetoothDeviceEventBus event = new BluetoothDeviceEventBus(1,device);
                EventBus.getDefault().post(event);
            }
        }

        @Override
        public void onDataRead(String name, String address, byte[] value, boolean success) {
            // Null packets and packets received while the screen is in the background are ignored.
            if (value == null){
                return;
            }
            if (!ifForeShow){
                return;
            }
            // The bytes become lower-case hex, two characters per byte, so the character indexes
            // below are hex-digit positions.
            String data = MyUtils.bytesToHexString(value).toLowerCase();
            DebugLog.i("onDataRead::" + data);
            DebugLog.i("onDataRead::" + data.length());
            char[] chars = data.toCharArray();
            // Characters 6–7 give the message type, which chooses one of three branches; a device
            // id message does nothing here.
            String type = "" + chars[6] + chars[7];
            String code;
            //600931070100fc
            //14位（实时数据）
            if (BluetoothConfig.MT_DEVICE_ID.equals(type)){

            } else if (BluetoothConfig.MT_LIVE_DATA.equals(type)) {
                //测量数据 29799005003c00000000000000

                code = "" + chars[8] + chars[9];
                // Only the thickness code is taken as a reading; other live codes are ignored.
                if (!BluetoothConfig.F_TEST_THICKNESS.equals(code)) {
                    return; }
                // Twelve hex digits give hundredths: for example "000000002710" is 10000, read as
                // 100.00. Readings of 2000 or more are dropped.
                double value1 = Integer.parseInt("" + chars[10] + chars[11] + chars[12] + chars[13] + chars[14] + chars[15] + chars[16] + chars[17] + chars[18] + chars[19] + chars[20] + chars[21],16) / 100.00;
                if (value1 >= 2000){
                    return;
                }
                //数据选取
                if (areas.get(chooseArea).getTestDataList().size() >= areas.get(chooseArea).getAreaPoint() * 3 && areas.size() < 10){
                    //创建新的区域，默认选中当前区域
                    for (Area area : areas){
                        // Reached when the chosen area already holds areaPoint × 3 readings
                        // (areaPoint 5 gives 15) and there are fewer than 10 areas; a new selected
                        // area is then made, the same as in `onNewAreaEvenBus`.
                        area.setIfChoose(false);
                    }
                    MyApplication.getDaoInstant().getAreaDao().updateInTx(areas);
                    //创建区域并添加，同时选中此区域
                    Area area = new Area(null,"",thisProject.getAreaPoint(),System.currentTimeMillis(),false,0.00,0.00,thisProject.getProjectId(),true);
                    MyApplication.getDaoInstant().getAreaDao().insert(area);
                    areas.add(area);
                    chooseArea = areas.size()-1;
                    mLiveFragment.addList();
                    mDataFragment.addList();
                    mGraphFragment.addList();
                }
                // Shake and sound follow the project settings for each accepted reading, even one
                // that is not stored because the area is full.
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
                //刷新单位等
                String code2 = "" + chars[22] + chars[23] + "," + chars[24] + chars[25] + "," + chars[26] + chars[27];
                // Three hex pairs are decoded as ASCII and trimmed to give the device's current
                // unit text, compared with the project's unit.
                code2 = MyUtils.asciiToString(code2, 16).trim();
                // When the device unit changes, the unit is saved first and then every cached
                // reading is converted and written back, so stored values match the new unit.
                if (!thisProject.getProjectSet().getUnit().equals(code2)){
                    thisProject.getProjectSet().setUnit(code2);
                    MyApplication.getDaoInstant().getProjectSetDao().update(thisProject.getProjectSet());
                    MyApplication.getDaoInstant().getProjectDao().update(thisProject);
                    if ("um".equals(code2)){
                        for (Area area : areas){
                            for (TestData testData : area.getTestDataList()){
                                testData.setDateValue(MyUtils.mil2um(testData.getDateValue()));
                            }
                            MyApplication.getDaoInstant().getTestDataDao().updateInTx(area.getTestDataList());
                        }
                    } else {
                        for (Area area : areas){
                            for (TestData testData : area.getTestDataList()){
                                testData.setDateValue(MyUtils.um2mil(testData.getDateValue()));
                            }
                            MyApplication.getDaoInstant().getTestDataDao().updateInTx(area.getTestDataList());
                        }
                    }
                    // Pages reformat their labels and axes after the conversion.
                    mLiveFragment.updateUnit();
                    mDataFragment.updateUnit();
                    mGraphFragment.updateUnit();
                }
                //数据放入
                if (areas.get(chooseArea).getTestDataList().size() < areas.get(chooseArea).getAreaPoint() * 3){
                    //时间下，单位
                    long thisTime = System.currentTimeMillis();
                    //数值
                    double dateValue;
                    // The raw value is in micrometres and is converted only when the device
                    // reports "mil", so each new reading is stored in the current unit.
                    if ("mil".equals(code2)){
                        dateValue = MyUtils.um2mil(value1);
                    } else {
                        dateValue = value1;
                    }
                    //获取GPS
                    String latitude = "";
                    String longitude = "";
                    // Uses the last known location only; without one, both coordinate strings stay
                    // empty.
                    Location location = MyUtils.getLastKnownLocation(MutilProjectActivity.this);
                    if (location != null) {
                        // The hemisphere follows the coordinate's sign.
                        latitude = MyUtils.itude2gps(location.getLatitude()) + (location.getLatitude() < 0 ? " S" : " N");
                        longitude = MyUtils.itude2gps(location.getLongitude()) + (location.getLongitude() < 0 ? " W" : " E");
                    }
                    // The whole hex packet is stored with the reading; the details dialog later
                    // reads the substrate code from it.
                    TestData testData = new TestData(null,data,thisTime,true,dateValue,thisProject.getProjectId(),areas.get(chooseArea).getAreaId(),latitude,longitude);
                    MyApplication.getDaoInstant().getTestDataDao().insert(testData);
                    //更新数据
                    areas.get(chooseArea).getTestDataList().add(testData);
                    //通知列表更新
                    DebugLog.i(areas.get(chooseArea).getTestDataList().size() + "");
                    // Only the chosen area is redrawn on each page.
                    mLiveFragment.updateList(chooseArea);
                    mDataFragment.updateList(chooseArea);
                    mGraphFragment.updateList(chooseArea);
                }

            } else if (BluetoothConfig.MT_PARA_DATA.equals(type)) {
                //参数设置 29799e038402000601a0032100

                code = "" + chars[8] + chars[9];
                // Characters 8–9 give the unit; an unknown code leaves it empty and the limits are
                // then converted as mil.
                String unit = "";
                if (BluetoothConfig.T_UM.equals(code)) {//um
                    unit = "um";
                } else if (BluetoothConfig.T_MIL.equals(code)) {//mil
                    unit = "mil";
                }
                // Six hex digits each for the upper and lower limits, in hundredths of a
                // micrometre: "0186a0" is 100000, which gives 1000.00.
                String top = "" + chars[12] + chars[13] + chars[14] + chars[15] + chars[16] + chars[17];
                String bottom = "" + chars[18] + chars[19] + chars[20] + chars[21] + chars[22] + chars[23];
                int topInt = Integer.parseInt(top, 16);
                int bottomInt = Integer.parseInt(bottom, 16);

                // Limits are stored in the unit just read, with the mil case converted from
                // micrometres.
                if ("um".equals(unit)) {
                    thisProject.getProjectSet().setHiLimit(topInt/100.00);
                    thisProject.getProjectSet().setLoLimit(bottomInt/100.00);
                } else {
                    thisProject.getProjectSet().setHiLimit(MyUtils.um2mil(topInt / 100.00));
                    thisProject.getProjectSet().setLoLimit(MyUtils.um2mil(bottomInt / 100.00));
                }
                MyApplication.getDaoInstant().getProjectSetDao().update(thisProject.getProjectSet());
                MyApplication.getDaoInstant().getProjectDao().update(thisProject);

                // Same conversion of cached readings as in the live branch when the device reports
                // a new unit.
                if (!thisProject.getProjectSet().getUnit().equals(unit)) {
                    thisProject.getProjectSet().setUnit(unit);
                    MyApplication.getDaoInstant().getProjectSetDao().update(thisProject.getProjectSet());
                    MyApplication.getDaoInstant().getProjectDao().update(thisProject);
                    if ("um".equals(unit)){
                        for (Area area : areas){
                            for (TestData testData : area.getTestDataList()){
                                testData.setDateValue(MyUtils.mil2um(testData.getDateValue()));
                            }
                            MyApplication.getDaoInstant().getTestDataDao().updateInTx(area.getTestDataList());
                        }
                    } else {
                        for (Area area : areas){
                            for (TestData testData : area.getTestDataList()){
                                testData.setDateValue(MyUtils.um2mil(testData.getDateValue()));
                            }
                            MyApplication.getDaoInstant().getTestDataDao().updateInTx(area.getTestDataList());
                        }
                    }
                }
                // Pages are refreshed on every settings packet, even when the unit did not change.
                mLiveFragment.updateUnit();
                mDataFragment.updateUnit();
                mGraphFragment.updateUnit();
                mLiveFragment.updateList(chooseArea);
                mDataFragment.updateList(chooseArea);
                mGraphFragment.updateList(chooseArea);

                // Characters 10–11 give the probe mode; an unknown code stores an empty probe
                // name.
                code = "" + chars[10] + chars[11];
                String probe = "";
                if (BluetoothConfig.T_AUTO.equals(code)) {
                    probe = "Auto";
                } else if (BluetoothConfig.T_FE.equals(code)) { //铁
                    probe = "Fe";
                } else if (BluetoothConfig.T_NFE.equals(code)) { //非铁
                    probe = "NFe";
                }
                thisProject.getProjectSet().setProbe(probe);
                MyApplication.getDaoInstant().getProjectSetDao().update(thisProject.getProjectSet());
                MyApplication.getDaoInstant().getProjectDao().update(thisProject);
                // The new probe name is posted so other subscribers can show it.
                ProbeChangeEventBus event = new ProbeChangeEventBus(probe);
                EventBus.getDefault().post(event);
            }
        }

        @Override
        public void onDataWrite(byte[] value) {
            // Write results are only logged.
            DebugLog.i("onDataWrite::" + value);
        }

        @Override
        public void onConnected() {
            DebugLog.i("onConnected::");
            // A connection posts event type 2 with no device, for the device list to react.
            BluetoothDeviceEventBus event = new BluetoothDeviceEventBus(2,null);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onDisConnected() {
            // Disconnection is only logged; the screen keeps its data.
            DebugLog.i("onDisConnected::");
        }
    };

    //更新单位消息总线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUnitEventBus(UpdateUnitEventBus event) {
        // Type 1 switches to micrometres and any other type to mil; the unit is saved and then
        // every cached reading is converted and written back.
        if (event.getType() == 1) {
            thisProject.getProjectSet().setUnit("um");
            MyApplication.getDaoInstant().getProjectSetDao().update(thisProject.getProjectSet());
            MyApplication.getDaoInstant().getProjectDao().update(thisProject);
            for (Area area : areas){
                for (TestData testData : area.getTestDataList()){
                    testData.setDateValue(MyUtils.mil2um(testData.getDateValue()));
                }
                MyApplication.getDaoInstant().getTestDataDao().updateInTx(area.getTestDataList());
            }
        } else {
            thisProject.getProjectSet().setUnit("mil");
            MyApplication.getDaoInstant().getProjectSetDao().update(thisProject.getProjectSet());
            MyApplication.getDaoInstant().getProjectDao().update(thisProject);
            for (Area area : areas){
                for (TestData testData : area.getTestDataList()){
                    testData.setDateValue(MyUtils.um2mil(testData.getDateValue()));
                }
                MyApplication.getDaoInstant().getTestDataDao().updateInTx(area.getTestDataList());
            }
        }
        // Only the unit labels are refreshed here; the converted values are already in the cached
        // lists the pages read.
        mLiveFragment.updateUnit();
        mDataFragment.updateUnit();
        mGraphFragment.updateUnit();
    }

    @Override
    protected void onDestroy() {
        // Detaches from the shared Bluetooth client and stops taking events, so packets and area
        // events no longer reach this finished screen.
        super.onDestroy();
        // 关闭蓝牙
        BluetoothClient.getInstance().disConnectActivity(this);
        if (vpMain != null)
            vpMain.removeOnPageChangeListener(mPageChangeListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same keep-or-delete choice as the header's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ifSaveProject();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its paths under "select_result"; only the first is used, shown on the
        // notes page and held in `picPath` until the notes are saved.
        if (requestCode == REQUEST_PIC_CODE && data != null){
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList != null && pathList.size() > 0){
                //只有一个照片
                mNotesFragment.setPhoto(pathList.get(0));
                //存储照片路径
                picPath = pathList.get(0);
            }
        } else if (requestCode == 1){
            //设置页面保存后返回
            if (resultCode == RESULT_OK) {
                // Settings sends back the edited settings object, which replaces the project's
                // copy and is written to the database.
                Bundle bundle = data.getExtras();
                if (bundle != null){
                    thisProject.setProjectSet((ProjectSet) bundle.getSerializable("project_set"));
                    MyApplication.getDaoInstant().getProjectSetDao().update(thisProject.getProjectSet());
                }
            }
        } else if (requestCode == REQUEST_EDIT_CODE && resultCode == RESULT_OK){
            //结果：编辑完成后改变数据
            Bundle bundle = data.getExtras();
            if (bundle != null){
                // `pos` indexes the same `areas` list that opened the editor, so area edits and
                // deletions must not change it in between.
                int pos = bundle.getInt("pos");
                Area area = areas.get(pos);
                area.setName(bundle.getString("name"));
                area.setIfShowTarget(bundle.getBoolean("ifShowTarget"));
                area.setTargetValue(bundle.getDouble("targetValue"));
                area.setTolerance(bundle.getDouble("tolerance"));
                MyApplication.getDaoInstant().getAreaDao().update(area);
                mLiveFragment.updateList(pos);
                mDataFragment.updateList(pos);
                mGraphFragment.updateList(pos);
            }
        }
    }
}
