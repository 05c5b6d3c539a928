/*
 * Drives the chat screens end to end through the app's UI: the chat tab's merged list of the watch
 * chat and IM groups, the messages screen with text and voice sending, delivery states and paging,
 * the member list and the invite code. freshStore runs before each test and resets the database
 * singleton, and closeLink closes the TCP client after each one. Stored messages and links
 * therefore start fresh for every test. The helpers wrap the shared flow: openChat logs in with
 * the watch, waits for one chat row and one backend user link, then taps into ChatActivity. rows,
 * row, texts and last read the current screen's quick-adapter data after a short host run.
 */
package com.elmetra.kids.chat;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.AppTest;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.ChatActivity;
import com.elmetra.kids.adapter.ChatAdapter;
import com.elmetra.kids.activity.ChatNemuberActivity;
import com.elmetra.kids.activity.InviteActivity;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.activity.ScanWatchActivity;
import com.elmetra.kids.db.ChatListInfo;
import com.elmetra.kids.db.ChatMessageInfo;
import com.elmetra.kids.db.ChatMessageInfoDao;
import com.elmetra.kids.db.DbManager;
import com.elmetra.kids.net.data.RelativeData;
import com.elmetra.kids.tcp.NettyClient;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTest {

    /**
     * The phone account and two watch IDs shared by the tests. logInWithWatch binds WATCH, and
     * WATCH2 is bound only in the paging test, through the backend.
     */
    static final String PHONE = "13800000001", WATCH = "860000000000001", WATCH2 = "860000000000002";

    @Before
    public void freshStore() {
        // Runs before each test so the database singleton is not carried over from the previous
        // one. Tests that seed rows insert them after this and before logging in.
        DbManager.getInstance().setNull();
    }

    @After
    public void closeLink() {
        // openChat waits for exactly one user link on the backend, so a link left open by an
        // earlier test would upset that count.
        NettyClient.getInstance().closeTcp(false);
    }

    /**
     * Waits for MainActivity, taps the chat tab and looks the tab's fragment up by the tag "tab2".
     * Callers then read the fragment's recyclerView.
     */
    Fragment chatTab() {
        MainActivity main = host.waitFor(MainActivity.class, 5000);
        click(R.id.tab_chat);
        return main.getSupportFragmentManager().findFragmentByTag("tab2");
    }

    RecyclerView list() {
        return view(R.id.recyclerView);
    }

    /**
     * Returns the adapter's data list rather than the laid-out views, so its size counts every
     * row. The cast needs the list to use a BaseQuickAdapter.
     */
    List<?> rows(RecyclerView list) {
        host.run(100);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * The position must already be laid out. Otherwise findViewHolderForAdapterPosition returns
     * null and reading itemView throws.
     */
    View row(RecyclerView list, int position) {
        host.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Logs in with the watch, opens its row on the chat tab and waits for the watch link. */
    ChatActivity openChat() {
        logInWithWatch(PHONE, WATCH);
        RecyclerView chats = chatTab().getView().findViewById(R.id.recyclerView);
        // Waits for both the single chat row and the backend's single user link before tapping, so
        // later sends in the test go out over an open link.
        host.runUntil(() -> rows(chats).size() == 1 && backend.userLinks() == 1, 5000);
        row(chats, 0).performClick();
        return host.waitFor(ChatActivity.class, 3000);
    }

    /**
     * Collects the msg field of every message row in adapter order, oldest first, as the paging
     * test's m1 to m26 check shows.
     */
    List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Object m : rows(list())) {
            texts.add(((ChatMessageInfo) m).msg);
        }
        return texts;
    }

    /**
     * The newest message is the adapter's last row. This throws on an empty list, so tests call it
     * only once a message is on screen.
     */
    ChatMessageInfo last() {
        List<?> rows = rows(list());
        return (ChatMessageInfo) rows.get(rows.size() - 1);
    }

    void send(String text) {
        type(R.id.text_input, text);
        click(R.id.send);
    }

    /**
     * Reads persisted messages for a device straight from the DAO, filtered on To. Tests use it to
     * check storage apart from what the screen shows.
     */
    List<ChatMessageInfo> stored(String deviceId) {
        return DbManager.getInstance().getDaoSession().getChatMessageInfoDao().queryBuilder()
                .where(ChatMessageInfoDao.Properties.To.eq(deviceId)).list();
    }

    @Test
    public void chatListMergesTheGroupsAndOpensEachChat() {
        // Seeds two stale chat rows with an old name, keyed by "1" and by the watch. After login
        // the list holds only the watch row, carrying the server's name, and the group row. The
        // "1" row is not among the two rows.
        for (String id : new String[]{"1", WATCH}) {
            ChatListInfo kept = new ChatListInfo();
            kept.sessionId = kept.deviceId = id;
            kept.name = "旧名";
            DbManager.getInstance().getDaoSession().getChatListInfoDao().insert(kept);
        }
        // Server-side setup before login: another member on the watch, a location for it, and an
        // IM group for this phone. The group then receives one message, so its row arrives with
        // one unread.
        backend.joinWatch("13800000003", WATCH, "奶奶", true);
        backend.pushLocation(WATCH, 22.5, 114.0, 10, 0);
        backend.imGroup(PHONE, "g1", "周末");
        // An anonymous MessageContent that sets only an object name. The group row's preview is
        // later asserted as the bracketed call label with an unread count of 1.
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.GROUP, "g1", "u9", new MessageContent() {
            @Override
            public String getObjectName() {
                return "RC:VSTMsg";
            }
        });
        // Records local broadcasts for the map and family actions. Approving the first request in
        // the dialog must send both.
        List<String> sent = new ArrayList<>();
        IntentFilter actions = new IntentFilter("mapUpdateAction");
        actions.addAction("familyAction");
        LocalBroadcastManager.getInstance(GlobalApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        }, actions);
        logInWithWatch(PHONE, WATCH);
        backend.joinWatch("13800000002", WATCH, "妈妈", false);
        View tab = chatTab().getView();
        RecyclerView chats = tab.findViewById(R.id.recyclerView);
        // The watch chat is expected at position 0 and the group at position 1.
        host.runUntil(() -> rows(chats).size() == 2, 5000);
        ChatListInfo watch = (ChatListInfo) rows(chats).get(0), group = (ChatListInfo) rows(chats).get(1);
        // head is built from the kids.http.base system property. The watch row's avatar field must
        // read "null," followed by head twice, comma-joined.
        String head = System.getProperty("kids.http.base") + "files/avatar.png";
        assertEquals(WATCH + " 小明 null," + head + "," + head,
                watch.sessionId + " " + watch.name + " " + watch.avatar);
        assertEquals("g1 [视频通话] 1", group.sessionId + " " + group.content + " " + group.unReadSize);
        assertEquals("1", ((TextView) row(chats, 1).findViewById(R.id.sum)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.red_cir_left).getVisibility());

        // The latest dialog holds a list whose first row is approved with apply_sure. Approving
        // shows the success toast and then fires both recorded broadcasts.
        RecyclerView asks = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        host.run(100);
        asks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.apply_sure).performClick();
        host.runUntil(() -> "授权成功".equals(toast()), 5000);
        host.runUntil(() -> sent.size() == 2, 1000);
        assertTrue(sent.contains("mapUpdateAction") && sent.contains("familyAction"));

        // Tapping the group row starts a RongIM GROUP conversation instead of ChatActivity. Its
        // title is the group name plus the family-chat suffix.
        row(chats, 1).performClick();
        RongIM.StartedConversation im = RongIM.getInstance().startedConversations.get(0);
        assertEquals("GROUP g1 周末的家庭群聊", im.type + " " + im.targetId + " " + im.title);
        // A message pushed by the watch while the list is showing updates the watch row's preview
        // and raises its badge to 1.
        backend.pushChat(WATCH, "在学校");
        host.runUntil(() -> "在学校".equals(((ChatListInfo) rows(chats).get(0)).content), 5000);
        assertEquals("1", ((TextView) row(chats, 0).findViewById(R.id.sum)).getText().toString());
        row(chats, 0).performClick();
        assertNotNull(host.waitFor(ChatActivity.class, 3000));
        // Opening the watch chat shows the pushed message and clears the stored unread count,
        // which is read back by the row's id.
        assertEquals("小明的家庭群聊 [在学校]", this.<TextView>view(R.id.title).getText() + " " + texts());
        assertEquals(0, DbManager.getInstance().getDaoSession().getChatListInfoDao().load(watch.id).unReadSize);
    }

    @Test
    public void theMessagesIconWaitsForTheListThenAsksToBindAWatch() {
        // Logs in without a watch and skips binding while no active network is reported, so the
        // first tap on the messages icon comes before the chat list can load.
        logIn(PHONE);
        ConnectivityManager net = (ConnectivityManager) GlobalApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        click(R.id.skip);
        View icon = chatTab().getView().findViewById(R.id.img_left);
        icon.performClick();
        // Restoring the network and switching tabs away and back lets the list load. The 500 run
        // finishes that before the second tap, which opens the bind dialog.
        shadowOf(net).setActiveNetworkInfo(online);
        click(R.id.tab_map);
        click(R.id.tab_chat);
        host.run(500);
        icon.performClick();
        host.run(100);
        // The first bind tap raises a permission request. Once allow() answers it, the second tap
        // opens the scan screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_bind).performClick();
        allow();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_bind).performClick();
        assertNotNull(host.waitFor(ScanWatchActivity.class, 3000));
    }

    @Test
    public void textAndVoiceGoToTheWatchAndItsMessagesComeIn() throws Exception {
        // Keeps the shadow of every MediaPlayer created and makes every source report 2000 ms.
        // That duration becomes the received voice's length of 2.
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        openChat();
        // The 16-character text is refused with the over-limit toast and not sent. The next short
        // text is acknowledged (sendSuccess 0), which hides its row's progress.
        send("一二三四五六七八九十一二三四五六");
        assertEquals("超过数量", toast());
        send("你好");
        host.runUntil(() -> last().sendSuccess == 0, 5000);
        assertEquals(View.GONE, row(list(), 0).findViewById(R.id.send_progress).getVisibility());
        // The backend must receive the text along with the sender's relation name from the login.
        assertEquals("你好 爸爸", backend.chatsTo(WATCH).get(0).get("msg") + " " + backend.chatsTo(WATCH).get(0).get("fromName"));

        click(R.id.switch_input);
        // Recording allowed and storage refused: the screen stays on text and asks no more.
        ShadowActivity.PermissionsRequest asked = shadowOf(host.current()).getLastRequestedPermission();
        shadowOf(host.current().getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // In Android, 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, given in the order the
        // permissions were requested.
        host.current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, -1});
        assertSame(asked, shadowOf(host.current()).getLastRequestedPermission());
        click(R.id.switch_input);
        allow();
        View record = view(R.id.audioRecord);
        assertEquals(View.VISIBLE, record.getVisibility());
        // Pressing the record view starts a recording whose file path is read by reflection. The
        // test writes AMR-headed bytes there, advances the clock 3 seconds and releases. The row
        // then shows 3", and the backend receives those bytes Base64-encoded.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        byte[] amr = "#!AMR\n voice [1,2]*".getBytes();
        Files.write(Paths.get((String) ReflectionHelpers.getField(record, "filePath")), amr);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("3\"", ((TextView) row(list(), 1).findViewById(R.id.send_text)).getText().toString());
        host.runUntil(() -> backend.chatsTo(WATCH).size() == 2, 5000);
        assertArrayEquals(amr, Base64.getDecoder().decode((String) backend.chatsTo(WATCH).get(1).get("msg")));

        // A stray byte goes out ahead of the two pushes. Both messages must still arrive, bringing
        // the list to 4 rows.
        backend.strayByte();
        backend.pushChat(WATCH, "我到学校了");
        backend.pushVoice(WATCH, amr);   // both are stored before the screen hears of the first
        host.runUntil(() -> rows(list()).size() == 4, 5000);
        assertEquals("我到学校了", ((ChatMessageInfo) rows(list()).get(2)).msg);
        // The received voice is written to a file holding exactly the pushed bytes.
        assertArrayEquals(amr, Files.readAllBytes(Paths.get(last().path)));
        assertEquals(2, last().voiceLength, 0);   // the length is read off the voice, and its player let go
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // Two sent and two received messages are stored for the watch. The watch's chat row
        // previews the voice with no unread, since the chat is open.
        assertEquals(4, stored(WATCH).size());
        ChatListInfo chat = DbManager.getInstance().getDaoSession().getChatListInfoDao().loadAll().get(0);
        assertEquals("[语音] 0", chat.content + " " + chat.unReadSize);
    }

    @Test
    public void aRecycledRowsViewKeepsNoListenerOfTheRowItShowedAndRowsBindWithoutAChatEntry() {
        for (int i = 0; i < 3; i++) {
            // Seeds three sent rows for the watch. Row 0 has isText 1, rows 1 and 2 have isText 0,
            // and only row 2 has sendSuccess 1.
            ChatMessageInfo sent = new ChatMessageInfo(0);
            sent.to = WATCH;
            sent.isText = i == 0 ? 1 : 0;
            sent.msg = i == 2 ? "在吗" : "你好";
            sent.sendSuccess = i == 2 ? 1 : 0;
            DbManager.getInstance().getDaoSession().getChatMessageInfoDao().insert(sent);
        }
        openChat();
        ChatAdapter adapter = (ChatAdapter) list().getAdapter();
        // The list recycles the views of the sent voice and of the failed text for the delivered text; the user taps it.
        BaseViewHolder recycled = (BaseViewHolder) list().findViewHolderForAdapterPosition(0);
        // Rebinding the holders of rows 0 and 2 to position 1 stands for recycling. The clicks
        // that follow act through views that first showed other messages, and none of them may
        // send anything, as the final zero count on the backend checks.
        adapter.bindViewHolder(recycled, 1);
        recycled.getView(R.id.send_text).performClick();
        recycled = (BaseViewHolder) list().findViewHolderForAdapterPosition(2);
        adapter.bindViewHolder(recycled, 1);
        recycled.getView(R.id.content).performClick();

        // The chat list drops the watch's entry (as when the server no longer lists it); then the watch writes.
        DbManager.getInstance().getDaoSession().getChatListInfoDao().deleteAll();
        // With no chat entry left, an incoming voice and then a text are still appended and bound.
        // The received text row shows the watch's name.
        backend.pushVoice(WATCH, "#!AMR\n".getBytes());
        host.runUntil(() -> rows(list()).size() == 4, 5000);
        backend.pushChat(WATCH, "我到学校了");
        host.runUntil(() -> rows(list()).size() == 5, 5000);
        assertEquals("小明", ((TextView) row(list(), 4).findViewById(R.id.relative)).getText().toString());
        recycled = (BaseViewHolder) list().findViewHolderForAdapterPosition(3);
        // Rebinding the voice row's holder to the text at position 4 and tapping the received text
        // must leave the stored voice unplayed.
        adapter.bindViewHolder(recycled, 4);
        recycled.getView(R.id.recevice_text).performClick();
        assertFalse(stored(WATCH).get(3).isPlayed);
        assertEquals(0, backend.chatsTo(WATCH).size());
    }

    @Test
    public void olderPagesLoadOnPullWithoutGapsOrRepeats() {
        // A second watch is bound so the chat list has two rows. Here the watch being tested sits
        // at position 1.
        backend.bindWatch(PHONE, WATCH2, "小红");
        logInWithWatch(PHONE, WATCH);
        host.runUntil(() -> backend.userLinks() == 1, 5000);
        host.run(300);
        // Stores 25 messages before opening. The screen shows the newest 10, starting at m16. A
        // message for the other watch must not appear, and m26 brings the count to 11.
        for (int i = 1; i <= 25; i++) {
            backend.pushChat(WATCH, "m" + i);
        }
        host.runUntil(() -> stored(WATCH).size() == 25, 5000);
        RecyclerView chats = chatTab().getView().findViewById(R.id.recyclerView);
        host.runUntil(() -> rows(chats).size() == 2, 5000);
        row(chats, 1).performClick();
        assertNotNull(host.waitFor(ChatActivity.class, 3000));
        assertEquals("m16", texts().get(0));
        backend.pushChat(WATCH2, "x");
        backend.pushChat(WATCH, "m26");
        host.runUntil(() -> texts().size() == 11, 5000);
        host.run(300);
        SmartRefreshLayout pull = view(R.id.refreshLayout);
        // Each pull adds older rows: 11 to 21, then the last 5 to 26. The loop then checks m1 to
        // m26 in order, with no gap or repeat, even though m26 arrived after the first page
        // loaded.
        pull.autoRefresh();
        host.runUntil(() -> texts().size() == 21, 3000);
        pull.autoRefresh();
        host.runUntil(() -> texts().size() == 26, 3000);
        for (int i = 0; i < 26; i++) {
            assertEquals("m" + (i + 1), texts().get(i));
        }
    }

    @Test
    public void aRefusedMessageStaysFailedUntilItIsResentByATap() {
        openChat();
        // While the backend refuses, the send ends failed (sendSuccess 1). Leaving and reopening
        // the chat shows the fail mark from the stored message.
        backend.refuse(true);
        send("你好");
        host.runUntil(() -> last().sendSuccess == 1, 5000);
        click(R.id.img_left);
        RecyclerView chats = chatTab().getView().findViewById(R.id.recyclerView);
        row(chats, 0).performClick();
        assertNotNull(host.waitFor(ChatActivity.class, 3000));
        assertEquals(View.VISIBLE, row(list(), 0).findViewById(R.id.fail).getVisibility());
        backend.refuse(false);
        // Once refusal is off, tapping the failed message's content resends it. It becomes
        // delivered, and the backend holds exactly one chat for the watch.
        row(list(), 0).findViewById(R.id.content).performClick();
        host.runUntil(() -> last().sendSuccess == 0, 5000);
        assertEquals(View.GONE, row(list(), 0).findViewById(R.id.fail).getVisibility());
        assertEquals(1, backend.chatsTo(WATCH).size());
    }

    @Test
    public void anUnacknowledgedMessageStaysPending() {
        openChat();
        // With the backend silent, the first message gets no acknowledgement within 9000. It stays
        // at -1 with its progress showing, on screen and in storage, even after a later message is
        // acknowledged.
        backend.silent(true);
        send("在吗");
        host.run(9000);
        backend.silent(false);
        send("你好");
        host.runUntil(() -> last().sendSuccess == 0, 5000);
        assertEquals(-1, ((ChatMessageInfo) rows(list()).get(0)).sendSuccess);
        assertEquals(View.VISIBLE, row(list(), 0).findViewById(R.id.send_progress).getVisibility());
        assertEquals(-1, stored(WATCH).get(0).sendSuccess);
        assertEquals(1, backend.chatsTo(WATCH).size());
    }

    @Test
    public void membersShowTheChildTheManagerAndTheFamily() {
        // The member list shows the child, this phone's relation, the joined member and a trailing
        // add entry that opens the invite screen. That makes four rows here and three with no
        // extra member.
        backend.joinWatch("13800000002", WATCH, "妈妈", true);
        openChat();
        click(R.id.img_right);
        assertNotNull(host.waitFor(ChatNemuberActivity.class, 3000));
        host.runUntil(() -> rows(list()).size() == 4, 5000);
        StringBuilder names = new StringBuilder();
        for (Object m : rows(list())) {
            names.append(((RelativeData) m).name).append(' ');
        }
        assertEquals("小明 爸爸 妈妈 添加 ", names.toString());
        row(list(), 3).performClick();
        assertNotNull(host.waitFor(InviteActivity.class, 3000));
    }

    @Test
    public void inviteShowsTheWatchCodeAndSavesItToTheGallery() throws Exception {
        openChat();
        click(R.id.img_right);
        host.waitFor(ChatNemuberActivity.class, 3000);
        host.runUntil(() -> rows(list()).size() == 3, 5000);
        row(list(), 2).performClick();
        InviteActivity invite = host.waitFor(InviteActivity.class, 3000);
        assertEquals("小明", text(R.id.name));
        // The invite screen's bitmap field is read by reflection and scanned with ZXing as a 500
        // by 500 image. Its QR text must be the watch ID.
        Bitmap code = ReflectionHelpers.getField(invite, "bitmap");
        int[] pixels = new int[500 * 500];
        code.getPixels(pixels, 0, 500, 0, 0, 500, 500);
        BinaryBitmap scan = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(500, 500, pixels)));
        assertEquals(WATCH, new QRCodeReader().decode(scan).getText());
        click(R.id.save);
        assertEquals("图片已保存至本地", toast());
        // Saving writes exactly one non-empty file to the public Pictures directory.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertFalse(saved[0].length() == 0);
    }
}
