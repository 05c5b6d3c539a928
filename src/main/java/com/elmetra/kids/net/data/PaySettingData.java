/*
 * Holds one status flag; the comment below gives its values.
 */
package com.elmetra.kids.net.data;

public class PaySettingData {
    public int status;
    //0，关闭支付密码功能，1，开启支付密码功能
}
