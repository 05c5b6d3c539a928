package com.elmetra.kids.net.data;

import java.util.List;

/**
 * One page of the user's coupons. page is the last page the server has.
 */
public class CouponData {
    private List<CouponItem> list;
    private int page;

    public List<CouponItem> getList() {
        return list;
    }

    public void setList(List<CouponItem> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * A coupon row; the record is domain.CouponItem.
     */
    public static class CouponItem extends com.elmetra.kids.domain.CouponItem {
    }
}
