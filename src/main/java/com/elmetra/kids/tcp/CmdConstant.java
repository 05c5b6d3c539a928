/*
 * Command codes carried in the frame header's int field. Names starting with SEND_ use 10000 to
 * 10007. The others use 20001 to 20015 with 20006 unassigned, and ClientHandlerbjk's switch
 * matches eight of those fourteen. Because switch case labels must be distinct constants, values
 * used together in one switch must stay unique.
 */
package com.elmetra.kids.tcp;

public class CmdConstant {

    public static final int SEND_HEARTBEAT = 10000;
    public static final int SEND_PHONE = 10001;
    public static final int SEND_SOS = 10002;
    public static final int SEND_LOCATION = 10003;
    public static final int SEND_SILENCETIME = 10004;
    public static final int SEND_TK = 10005;
    public static final int SEND_MSG = 10006;
    public static final int SEND_CLOSE_DEVICE = 10007;

    public static final int ADDRESS = 20001;
    public static final int SOS = 20002;
    public static final int LOCATION = 20003;
    public static final int RESPONSE_PHONE = 20004;
    public static final int RECEVIER_MSG = 20005;
    public static final int CLOSEDEVICE = 20007;
    /**
     * RECEIVER_MSG is distinct from RECEVIER_MSG (20005). ClientHandler switches on both;
     * ClientHandlerbjk only on the latter.
     */
    public static final int RECEIVER_MSG = 20008;
    public static final int FIND_WATCH_MSG = 20009;
    public static final int UPDATELOCATION = 20010;
    public static final int GET_MSG = 20011;
    public static final int VOICE_TUTELAGE_NSG = 20012;
    public static final int POWER_MSG = 20013;
    public static final int ALARM_MSG = 20014;
    public static final int PACE_TIME = 20015;


}
