/*
 * Holds a list of ids and three string fields as public mutable fields, with no behaviour.
 */
package com.elmetra.kids.net;

import java.util.List;

public class UpdateMessage {
    public List<String> ids;
    public String deviceId;
    public String userCenterId;
    public String phoneNum;
}
