/*
 * Holds protocol constants for the Bluetooth classes: one-byte int command codes, parameter and
 * message codes kept as two-digit hex text, and the UUID fragments that BluetoothClient matches by
 * substring. MsgSet writes SET_SET as its command byte.
 */
package com.ralsanix.ut343.util.bluetooth;

public class BluetoothConfig {
    //区分发来的数据类型
    public static final int SET_SET = 0x30;   //设置
    public static final int SET_AUTO = 0x49;  //自动
    public static final int SET_FE = 0x4a;   //fe
    public static final int SET_NFE = 0x4b;  //nfe
    public static final int SET_HIGH_LIMIT = 0x4c; //highlimit
    public static final int SET_LOW_LIMIT = 0x4d;  //lowlimit
    public static final int SET_MIL = 0x48;    //mil
    public static final int SET_UM = 0x47;    //um
    public static final int GET_SET = 0x4e;   //GET



    /**
     * These are hex text, not numbers; T_UM equals T_AUTO and T_MIL equals T_FE, so only the field
     * they are used with tells them apart.
     */
    public static final String T_MIL = "02";    //mil
    public static final String T_UM = "01";    //um  mm
    public static final String T_AUTO = "01";  //自动
    public static final String T_FE = "02";    //fe   F
    public static final String T_NFE = "03";   //nfe  N




    /**
     * Compared with contains against the full lowercase UUID string, so these eight characters
     * must appear somewhere in it.
     */
    public static final String TAG_UUID_write ="0000ff01" ;
    public static final String TAG_UUID_read ="0000ff02" ;



    public static final String MT_DEVICE_ID = "00";//设备ID
    public static final String MT_LIVE_DATA="01";  //实时数据
    public static final String MT_PARA_DATA="02";  //参数数据
    public static final String MT_RESULT="ff";     //结果
    public static final String MT_BROADCAST_DATA="05"; //广播数据

    public static final String F_TEST_THICKNESS="3c";   //测厚指令
    /**
     * Unlike its neighbours this is uppercase, and a case-sensitive comparison would treat "3F"
     * and "3f" as different.
     */
    public static final String F_UNIT_UM="3F";   //um
    public static final String F_UNIT_MIL="40";   //mil



    public static final String M_F = "46" ;   //最末byte中的
    public static final String M_N = "4e" ;   //最末byte中的






}
