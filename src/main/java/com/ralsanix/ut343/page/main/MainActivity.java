/*
 * Acts as the home screen: it lists the five newest projects, finds and connects a measuring
 * device over Bluetooth, and starts a new project from the device's current settings. The header's
 * left button opens a device dialog and starts a scan that repeats every five seconds. Scan
 * results fill deviceDatas, and tapping a device connects to it. Bluetooth callbacks post connect
 * and disconnect events to myHandler, which updates the UI. Pressing "new project" sends a
 * settings request and sets ifClickNew. The parameter reply parsed in onDataRead fills
 * thisProjectSet and then opens NewProjectActivity. The settings screen can also replace
 * thisProjectSet through onActivityResult.
 */
package com.ralsanix.ut343.page.main;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsanix.ut343.MyApplication;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.adapter.DeviceAdapter;
import com.ralsanix.ut343.adapter.RecentProjectAdapter;
import com.ralsanix.ut343.base.BaseActivity;
import com.ralsanix.ut343.bean.Project;
import com.ralsanix.ut343.bean.ProjectDao;
import com.ralsanix.ut343.bean.ProjectSet;
import com.ralsanix.ut343.page.allset.SettingActivity;
import com.ralsanix.ut343.page.loadproject.LoadProjectActivity;
import com.ralsanix.ut343.page.mutilproject.MutilProjectActivity;
import com.ralsanix.ut343.page.newproject.NewProjectActivity;
import com.ralsanix.ut343.page.traditionalproject.TraditionalProjectActivity;
import com.ralsanix.ut343.util.DebugLog;
import com.ralsanix.ut343.util.MyUtils;
import com.ralsanix.ut343.util.bluetooth.BluetoothClient;
import com.ralsanix.ut343.util.bluetooth.BluetoothConfig;
import com.ralsanix.ut343.util.bluetooth.MsgSet;
import com.ralsanix.ut343.view.MyHeader;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.mh_header_main_aty)
    MyHeader mhHeader;
    @BindView(R.id.lv_recent_project_main_aty)
    ListView lvRecentProject;
    @BindView(R.id.ll_all_main_aty)
    LinearLayout llAll;
    @BindView(R.id.tv_device_name_main_aty)
    TextView tvDeviceName;

    private List<Project> recentProjectDatas;
    private RecentProjectAdapter recentProjectAdapter;

    /**
     * The connect dialog and its views are built once in initConnectDeviceD and reused on every
     * open.
     */
    private AlertDialog connectDeviceD;
    private ListView lvDevicesCD;
    private TextView tvCancleCD;
    private TextView tvRefreshCD;
    /**
     * This list is shared by the scan callback, which fills it, and the dialog adapter, which
     * shows it. startScan empties it before each scan.
     */
    private List<BluetoothDevice> deviceDatas = new ArrayList<>();
    private DeviceAdapter adapter;

    /**
     * Set only after a settings request is sent. The next parameter reply clears it, so each press
     * opens NewProjectActivity once.
     */
    private boolean ifClickNew = false;

    ProjectSet thisProjectSet;//这里要记录这个 到时候如果要新建工程/保存工程的时候要传过去

    /**
     * Bluetooth callbacks send messages here so that dialog and label updates run on the thread
     * this Handler was created on, the activity's thread.
     */
    private Handler myHandler = new Handler() {//向主线程传输数据
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://连接成功
                    showToast(R.string.aty_connect_success_main);
                    // On connect, the dialog closes and the label shows the connected device's
                    // name when the client still holds a device.
                    connectDeviceD.dismiss();
                    if (BluetoothClient.getInstance().getBluetoothDevice() != null) {
                        tvDeviceName.setText(getResources().getString(R.string.aty_connected_main)
                                + BluetoothClient.getInstance().getBluetoothDevice().getName());
                    }
                    break;
                case 2://连接断开
                    tvDeviceName.setText("");
                    showToast(R.string.aty_device_disconnect_main);
                    break;
            }
        }
    };

    BluetoothClient.MyBluetoothCallback callback = new BluetoothClient.MyBluetoothCallback() {
        @Override
        public void onLeScanResult(BluetoothDevice bluetoothDevice) {
            // Keeps only devices whose advertised name contains "UT343"; unnamed devices are
            // skipped. The adapter is still refreshed for every result.
            if (bluetoothDevice.getName() != null && bluetoothDevice.getName().contains("UT343")) {
                deviceDatas.add(bluetoothDevice);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDataRead(String uuid, String cUUID, byte[] value, boolean ifSuccess) {
            // A read with no payload is ignored.
            if (value == null) return;
            String msg = MyUtils.bytesToHexString(value);
            msg = msg.toLowerCase();
            DebugLog.i("onDataRead::" + msg);
            DebugLog.i("onDataRead::" + msg.length());
            char[] chars = msg.toCharArray();
            String change;
            String unit;
            String high;
            String low;
            String probeSet;
            String stringTemp = "";
            Bundle bundle;
            int highNoTen;
            int lowNoTen;
            // The payload is turned into a lowercase hex string, and characters 6–7 select the
            // message type. The case constants must therefore match lowercase hex text.
            switch (chars[6] + "" + chars[7]) {//命令类型
                case BluetoothConfig.MT_LIVE_DATA:
                    change = chars[8] + "" + chars[9];
                    switch (change) {
                        case BluetoothConfig.F_TEST_THICKNESS:
                            stringTemp = "测量功能切换";
                            break;
                    }
                    break;
                case BluetoothConfig.MT_PARA_DATA:
                    // In a parameter message, characters 8–9 give the unit, 10–11 the probe, 12–17
                    // the high limit and 18–23 the low limit, each limit as six hex digits.
                    unit = chars[8] + "" + chars[9];
                    switch (unit) {
                        case BluetoothConfig.T_UM:
                            stringTemp = "um";
                            break;
                        case BluetoothConfig.T_MIL:
                            stringTemp = "mil";
                            break;
                        default:
                            stringTemp = "";
                    }
                    high = chars[12] + "" + chars[13] + chars[14]
                            + chars[15] + chars[16] + chars[17];
                    low = chars[18] + "" + chars[19] + chars[20]
                            + chars[21] + chars[22] + chars[23];
                    // Each limit is parsed as base 16 and divided by 100. For example, "0003e8"
                    // parses to 1000 and gives 10.0. When the unit is um the value is stored as
                    // is; otherwise it first goes through MyUtils.um2mil.
                    highNoTen = Integer.parseInt(high, 16);
                    lowNoTen = Integer.parseInt(low, 16);
                    // stringTemp holds the unit text at this point. It is reused for the probe
                    // name below, so the unit must be stored before that reassignment.
                    if ("um".equals(stringTemp)) {
                        thisProjectSet.setHiLimit(highNoTen / 100d);
                        thisProjectSet.setLoLimit(lowNoTen / 100d);
                    } else {
                        thisProjectSet.setHiLimit(MyUtils.um2mil(highNoTen / 100d));
                        thisProjectSet.setLoLimit(MyUtils.um2mil(lowNoTen / 100d));
                    }
                    if (!thisProjectSet.getUnit().equals(stringTemp)) {
                        thisProjectSet.setUnit(stringTemp);
                    }
                    // Unknown unit or probe codes are stored as an empty string rather than
                    // rejected.
                    probeSet = chars[10] + "" + chars[11];
                    switch (probeSet) {
                        case BluetoothConfig.T_AUTO:
                            stringTemp = "Auto";
                            break;
                        case BluetoothConfig.T_FE:
                            stringTemp = "Fe";
                            break;
                        case BluetoothConfig.T_NFE:
                            stringTemp = "NFe";
                            break;
                        default:
                            stringTemp = "";
                    }
                    thisProjectSet.setProbe(stringTemp);
                    // A parameter reply that did not come from a "new project" press only updates
                    // thisProjectSet and opens nothing.
                    if (ifClickNew) {
                        ifClickNew = false;
                        bundle = new Bundle();
                        bundle.putSerializable("project_set", thisProjectSet);
                        toActivity(NewProjectActivity.class, bundle);
                    }
                    break;
                case BluetoothConfig.MT_BROADCAST_DATA:
                    break;
            }
        }

        @Override
        public void onDataWrite(byte[] value) {
            // Concatenating a byte[] logs the array reference, not its contents.
            DebugLog.i("onDataWrite::" + value);
        }

        @Override
        public void onConnected() {
            DebugLog.i("onConnected::");
            // Connection events are passed as message codes 1 and 2, matching the cases in
            // myHandler.
            Message message = Message.obtain();
            message.what = 1;
            myHandler.sendMessage(message);
        }

        @Override
        public void onDisConnected() {
            DebugLog.i("onDisConnected::");
            Message message = Message.obtain();
            message.what = 2;
            myHandler.sendMessage(message);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When this instance receives a new intent, the settings object is reset, the callback is
        // registered again, and the device label and recent list are refreshed to match the
        // current state.
        super.onNewIntent(intent);
        initProjectSet();
        startBluetooth();
        if (BluetoothClient.getInstance().getBluetoothDevice() != null) {
            tvDeviceName.setText(getResources().getString(R.string.aty_connected_main)
                    + BluetoothClient.getInstance().getBluetoothDevice().getName());
        } else {
            tvDeviceName.setText("");
        }
        getRecentProject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the shared client and drops the device connection.
        BluetoothClient.getInstance().disConnectActivity(this);
        BluetoothClient.getInstance().disConnectDevice();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing every callback stops the five-second scan loop while the screen is not visible.
        deviceHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initView() {
        // Order matters: thisProjectSet must exist before any settings reply arrives. The dialog
        // adapter used by onLeScanResult is created in initConnectDeviceD, and scans start only
        // from the dialog or the header after initView has finished.
        initProjectSet();
        initHeader();
        startBluetooth();
        initConnectDeviceD();
        getRecentProject();
    }

    private void initProjectSet() {
        thisProjectSet = new ProjectSet();
    }

    private void initHeader() {
        mhHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectDeviceD.show();
                // Scans at once; the task then repeats itself every 5000 ms. A loop already
                // running is replaced, not doubled.
                deviceHandler.removeCallbacks(task);
                deviceHandler.post(task);
            }
        });
        mhHeader.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);//从主界面进入的设置
                bundle.putSerializable("project_set", thisProjectSet);
                // Request code 1 is the one onActivityResult checks for; "from" 1 marks entry from
                // the main screen.
                toActivityForResult(SettingActivity.class, bundle, 1);
            }
        });
    }

    private void startBluetooth() {
        // Registers this activity with the shared client and routes all Bluetooth events to
        // callback.
        BluetoothClient.getInstance().onCreate(this).setmMyBluetoothCallback(callback);
    }

    private void initConnectDeviceD() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_connect_device, null, false);
        connectDeviceD = new AlertDialog.Builder(this, R.style.myDialog).setView(view).create();
        lvDevicesCD = view.findViewById(R.id.lv_devices_connect_device_dlg);
        lvDevicesCD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes deviceDatas, so a tap shortly after a new scan has cleared
                // the list refers to the refreshed contents.
                BluetoothClient.getInstance().connectDevice(deviceDatas.get(position).getAddress());
            }
        });
        adapter = new DeviceAdapter(this, deviceDatas);
        lvDevicesCD.setAdapter(adapter);
        tvRefreshCD = view.findViewById(R.id.tv_refresh_connect_device_dlg);
        tvRefreshCD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScan();
            }
        });
        tvCancleCD = view.findViewById(R.id.tv_cancle_connect_device_dlg);
        tvCancleCD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectDeviceD.dismiss();
            }
        });
    }

    private void startScan() {
        // Clearing before scanning means each cycle shows only devices found in that scan.
        deviceDatas.clear();
        adapter.notifyDataSetChanged();
        BluetoothClient.getInstance().scan();
    }

    private Handler deviceHandler = new Handler();
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // The task reschedules itself before scanning, so the loop runs until its callbacks
            // are removed in onStop or replaced on the next header click.
            deviceHandler.postDelayed(this, 5000);
            startScan();
        }
    };

    private void getRecentProject() {
        // Takes at most five projects, newest CreateTime first; the list may hold fewer or none.
        recentProjectDatas = MyApplication.getDaoInstant().getProjectDao().queryBuilder().orderDesc(ProjectDao.Properties.CreateTime).limit(5).list();
        if (recentProjectDatas != null) {
            recentProjectAdapter = new RecentProjectAdapter(this, recentProjectDatas);
            lvRecentProject.setAdapter(recentProjectAdapter);
            lvRecentProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Type 1 opens the traditional project screen and any other type opens the
                    // multi-project screen, as on the load-project screen.
                    if (recentProjectDatas.get(position).getProjectType() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("projectId", recentProjectDatas.get(position).getProjectId());
                        toActivity(TraditionalProjectActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("projectId", recentProjectDatas.get(position).getProjectId());
                        toActivity(MutilProjectActivity.class, bundle);
                    }
                }
            });
        }
    }

    @OnClick({R.id.ll_load_project_main_aty, R.id.ll_new_project_main_aty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_load_project_main_aty://加载工程
                toActivity(LoadProjectActivity.class);
                break;
            case R.id.ll_new_project_main_aty://创建新项目
                // A new project needs a connected device. The GET_SET request is sent, and the
                // reply handled in onDataRead opens NewProjectActivity.
                if (BluetoothClient.getInstance().getBluetoothDevice() != null) {
                    MsgSet msgSet = new MsgSet();
                    BluetoothClient.getInstance().sentData(msgSet.getSentByte(new byte[]{BluetoothConfig.GET_SET}));
                    ifClickNew = true;
                } else {
                    showToast(getResources().getString(R.string.aty_text3_main));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the settings screen replaces thisProjectSet. A cancelled result,
        // or one without extras, keeps the current settings.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                thisProjectSet = (ProjectSet) bundle.getSerializable("project_set");
            }
        }
    }
}
