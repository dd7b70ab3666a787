package com.ralsanix.ut343.event;

import android.bluetooth.BluetoothDevice;

/**
 * Posted by a project screen for the connect dialog: pos 1 is a scan hit carrying the device, pos 2
 * is the connection (device null).
 */
public class BluetoothDeviceEventBus {
    private int pos;
    private BluetoothDevice device;

    public BluetoothDeviceEventBus(int pos, BluetoothDevice device) {
        this.pos = pos;
        this.device = device;
    }

    public int getPos() {
        return pos;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
