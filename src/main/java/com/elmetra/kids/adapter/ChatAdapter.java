/*
 * Binds chat messages into two row layouts: view type 0 for the user's own messages and type 1 for
 * messages from others, each either text or a voice clip. Voice rows play audio through
 * MediaManager and animate their speaker icon, and the shared pos field records which row started
 * playing so that a second tap on it stops the sound. Incoming rows share one cached chatListInfo
 * record, fetched from the database on first need. Tapping an incoming voice row also saves the
 * message as played and clears that record's playStatus. The static format turns a millisecond
 * timestamp into a short relative label.
 */
package com.elmetra.kids.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.db.ChatListInfo;
import com.elmetra.kids.db.ChatListInfoDao;
import com.elmetra.kids.db.ChatMessageInfo;
import com.elmetra.kids.db.DbManager;
import com.elmetra.kids.utils.GlideUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.view.record.MediaManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatMessageInfo, BaseViewHolder> {
    private Context context;
    private Drawable[] drawables = new Drawable[3];
    /**
     * Layout position of the row whose voice clip started last, or -1 when none is playing; both
     * row types read and write it.
     */
    private int pos = -1;
    /**
     * Read from the database the first time an incoming row is bound and then kept, so every
     * incoming row in this adapter uses the same record; while no match is found it stays null and
     * the lookup runs again on the next bind.
     */
    ChatListInfo chatListInfo;
    /**
     * Speaker animations of outgoing voice rows that have been tapped, so resetAnim can rewind all
     * of them before one starts.
     */
    List<AnimationDrawable> mAnimationDrawables;

    /**
     * Item type 0 is bound with item_chat_send and type 1 with item_chat_from; the switch in
     * convert uses the same two values.
     */
    public ChatAdapter(List<ChatMessageInfo> data, Context context) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_chat_send);
        addItemType(1, R.layout.item_chat_from);
        mAnimationDrawables = new ArrayList<AnimationDrawable>();

    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessageInfo item) {
        switch (helper.getItemViewType()) {
            case 0:
                CircleImageView avatar = helper.getView(R.id.avatar);
                // The outgoing avatar always comes from the logged-in user's data, not from the
                // message itself.
                GlideUtils.image(Global.getUserdata().avatar, avatar, context, R.mipmap.header_icon, R.mipmap.header_icon);
                TextView sendText = helper.getView(R.id.send_text);
                ImageView imgFail = helper.getView(R.id.fail);
                // For sendSuccess, 0 hides both the progress and the fail icon. 1 or 2 show the
                // fail icon and make content clickable. Any other value shows the progress. A
                // recycled failed row's view keeps its resend listener, so it is dropped first.
                helper.getView(R.id.content).setOnClickListener(null);
                if (item.sendSuccess == 0) {
                    helper.getView(R.id.send_progress).setVisibility(View.GONE);
                    imgFail.setVisibility(View.GONE);
                } else if (item.sendSuccess == 1 || item.sendSuccess == 2) {
                    helper.getView(R.id.send_progress).setVisibility(View.GONE);
                    imgFail.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.content);
                } else {
                    helper.getView(R.id.send_progress).setVisibility(View.VISIBLE);
                    imgFail.setVisibility(View.GONE);
                }
                // An isText of 0 means a text message; any other value is handled as a voice clip.
                if (item.isText == 0) {
                    sendText.setText(item.msg);
                    sendText.setCompoundDrawables(null, null, null, null);
                    // A recycled voice row's view keeps its play listener; a text plays nothing.
                    sendText.setOnClickListener(null);
                    sendText.setClickable(false);
                } else {
                    // A fresh drawable is made on each bind, and its bounds must be set by hand
                    // because setCompoundDrawables does not size the drawable, unlike
                    // setCompoundDrawablesWithIntrinsicBounds.
                    Drawable drawable = context.getResources().getDrawable(R.drawable.send_voice);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    sendText.setCompoundDrawables(null, null, drawable, null);
                    sendText.setCompoundDrawablePadding(16);
                    // The (int) cast drops any fraction of the length, and a double quote mark
                    // follows as the seconds sign, so a 12 second clip shows 12".
                    sendText.setText(String.valueOf((int) item.voiceLength) + "\"");
                    sendText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            item.isPlayed = true;

                            // Index 2 is the right-hand drawable set above; the cast requires
                            // send_voice to be an animation drawable.
                            AnimationDrawable animationDrawable = (AnimationDrawable) sendText.getCompoundDrawables()[2];
                            // Rewinds and stops every outgoing animation already tapped, so only
                            // this row's icon runs.
                            resetAnim(animationDrawable);
                            animationDrawable.start();

                            // When pos already holds this row, the tap stops the sound, rewinds
                            // the icon and returns without playing again.
                            if (pos == helper.getLayoutPosition()) {

                                if (item.isPlayed) {
                                    item.isPlaying = false;
                                    MediaManager.release();
                                    animationDrawable.stop();
                                    animationDrawable.selectDrawable(0);
                                    return;
                                } else {
                                    item.isPlaying = true;
                                }
                            }

                            // Claimed before playback starts, so a tap on the same row while it
                            // plays takes the stop branch above.
                            pos = helper.getLayoutPosition();

                            item.isPlaying = true;
                            // Releasing first stops whatever clip another row started, so only one
                            // clip ever plays at a time.
                            MediaManager.release();
                            MediaManager.playSound(item.path, new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {

                                    // On completion the icon goes back to frame 0 and pos is
                                    // cleared, so the next tap on this row plays the clip again.
                                    animationDrawable.selectDrawable(0);
                                    animationDrawable.stop();

                                    pos = -1;
                                }
                            });
                        }
                    });
                }
                break;
            case 1:
                CircleImageView cFromAvatar = helper.getView(R.id.avatar);

                TextView receiverText = helper.getView(R.id.recevice_text);
                // Incoming voice rows put their animated icon on the left, at compound drawable
                // index 0.
                Drawable voice = context.getResources().getDrawable(R.drawable.voice);
                voice.setBounds(0, 0, voice.getIntrinsicWidth(), voice.getIntrinsicHeight());
                receiverText.setCompoundDrawablePadding(16);
                View unRead = helper.getView(R.id.unread);

                if (chatListInfo == null) {
                    // The record whose DeviceId equals the message's to field; only the first
                    // match is used.
                    List<ChatListInfo> lists = DbManager.getInstance().getDaoSession().getChatListInfoDao().queryBuilder()
                            .where(ChatListInfoDao.Properties.DeviceId.eq(item.to)).list();
                    if (lists != null && lists.size() > 0) {
                        chatListInfo = lists.get(0);
                    }
                }

                TextView relate = helper.getView(R.id.relative);
                // Only clientType 3 takes name and avatar from chatListInfo, when there is one. Its
                // avatar may list several URLs, and only the first is used: "a,b" gives "a".
                if (item.clientType != 3 || chatListInfo == null) {
                    relate.setText(item.relative);
                    GlideUtils.image(item.avatarPath, cFromAvatar, context, R.mipmap.header_icon, R.mipmap.header_icon);
                } else {
                    relate.setText(chatListInfo.name);
                    GlideUtils.image(chatListInfo.avatar.split(",")[0], cFromAvatar, context, R.mipmap.header_icon, R.mipmap.header_icon);
                }
                if (item.isText == 0) {
                    unRead.setVisibility(View.GONE);
                    receiverText.setText(item.msg);
                    receiverText.setCompoundDrawables(null, null, null, null);
                    receiverText.setOnClickListener(null);
                    receiverText.setClickable(false);
                } else {
                    receiverText.setCompoundDrawables(voice, null, null, null);
                    receiverText.setText(String.valueOf((int) item.voiceLength) + "\"");
                    // The unread dot shows only on voice clips that have not been played yet.
                    if (item.isPlayed) {
                        unRead.setVisibility(View.GONE);
                    } else
                        unRead.setVisibility(View.VISIBLE);
                    receiverText.setOnClickListener(new View.OnClickListener() {



                        @Override
                        public void onClick(View v) {
                            item.isPlayed = true;
                            unRead.setVisibility(View.GONE);
                            // Saving isPlayed keeps the dot hidden after the list is reloaded from
                            // the database.
                            DbManager.getInstance().getDaoSession().getChatMessageInfoDao().update(item);
                            if (chatListInfo == null) {
                                // Without a cached record the row is loaded by primary key, with
                                // to as the key; if one is found it is also cached for later rows.
                                chatListInfo = DbManager.getInstance().getDaoSession().getChatListInfoDao().load(Long.valueOf(item.to));
                                if (chatListInfo != null) {
                                    // The chat list adapter shows content in red while playStatus
                                    // is 1, so setting 0 turns that row grey.
                                    chatListInfo.playStatus = 0;
                                    DbManager.getInstance().getDaoSession().getChatListInfoDao().update(chatListInfo);
                                }
                            } else {
                                chatListInfo.playStatus = 0;
                                DbManager.getInstance().getDaoSession().getChatListInfoDao().update(chatListInfo);
                            }
                            // The cast requires R.drawable.voice to be an animation drawable;
                            // unlike outgoing rows, other rows' animations are not reset here.
                            final AnimationDrawable animationDrawable = (AnimationDrawable) receiverText.getCompoundDrawables()[0];
                            animationDrawable.start();
                            // Same stop logic as the outgoing branch: a tap on the row stored in
                            // pos stops and rewinds it instead of replaying.
                            if (pos == helper.getLayoutPosition()) {
                                if (item.isPlayed) {
                                    item.isPlaying = false;
                                    MediaManager.release();
                                    animationDrawable.stop();
                                    animationDrawable.selectDrawable(0);

                                    return;
                                } else {
                                    item.isPlaying = true;
                                }
                            }
                            pos = helper.getLayoutPosition();
                            item.isPlaying = true;
                            MediaManager.release();
                            MediaManager.playSound(item.path, new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    animationDrawable.selectDrawable(0);
                                    animationDrawable.stop();
                                    pos = -1;
                                }
                            });

                        }
                    });
                }

                break;
        }
    }

    /**
     * Produces "HH:mm" for today, the same time prefixed with 昨天 (yesterday) or 前天 (the day
     * before), and "yyyy/MM/dd HH:mm" for anything older.
     */
    public static String format(long time) {

        long nowTime = System.currentTimeMillis();

        Date date = new Date(nowTime);
        // Subtracts the time of day to get the start of today; at 14:30:15.250 it removes
        // 52,215,000 ms, leaving midnight plus 250 ms. The product fits in an int because a day is
        // 86,400,000 ms.
        nowTime = nowTime - (date.getHours() * 60 * 60 + date.getMinutes() * 60 + date.getSeconds()) * 1000;
        long oneDay = DateUtils.DAY_IN_MILLIS;
        Date date2;
        if (time >= nowTime) {//当天

            date2 = new Date(time);

            // A new formatter on each call, using the device's default time zone and locale.
            Format format = new SimpleDateFormat("HH:mm");
            return format.format(date2);
        } else if (time >= nowTime - oneDay) {//昨天

            date2 = new Date(time);

            Format format = new SimpleDateFormat("HH:mm");
            return "昨天" + format.format(date2);
        } else if (time >= nowTime - oneDay - oneDay) {//前天

            date2 = new Date(time);

            Format format = new SimpleDateFormat("HH:mm");
            return "前天" + format.format(date2);
        } else {

            date2 = new Date(time);
            Format format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            return format.format(date2);
        }

    }

    /**
     * The tapped animation is added once, then every recorded animation is rewound to frame 0 and
     * stopped.
     */
    private void resetAnim(AnimationDrawable animationDrawable) {

        if (!mAnimationDrawables.contains(animationDrawable)) {
            mAnimationDrawables.add(animationDrawable);
        }
        // 停止所有动画 将其恢复成播放前的第0帧
        for (AnimationDrawable anim : mAnimationDrawables) {
            anim.selectDrawable(0);
            anim.stop();
        }
    }

}
