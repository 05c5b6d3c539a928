/*
 * Holds one group chat entry: members as BindData, plus content, time and play status as plain
 * fields.
 */
package com.elmetra.kids.net.data;

import java.util.List;

public class GroupChatData {
    public long id;
    public String name;
    public String avatar;//图像
    public List<BindData>userDevices;//成员
    public String content;
    public String groupId;
    public String timeStamp;//群聊时间
    public int type;
    public String dbName;
    public int playStatus;//播放状态
}
