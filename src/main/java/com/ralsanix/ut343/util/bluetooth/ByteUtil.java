package com.ralsanix.ut343.util.bluetooth;

/**
 * Int to byte conversions for the command frames, high byte first.
 */
public class ByteUtil {
    /**
     * Four bytes, big-endian: 0xAABB gives 00 00 AA BB.
     */
    public static byte[] intToByteArray(int value) {
        return new byte[]{
                (byte) (value >> 24),
                (byte) (value >> 16),
                (byte) (value >> 8),
                (byte) value};
    }

    /**
     * The low three bytes, big-endian: 1000 gives 00 03 E8.
     */
    public static byte[] intToByteArray3(int value) {
        return new byte[]{
                (byte) (value >> 16),
                (byte) (value >> 8),
                (byte) value};
    }
}
