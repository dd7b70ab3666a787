/*
 * Stand-in for the coating-thickness gauge, a Bluetooth LE device, built on Robolectric's
 * Bluetooth shadows. It advertises to the app's LE scans, accepts the GATT connection, offers the
 * service with characteristics ff01 (write) and ff02 (notify), checks and answers the command
 * frames the app writes from its own settings, and sends measurement frames.
 */
package com.ralsanix.ut343.stubs;

import static org.robolectric.Shadows.shadowOf;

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
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The gauge. Every event it sends to the app is posted to the main looper, so a test runs
 * {@code shadowOf(Looper.getMainLooper()).idle()} after each step.
 */
public class GaugeStandIn {
    /** Carries the prefix the home screen filters scan results on. */
    public static final String NAME = "UT343-STANDIN";
    private static final String MAC = "00:11:22:AA:BB:CC";
    private static final UUID SERVICE_UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private static final UUID CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String[] PROBES = {"Auto", "Fe", "NFe"};
    private static final int ADVERTISE_MS = 1000;
    private static final int RSSI = -60;

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Integer> commands = new ArrayList<>();

    // Own settings: unit, probe (1 Auto, 2 Fe, 3 NFe), limits in hundredths of a micrometre.
    private boolean mil = false;
    private int probe = 1;
    private int hiLimit = 50000;
    private int loLimit = 2000;

    private boolean advertising;
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic notifyChar;
    private boolean notifying;

