/*
 * A process-wide singleton wraps Android's legacy BLE API. It scans for devices after a
 * fine-location permission request, keeps each newly seen address, and connects to one of those
 * addresses. It then routes GATT events to a single listener. The host activity must call onCreate
 * before scan, because init sets the activity, adapter and Handler that scanning uses. Service
 * discovery picks a write characteristic and notify characteristics by UUID substrings from
 * BluetoothConfig; sentData writes through the former, and notifications reach the listener as
 * onDataRead. mBluetoothGatt holds the live connection, set on a successful connect and cleared on
 * any disconnect or failure.
 */
package com.ralsanix.ut343.util.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.ralsanix.ut343.R;
import com.ralsanix.ut343.util.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class BluetoothClient {
    /**
     * Set lazily by getInstance and then reused for the life of the process.
     */
    private static BluetoothClient instance;
    /**
     * Holds one entry per device address seen since the last granted scan request; connectDevice
     * looks up addresses only here.
     */
    private List<BluetoothDevice> bluetoothDeviceArrayList = new ArrayList<>();//装取扫描到的蓝牙
    /**
     * Milliseconds between a granted scan request and the posted stopLeScan call, so 5000 gives a
     * five-second scan.
     */
    private static final int SCAN_PERIOD = 5000; //扫描周期
    private AppCompatActivity mContext;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * The live connection, set in onConnectionStateChange on STATE_CONNECTED and nulled on
     * disconnect or failure; the getters, sentData and the read callbacks all key on it.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Kept apart from mBluetoothGatt so connectDevice can close an attempt that never reached the
     * connected state.
     */
    private BluetoothGatt mConnectingGatt;//最近一次发起连接的句柄
    /**
     * Chosen in onServicesDiscovered and not reset on disconnect; sentData therefore also checks
     * the connection before writing.
     */
    private BluetoothGattCharacteristic alertLevel;//写入数据的通道
    private MyBluetoothCallback mMyBluetoothCallback;
    /**
     * Created in init on the calling thread's Looper; its only job here is the delayed scan stop.
     */
    private Handler mHandler;


    /**
     * Every call goes through mMyBluetoothCallback, which is nulled when the bound activity
     * unbinds, so events after that are dropped.
     */
    public interface MyBluetoothCallback {
        void onLeScanResult(BluetoothDevice device);

        void onConnected();

        void onDisConnected();

        /**
         * This client always passes null for uuid and false for isEnable, with the current
         * connection's MAC as address.
         */
        void onDataRead(String uuid, String address, byte[] data, boolean isEnable);

        /**
         * Called after every write callback, whatever its status and whichever handle it came
         * from.
         */
        void onDataWrite(byte[] data);
    }


    /**
     * The returned instance has no activity or adapter until onCreate has run.
     */
    public static BluetoothClient getInstance() {
        if (instance == null) {
            synchronized (BluetoothClient.class) {
                if (instance == null) {
                    instance = new BluetoothClient();
                }
            }
        }
        return instance;
    }

    /**
     * Below API 18, where the legacy LE scan API is absent, it returns null and leaves the client
     * uninitialised; otherwise it binds the activity and returns this for chaining.
     */
    public BluetoothClient onCreate(AppCompatActivity mContext) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return null;
        }
        init(mContext);
        return this;
    }

    /**
     * 解绑Activity
     *
     * @param activity
     */
    public void disConnectActivity(AppCompatActivity activity) {
        // Only the currently bound activity can unbind, so a late call from an older activity does
        // not wipe a newer activity's reference and listener.
        if (activity == mContext) {
            mContext = null;
            mMyBluetoothCallback = null;
        }
    }

    /**
     * 应用Context
     *
     * @param mContext
     */
    private void init(AppCompatActivity mContext) {
        this.mContext = mContext;
        // The manager and adapter are fetched once, through the application context, and reused by
        // later activities; the Handler is remade on every call.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) mContext.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
        mHandler = new Handler();
    }

    /**
     * 设置回调
     *
     * @param myBluetoothCallback
     */
    public void setmMyBluetoothCallback(MyBluetoothCallback myBluetoothCallback) {
        mMyBluetoothCallback = myBluetoothCallback;
    }

    /**
     * Results reach the listener through onLeScanResult, one call per new address.
     */
    public void scan() {
        startLeScan();
    }

    /**
     * 扫描
     */
    private void startLeScan() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        // A disabled adapter skips the permission request entirely and only shows a toast.
        if (mBluetoothAdapter.isEnabled()) {
            //检查蓝牙状态
            //申请位置权限后再扫描
            PermissionX.init(mContext)//初始化PermissionX
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .onExplainRequestReason(new ExplainReasonCallback() {//回调解释原因
                        @Override
                        public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                            // Asks the user again with an explanation dialog whose texts come from
                            // string resources.
                            scope.showRequestReasonDialog(deniedList, mContext.getResources().getString(R.string.permission_text1), mContext.getResources().getString(R.string.all_confrim), mContext.getResources().getString(R.string.all_cancle));
                        }
                    })
                    .onForwardToSettings(new ForwardToSettingsCallback() {//被拒绝的处理
                        @Override
                        public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                            // Handles permissions the user refused for good; the dialog offers to
                            // open the app's settings.
                            scope.showForwardToSettingsDialog(deniedList, mContext.getResources().getString(R.string.permission_text2), mContext.getResources().getString(R.string.all_confrim), mContext.getResources().getString(R.string.all_cancle));
                        }
                    })
                    .request(new RequestCallback() {//权限请求
                        @Override
                        public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                            // When any permission is denied nothing else happens: the old device
                            // list and any running scan are left as they are.
                            if (allGranted) {
                                // The list is cleared only after permission is granted, right
                                // before scanning, so devices from an earlier scan are dropped and
                                // cannot be connected afterwards. The scan stops SCAN_PERIOD after
                                // the latest request; a new request replaces the pending stop.
                                bluetoothDeviceArrayList.clear();
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopLeScan();
                                    }
                                }, SCAN_PERIOD);
                                mBluetoothAdapter.startLeScan(mLeScanCallback);
                            }
                        }
                    });
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.permission_text3), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 停止
     */
    private void stopLeScan() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        // Passes the same callback instance given to startLeScan, which is how the adapter
        // identifies the scan to stop.
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
    }

    /**
     * Scan callback method
     */
    @Deprecated
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            try {
                boolean isExist = false;
                // Linear search by address: with N devices listed, each result costs up to N
                // comparisons, and a device that advertises repeatedly is reported only once per
                // scan.
                for (BluetoothDevice device1 : bluetoothDeviceArrayList) {
                    if (device1.getAddress().equals(device.getAddress())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {//不重复的设备加进去
                    bluetoothDeviceArrayList.add(device);
                    if (mMyBluetoothCallback != null) {
                        mMyBluetoothCallback.onLeScanResult(device);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 连接指定MAC
     *
     * @param address 设备mac地址
     */
    public void connectDevice(String address) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        // The current connection is dropped and a still pending one released first; only
        // addresses found by the latest scan can connect, and an unknown address does nothing.
        disConnectDevice();
        // An attempt that is also the live connection is not closed here; its STATE_DISCONNECTED
        // callback closes it.
        if (mConnectingGatt != null && mConnectingGatt != mBluetoothGatt) {
            mConnectingGatt.close();
        }
        for (BluetoothDevice item : bluetoothDeviceArrayList) {
            if (item.getAddress().equals(address) && item != null) {
                // autoConnect is true, so Android waits for the device to become reachable rather
                // than giving up after a direct-connect timeout; the outcome arrives in
                // mBluetoothGattCallback.
                mConnectingGatt = item.connectGatt(mContext, true, mBluetoothGattCallback);
                break;
            }
        }
    }

    /**
     * Null whenever no connection has been recorded or the last one ended.
     */
    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    /**
     * @return 当前操作的设备
     */
    public BluetoothDevice getBluetoothDevice() {
        if (mBluetoothGatt != null && mBluetoothGatt.getDevice() != null) {
            return mBluetoothGatt.getDevice();
        }
        return null;
    }

    /**
     * @return 获取当前操作设备MAC
     */
    public String getCurrMac() {
        if (mBluetoothGatt != null && mBluetoothGatt.getDevice() != null) {
            return mBluetoothGatt.getDevice().getAddress();
        }
        return null;
    }

    /***
     * 断开当前连接
     * */
    public void disConnectDevice() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        if (mBluetoothGatt == null) {
            return;
        }
        // This only requests the drop; mBluetoothGatt is closed and cleared later, in
        // onConnectionStateChange.
        mBluetoothGatt.disconnect();//断开与设备的连接
    }

    /***
     * 蓝牙设备的回调
     * */
    private final BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {

        //当连接状态改变的时候回调（3种：连接、断开、连接失败）
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return;
            }
            // Any non-success status is treated as a disconnect: the GATT is closed and the
            // listener is told, whatever newState says. The connection is recorded or cleared
            // whether a listener is set or not.
            if (status != BluetoothGatt.GATT_SUCCESS) {//连接失败
                gatt.close();//关闭连接
                mBluetoothGatt = null;
                if (mMyBluetoothCallback != null) {//断开连接的回调
                    mMyBluetoothCallback.onDisConnected();
                }
            } else {
                if (newState == BluetoothProfile.STATE_CONNECTED) {//连接成功
                    // onConnected fires before services are known, so the write characteristic may
                    // not be chosen yet when the listener reacts.
                    gatt.discoverServices();//搜索服务
                    mBluetoothGatt = gatt;
                    if (mMyBluetoothCallback != null) {//连接上设备的回调
                        mMyBluetoothCallback.onConnected();
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {//断开了连接
                    gatt.close();//关闭连接
                    mBluetoothGatt = null;
                    if (mMyBluetoothCallback != null) {//断开连接的回调
                        mMyBluetoothCallback.onDisConnected();
                    }
                }
            }
        }

        //发现服务的回调
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return;
            }
            //循环所有服务
            for (BluetoothGattService gattService : gatt.getServices()) {//服务
                //遍历所有通道
                for (BluetoothGattCharacteristic gattCharacteristic : gattService.getCharacteristics()) {
                    // Characteristics are matched by a substring of the UUID text. If several
                    // match, the last one found wins.
                    if (gattCharacteristic.getUuid().toString().contains(BluetoothConfig.TAG_UUID_write)) {
                        alertLevel = gattCharacteristic;
                    }
                    if (gattCharacteristic.getUuid().toString().contains(BluetoothConfig.TAG_UUID_read)) {
                        // Notifications are enabled as each match is found, inside the same loop
                        // that picks the write characteristic.
                        enableNotification(true, gatt, gattCharacteristic);
                    }
                }
            }
        }

        //接收通知
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            final byte[] dataBuf = characteristic.getValue();
            // Events from any handle other than the live one are dropped, such as a late
            // notification from a connection being replaced.
            if (mMyBluetoothCallback != null && gatt == mBluetoothGatt) {
                mMyBluetoothCallback.onDataRead(null, getCurrMac(), dataBuf, false);
            }
        }

        //读取数据
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return;
            }
            // Failed reads are not reported to the listener.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (mMyBluetoothCallback != null && gatt == mBluetoothGatt) {
                    mMyBluetoothCallback.onDataRead(null, getCurrMac(), characteristic.getValue(), false);
                }
            }
        }

        //发送数据
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return;
            }
            //发送数据之后进行的操作
            if (mMyBluetoothCallback != null) {
                mMyBluetoothCallback.onDataWrite(characteristic.getValue());
            }
        }
    };

    /**
     * 发送消息
     *
     * @param data
     */
    public void sentData(byte[] data) {
        // Data is silently dropped when there is no write characteristic or no connected device.
        // The connection is read once, as a disconnect may clear it meanwhile.
        BluetoothGatt gatt = mBluetoothGatt;
        if (alertLevel == null) {
            return;
        }
        if (gatt == null || gatt.getDevice() == null) {
            return;
        }
        alertLevel.setValue(data);
        // Completion is reported asynchronously through onCharacteristicWrite and the listener's
        // onDataWrite.
        gatt.writeCharacteristic(alertLevel);
    }

    /**
     * If the helper returns n bytes, the buffer is n+2 long, with 170 (0xAA) first, 255 (0xFF)
     * last and those bytes in between; for example, 2 bytes give 4. It only sets the
     * characteristic's value and does not call writeCharacteristic.
     */
    private void writeData(String par) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        //测试
        byte[] data = MyUtils.hexStringToBytes(par);
        byte[] ctrlBuff = new byte[data.length + 2];
        ctrlBuff[0] = (byte) 170;
        ctrlBuff[ctrlBuff.length - 1] = (byte) 255;
        for (int i = 1; i < ctrlBuff.length - 1; i++) {
            ctrlBuff[i] = data[i - 1];
        }
        alertLevel.setValue(ctrlBuff);
    }

    /**
     * 启动通知
     *
     * @param enable
     * @param gatt
     * @param characteristic
     */
    private void enableNotification(boolean enable, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (gatt == null || characteristic == null) {
            return;
        }
        // When local registration fails, no descriptor is written at all.
        if (!gatt.setCharacteristicNotification(characteristic, enable)) {
            return;
        }
        List<BluetoothGattDescriptor> clientConfig = characteristic.getDescriptors();
        // A characteristic with no descriptors is only registered locally.
        if (clientConfig != null && clientConfig.size() > 0) {
            for (BluetoothGattDescriptor bluetoothGattDescriptor : clientConfig) {
                Log.e("GattDescriptor", " ：" + bluetoothGattDescriptor.getUuid());
                // GATT takes one write at a time, so only the client configuration descriptor
                // (2902) is written. It gets ENABLE_NOTIFICATION_VALUE, whatever the enable flag
                // says; the flag only affects local registration.
                if (!bluetoothGattDescriptor.getUuid().toString().contains("00002902")) {
                    continue;
                }
                bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(bluetoothGattDescriptor);
            }
        }
    }

}
