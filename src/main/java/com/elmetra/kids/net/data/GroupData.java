/*
 * Plain holder for a group's avatar and name.
 */
package com.elmetra.kids.net.data;

public class GroupData {
    public String avatar;
    public String name;
}