    public GaugeStandIn(Context context) {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Switches the gauge on: it advertises every second to each LE scan the app has running. */
    public void switchOn() {
        if (!advertising) {
            advertising = true;
            main.post(advertise);
        }
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, RSSI, scanRecord());
            }
            main.postDelayed(this, ADVERTISE_MS);
        }
    };

    /** Advertising data: the flags and the complete local name. */
    private static byte[] scanRecord() {
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[5 + name.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (name.length + 1);
        record[4] = 0x09;
        System.arraycopy(name, 0, record, 5, name.length);
        return record;
    }

    /**
     * Runs inside the app's connectGatt: offers the service, relays the app's callback so every
     * write is seen, and reports the connection.
     */
    private void accept(BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyChar = new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyChar.addDescriptor(new BluetoothGattDescriptor(CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writeChar);
        service.addCharacteristic(notifyChar);
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(notifyChar);
        appCallback = shadowOf(newGatt).getGattCallback();
        shadowOf(newGatt).setGattCallback(relay);
        gatt = newGatt;
        notifying = false;
        main.post(() -> shadowOf(newGatt).notifyConnection(MAC));
    }

    /** Passes each GATT event on to the app's callback and looks at what the app wrote. */
    private final BluetoothGattCallback relay = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (g == gatt && newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt = null;
            }
            appCallback.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            appCallback.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CONFIG_UUID.equals(descriptor.getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            appCallback.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue();
            appCallback.onCharacteristicWrite(g, characteristic, status);
            if (WRITE_UUID.equals(characteristic.getUuid())) {
                receive(frame);
            }
        }
    };

    /** Applies one written frame; a frame that does not check is ignored. */
    private void receive(byte[] frame) {
        byte[] payload = payloadOf(frame);
        if (payload == null) {
            return;
        }
        int command = payload[0] & 0xff;
        switch (command) {
            case 0x47:
            case 0x48:
                mil = command == 0x48;
                break;
            case 0x49:
            case 0x4A:
            case 0x4B:
                probe = command - 0x48;
                break;
            case 0x4C:
            case 0x4D:
                if (payload.length != 4) {
                    return;
                }
                int limit = ((payload[1] & 0xff) << 16) | ((payload[2] & 0xff) << 8) | (payload[3] & 0xff);
                if (command == 0x4C) {
                    hiLimit = limit;
                } else {
                    loLimit = limit;
                }
                break;
            case 0x4E:
                sendSettings();
                break;
            default:
                return;
        }
        commands.add(command);
    }

    /**
     * The payload of a frame as MsgSet builds it (AA BB, length, 0x30, payload, 16-bit sum of all
     * bytes before it), or null when the frame does not check.
     */
    private static byte[] payloadOf(byte[] frame) {
        if (frame == null || frame.length < 7 || (frame[0] & 0xff) != 0xAA || (frame[1] & 0xff) != 0xBB
                || (frame[2] & 0xff) != frame.length - 3 || frame[3] != 0x30) {
            return null;
        }
        int sum = sum(frame, frame.length - 2);
        if ((frame[frame.length - 2] & 0xff) != ((sum >> 8) & 0xff) || (frame[frame.length - 1] & 0xff) != (sum & 0xff)) {
            return null;
        }
        return Arrays.copyOfRange(frame, 4, frame.length - 2);
    }

    /** A frame of the given type, laid out as the app's frames are. */
    private static byte[] frame(int type, byte[] payload) {
        byte[] frame = new byte[payload.length + 6];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) 0xBB;
        frame[2] = (byte) (payload.length + 3);
        frame[3] = (byte) type;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        int sum = sum(frame, frame.length - 2);
        frame[frame.length - 2] = (byte) (sum >> 8);
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    private static int sum(byte[] bytes, int count) {
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum += bytes[i] & 0xff;
        }
        return sum;
    }

    /** Sends the settings: byte 4 unit (01 um, 02 mil), 5 probe, 6-8 hi and 9-11 lo. */
    private void sendSettings() {
        byte[] payload = new byte[8];
        payload[0] = (byte) (mil ? 2 : 1);
        payload[1] = (byte) probe;
        for (int i = 0; i < 3; i++) {
            payload[2 + i] = (byte) (hiLimit >> (16 - 8 * i));
            payload[5 + i] = (byte) (loLimit >> (16 - 8 * i));
        }
        notifyApp(frame(0x02, payload));
    }

    /** Settings changed on the gauge's own keys; the gauge then reports them. */
    public void changeSettings(String unit, String probeName, int hiHundredthsUm, int loHundredthsUm) {
        mil = "mil".equals(unit);
        probe = Arrays.asList(PROBES).indexOf(probeName) + 1;
        hiLimit = hiHundredthsUm;
        loLimit = loHundredthsUm;
        sendSettings();
    }

    /** A reading on a steel base. */
    public void sendMeasurement(double um) {
        sendMeasurement(um, true);
    }

    /**
     * Sends a reading of {@code um} micrometres: byte 4 3c, bytes 5-10 the value in hundredths of
     * a micrometre, 11-13 the unit as text, 15 'F' or 'N'. A fixed probe names its own substrate;
     * Auto names the base it found.
     */
    public void sendMeasurement(double um, boolean ferrousBase) {
        byte[] payload = new byte[12];
        payload[0] = 0x3C;
        long value = Math.round(um * 100);
        for (int i = 0; i < 6; i++) {
            payload[1 + i] = (byte) (value >> (40 - 8 * i));
        }
        System.arraycopy((mil ? "mil" : "um ").getBytes(StandardCharsets.US_ASCII), 0, payload, 7, 3);
        // Byte 14 (payload[10]) is not read by the app and stays 0.
        boolean ferrous = probe == 1 ? ferrousBase : probe == 2;
        payload[11] = (byte) (ferrous ? 'F' : 'N');
        notifyApp(frame(0x01, payload));
    }

    /** Drops the link from the gauge's side. */
    public void disconnect() {
        main.post(() -> {
            if (gatt != null) {
                shadowOf(gatt).notifyDisconnection(MAC);
            }
        });
    }

    /** Notifies a frame on ff02, if the app is connected and has enabled notifications. */
    private void notifyApp(byte[] frame) {
        main.post(() -> {
            if (gatt != null && notifying) {
                notifyChar.setValue(frame);
                appCallback.onCharacteristicChanged(gatt, notifyChar, frame);
            }
        });
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** The command byte of each checked frame the app wrote, in order. */
    public List<Integer> getReceivedCommands() {
        return commands;
    }

    /** "um" or "mil". */
    public String getUnit() {
        return mil ? "mil" : "um";
    }

    /** "Auto", "Fe" or "NFe". */
    public String getProbe() {
        return PROBES[probe - 1];
    }

    /** Hundredths of a micrometre. */
    public int getHiLimit() {
        return hiLimit;
    }

    /** Hundredths of a micrometre. */
    public int getLoLimit() {
        return loLimit;
    }
}
