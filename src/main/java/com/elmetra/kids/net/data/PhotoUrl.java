/*
 * Holds a photo url and its time string, without code or message.
 */
package com.elmetra.kids.net.data;

public class PhotoUrl {
    public String photo_url;
    public String time;
}
