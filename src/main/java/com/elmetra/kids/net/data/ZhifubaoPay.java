/*
 * Holds an auth number and an sdk string as public fields.
 */
package com.elmetra.kids.net.data;

public class ZhifubaoPay {

    public int auth;
    public String sdk;
}
