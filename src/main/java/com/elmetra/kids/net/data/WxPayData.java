/*
 * Carries appid, partnerid, noncestr, prepayid, sign, timestamp and an auth number as public
 * fields; toString prints every field except auth.
 */
package com.elmetra.kids.net.data;

public class WxPayData {

    public String appid;
    public String partnerid;
    public String noncestr;
    public String prepayid;
    public String sign;
    /**
     * Held as an int, so its largest value is 2147483647.
     */
    public int timestamp;
    public int auth;

    @Override
    public String toString() {
        return "WxPayData{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
