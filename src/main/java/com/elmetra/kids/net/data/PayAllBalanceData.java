/*
 * Plain holder for account details: avatar, nickname, return url, elb, balance, auth and user id.
 */
package com.elmetra.kids.net.data;

public class PayAllBalanceData {
    public String avatar;
    public String nickname;
    public String return_url;
    public String elb;
    public String balance;
    public int auth;
    public int user_id;
}
