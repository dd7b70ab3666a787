/*
 * Wraps a payload into an outgoing frame made of two header bytes, a length byte, the SET_SET
 * command byte, the payload and a two-byte checksum.
 */
package com.ralsanix.ut343.util.bluetooth;

public class MsgSet {
    private final int PART_head;

    public MsgSet() {
        PART_head = 0xAABB;
    }

    /**
     * 修整成发送格式
     **/
    public byte[] getSentByte(byte[] rawByte) {

        int checkCD = 0;
        // The frame is the payload length plus 6; for example, a 2-byte payload gives 8 bytes,
        // with data[2] equal to 5.
        byte[] data = new byte[rawByte.length + 6];
        data[0] = ByteUtil.intToByteArray(PART_head)[2];
        data[1] = ByteUtil.intToByteArray(PART_head)[3];
        data[2] = (byte) (rawByte.length + 3);

        data[3] = BluetoothConfig.SET_SET;

        int i = 4;
        for (byte rawByteItem : rawByte) {
            data[i++] = rawByteItem;
        }
        //校验和：前面所有字节按无符号相加
        for (int j = 0; j < i; j++) {
            checkCD += data[j] & 0xff;
        }
        data[i++] = ByteUtil.intToByteArray(checkCD)[2];
        data[i] = ByteUtil.intToByteArray(checkCD)[3];
        return data;
    }
}
