/*
 * Checks the account screen's bill list as the test backend's bills change. Reached from the user
 * tab with no bills, it shows the empty tips. After twelve bills are added, a refresh loads ten,
 * loading more adds the rest, and a second refresh starts again from the first page.
 */
package com.elmetra.kids.account;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.kids.AppTest;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.AccountActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BillTest extends AppTest {

    /** No bills show the empty view; later bills come in pages of ten, a refresh starting again at the first. */
    @Test
    public void billsShowEmptyThenInPagesOfTen() {
        logInWithWatch("13900000031", "860000000000001");
        click(R.id.tab_user);
        click(R.id.ll_my_account);
        assertNotNull(host.waitFor(AccountActivity.class, 3000));
        assertTrue(host.runUntil(() -> host.current().findViewById(R.id.empty_tips) != null, 5000));

        // Twelve bills make two pages: 10 from the refresh, then 12 - 10 = 2 from the load-more.
        backend.addBills("13900000031", 12);
        RecyclerView list = view(R.id.recyclerView);
        SmartRefreshLayout refresh = view(R.id.refreshLayout);
        assertTrue(refresh.autoRefresh());
        // The result of runUntil is not checked; the assertEquals after it reports the actual
        // count if the wait ran out.
        host.runUntil(() -> list.getAdapter().getItemCount() == 10, 5000);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(refresh.autoLoadMore());
        host.runUntil(() -> list.getAdapter().getItemCount() == 12, 5000);
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(refresh.autoRefresh());
        host.runUntil(() -> list.getAdapter().getItemCount() == 10, 5000);
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
