/*
 * Response with a code, a message, a photo url and a time string.
 */
package com.elmetra.kids.net.data;

public class PhotoData {

    public int code;
    public String msg;
    public String photo_url;
    public String time;
}
