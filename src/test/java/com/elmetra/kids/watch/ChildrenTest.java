/*
 * Tests of screens tied to one of the user's watches and of switching between watches, run on
 * WatchTest's fake backend. Most tests bind a second watch, HONG, next to MING. Some replace the
 * backend's answer to the device list request with a list lacking the chosen watch, an empty list
 * or no data. Checks read adapters and views of the current activity and of the main screen's tab
 * fragments, found by the tags tab0, tab1 and tab2. The last two tests set up two pending bind
 * requests through openRequests, then grant or refuse them.
 */
package com.elmetra.kids.watch;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.activity.MessageActivity;
import com.elmetra.kids.activity.VoiceTutelageActivity;
import com.elmetra.kids.activity.WatchPowerActvity;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.MessageData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens that follow one of the family's watches and let the user switch to another. */
public class ChildrenTest extends WatchTest {

    /**
     * Device ids of the two watches; HONG is bound in the tests that need a second watch.
     */
    private static final String HONG = "860000000000002", MING = "860000000000001";

    @Test
    public void messagesAreListedMarkedReadAndFollowTheChild() {
        backend.bindWatch("13800000001", HONG, "小红");
        openDeviceTab();
        // Both watches report 15 in the third value, so each message list gets one message whose
        // text ends in 15%, and the two lists are told apart by title and child name.
        backend.pushLocation(HONG, 22.54, 114.05, 15, 0);
        backend.pushLocation(MING, 22.54, 114.05, 15, 0);
        // from the chat tab, which opens the messages of its selected chat's watch
        tab(2).findViewById(R.id.img_left).performClick();
        assertNotNull(host.waitFor(MessageActivity.class, 5000));
        // The list opens on HONG's messages with the unread marker showing; the marker is expected
        // to clear only after switching children.
        host.runUntil(() -> messages().getData().size() == 1 && view(R.id.red_tips).getVisibility() == View.VISIBLE, 5000);
        assertEquals("小红手表信息", text(R.id.title));
        assertEquals("小红的手表电量低，剩余15%", messages().getData().get(0).getMsgString());

        click(R.id.pop);
        // The children list lives in the last shown popup window, not in the activity's own views,
        // so it is read from there.
        RecyclerView children = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        pass(100);
        // The second child in the popup switches the screen to MING's messages.
        children.getChildAt(1).performClick();
        host.runUntil(() -> view(R.id.red_tips).getVisibility() == View.INVISIBLE, 5000);
        assertEquals("小明手表信息", text(R.id.title));
        assertEquals("小明的手表电量低，剩余15%", messages().getData().get(0).getMsgString());

        click(R.id.img_left);
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        // Back on the main screen, the first tab's name follows the child last chosen on the
        // message screen.
        host.runUntil(() -> "小明".equals(((TextView) tab(0).findViewById(R.id.babyName)).getText().toString()), 5000);
        assertEquals("小明", ((TextView) tab(0).findViewById(R.id.babyName)).getText().toString());
    }

