/*
 * Holds a single interval time string.
 */
package com.elmetra.kids.net.data;

public class PowerData {
    public String intervalTime;//上传照片时间
}
