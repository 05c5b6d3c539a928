/*
 * Response envelope: a numeric code, a message and a list of ChildData.
 */
package com.elmetra.kids.net.data;

import java.util.List;

public class BindSuccess {

    public int code;
    public String msg;
    public List<ChildData> data;

}
