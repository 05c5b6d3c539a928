/*
 * Builds a BandTime payload addressed from the current user id in Global to the given target id,
 * with each string of the list wrapped in a CloseTime in order. It only returns the object;
 * nothing here serializes or sends it.
 */
package com.elmetra.kids.tcp;

import com.elmetra.kids.tcp.data.BandTime;
import com.elmetra.kids.tcp.data.CloseTime;
import com.elmetra.kids.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class TcpDefaultFactory {
    public static BandTime getSendPhone(String toId, List<String> phoneList) {
        List<CloseTime> closeTimes = new ArrayList<>();
        for (int i = 0; i < phoneList.size(); i++) {
            CloseTime closeTime = new CloseTime();
            closeTime.time = phoneList.get(i);
            closeTimes.add(closeTime);
        }

        BandTime tcpData = new BandTime();
        tcpData.from = Global.getUserdata().getAccount().getUser_id();
        tcpData.to = toId;
        tcpData.data = closeTimes;
        return tcpData;
    }

}
