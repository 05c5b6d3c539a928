/*
 * Groups one manager record with a list of user records, both as BindData.
 */
package com.elmetra.kids.net.data;

import java.util.List;

public class FamilyData {
    public BindData manager ;
    public List<BindData> users;

}
