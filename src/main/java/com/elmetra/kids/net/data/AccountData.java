package com.elmetra.kids.net.data;

import java.util.List;

/**
 * One page of the user's bill records (/user/bill).
 */
public class AccountData {
    private List<AccountItem> list;

    public List<AccountItem> getList() {
        return list;
    }

    public void setList(List<AccountItem> list) {
        this.list = list;
    }

    /**
     * A bill record. It is the record of domain.AccountItem, given the no-arg constructor the JSON
     * reader needs.
     */
    public static class AccountItem extends com.elmetra.kids.domain.AccountItem {
        public AccountItem() {
            super(null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null);
        }
    }
}