    @Test
    public void voiceMonitoringCallsBackTheChosenNumber() {
        backend.bindWatch("13800000001", HONG, "小红");
        openDeviceTab();
        open(R.id.voice_tutelage, VoiceTutelageActivity.class);
        // The banner gets its adapter once the device list has arrived; the page controls are used
        // only after that.
        host.runUntil(() -> this.<ViewPager>view(R.id.banner).getAdapter() != null, 5000);
        click(R.id.input_phone_ll);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_number)).setText("13900000009");
        // The number typed into the dialog's input_number field is confirmed with delete_sure, and
        // the field on the page then shows it.
        tapDialog(R.id.delete_sure);
        assertEquals("修改成功", toast("修改成功", 5000));
        assertEquals("13900000009", text(R.id.phone_ed));
        assertEquals("发送成功", send(R.id.voice_tutelage, 5000));
        pass(1100);

        // Page 1 is the second watch, which has no call-back number yet, so the field reads empty.
        this.<ViewPager>view(R.id.banner).setCurrentItem(1);
        host.run(100);
        assertEquals("", text(R.id.phone_ed));
        // Tapping the title bar returns to the main screen, whose first tab is expected to show
        // MING.
        click(R.id.title_bar);
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        host.runUntil(() -> "小明".equals(((TextView) tab(0).findViewById(R.id.babyName)).getText().toString()), 5000);
        assertEquals("小明", ((TextView) tab(0).findViewById(R.id.babyName)).getText().toString());
        // read back: the first child's number is kept
        open(R.id.voice_tutelage, VoiceTutelageActivity.class);
        host.runUntil(() -> this.<ViewPager>view(R.id.banner).getAdapter() != null, 5000);
        // The voice screen was opened anew, so the number on page 0 comes from a fresh device list
        // answer.
        this.<ViewPager>view(R.id.banner).setCurrentItem(0);
        host.run(100);
        assertEquals("13900000009", text(R.id.phone_ed));
    }

    /** The watch is gone by the time the voice screen lists the watches: it lists none and its button does nothing. */
    @Test
    public void voiceMonitoringWithNoWatchListedDoesNothing() {
        openDeviceTab();
        // The answer is replaced after the device tab has loaded, so only the voice screen sees
        // the empty list.
        backend.answer("/getDevices", 200, new ArrayList<>());
        open(R.id.voice_tutelage, VoiceTutelageActivity.class);
        assertTrue(host.runUntil(() -> this.<ViewPager>view(R.id.banner).getAdapter() != null, 5000));
        click(R.id.voice_tutelage);
        Dialog loading = ShadowDialog.getLatestDialog();
        // No loading dialog may be showing after the tap; a null latest dialog passes too, for
        // when no dialog was ever shown.
        assertTrue(loading == null || !loading.isShowing());
    }

    /** The chosen page's watch left before the voice screen lists the watches: it opens on the one left, with its number. */
    @Test
    public void voiceMonitoringOpensOnAWatchStillListed() {
        backend.bindWatch("13800000001", HONG, "小红");
        openDeviceTab();
        // Page 1 of the device tab is MING, as the name on the main tab confirms; the device list
        // answered next holds only HONG.
        tab(1).<ViewPager>findViewById(R.id.banner).setCurrentItem(1);
        host.runUntil(() -> "小明".equals(((TextView) tab(0).findViewById(R.id.babyName)).getText().toString()), 5000);
        // The single list entry carries the fields a device item is read from: deviceId, kidName
        // and callPhone.
        Map<String, Object> hong = new HashMap<>();
        hong.put("deviceId", HONG);
        hong.put("kidName", "小红");
        hong.put("callPhone", "13900000001");
        backend.answer("/getDevices", 200, Collections.singletonList(hong));
        open(R.id.voice_tutelage, VoiceTutelageActivity.class);
        // HONG's call-back number showing means the screen fell back to the only watch listed.
        assertTrue(host.runUntil(() -> "13900000001".equals(text(R.id.phone_ed)), 5000));
    }

    /** The watch list comes back with no list at all: the voice and message screens take it as an empty one. */
    @Test
    public void aDeviceListAnsweredWithoutDataBreaksNeitherScreen() {
        openDeviceTab();
        // A 200 answer with null data, unlike the empty list of the previous test.
        backend.answer("/getDevices", 200, null);
        open(R.id.voice_tutelage, VoiceTutelageActivity.class);
        // One second for the answer to be handled before leaving the screen.
        pass(1000);
        back(MainActivity.class);
        // from the chat tab, whose list the device list's answer leaves alone (the device tab now lists no watch)
        tab(2).findViewById(R.id.img_left).performClick();
        assertNotNull(host.waitFor(MessageActivity.class, 5000));
        pass(1000);
        // An empty crash list for each activity is the pass condition.
        assertEquals("[]", crashesIn(VoiceTutelageActivity.class).toString());
        assertEquals("[]", crashesIn(MessageActivity.class).toString());
    }

    @Test
    public void bindRequestsAreGrantedOrRefused() {
        openRequests();
        // Grant taps the first row; refuse then taps the new first row, which is the second
        // request.
        requests().getViewByPosition(view(R.id.recyclerView), 0, R.id.sure_bind).performClick();
        assertEquals("授权成功", toast("授权成功", 5000));
        requests().getViewByPosition(view(R.id.recyclerView), 0, R.id.inject_bind).performClick();
        assertEquals("成功", toast("成功", 5000));
        assertEquals(0, requests().getData().size());
        // The expected string lists the three phones on MING, each with a status after the colon:
        // the granted phone ends in 0 like the first entry, and the refused one ends in 2.
        assertEquals("13800000001:0*,13900000002:0,13900000003:2", backend.links(MING));
    }

    /** Grant is tapped twice on one row before the first reply; the grant was done, so both replies say so, and
     *  the other request stays listed. */
    @Test
    public void aGrantTappedTwiceRemovesOnlyItsRequest() {
        openRequests();
        View grant = requests().getViewByPosition(view(R.id.recyclerView), 0, R.id.sure_bind);
        // The grant answer is fixed before the taps, so both replies are the same.
        backend.answer("/grant", 200, 1);
        // Counting toasts from here keeps toasts from setup out of the wait.
        int toasts = ShadowToast.shownToastCount();
        grant.performClick();
        grant.performClick();
        // Both taps get a reply toast, yet the list drops only the tapped row.
        assertTrue(host.runUntil(() -> ShadowToast.shownToastCount() == toasts + 2, 5000));
        assertEquals(1, requests().getData().size());
        // The row left is the third phone's request.
        assertEquals("13900000003", ((BindData) requests().getData().get(0)).phoneNum);
    }

    /** Two phones ask to join 小明's watch; its manager logs in and opens their requests. */
    private void openRequests() {
        // MING is bound to the manager's phone, and two more phones ask to join without being
        // accepted, which gives two rows.
        backend.bindWatch("13800000001", MING, "小明");
        backend.joinWatch("13900000002", MING, "妈妈", false);
        backend.joinWatch("13900000003", MING, "奶奶", false);
        logIn("13800000001");
        // Waits until the main screen shows the button that leads to the requests.
        host.runUntil(() -> view(R.id.img_right).getVisibility() == View.VISIBLE, 5000);
        click(R.id.img_right);
        assertNotNull(host.waitFor(WatchPowerActvity.class, 5000));
        host.runUntil(() -> requests().getData().size() == 2, 5000);
        pass(100);
    }

    private View tab(int i) {
        // Tab fragments are tagged tab0, tab1 and tab2; a current activity without such a fragment
        // makes this throw a NullPointerException.
        return ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentByTag("tab" + i).getView();
    }

    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<MessageData, ?> messages() {
        // Unchecked cast: on the message screen, the list under this id is read as holding
        // MessageData.
        return (BaseQuickAdapter<MessageData, ?>) this.<RecyclerView>view(R.id.recyclerView).getAdapter();
    }

    private BaseQuickAdapter<?, ?> requests() {
        // Same list id, read on the request screen, where the rows' type is left open.
        return (BaseQuickAdapter<?, ?>) this.<RecyclerView>view(R.id.recyclerView).getAdapter();
    }
}
