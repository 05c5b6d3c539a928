/*
 * Reads framed messages from a Netty channel and acts on them by command code; a frame is an '@'
 * byte, a four-byte command, a four-byte length and the payload. Most payloads go as strings to
 * the ReadListener. Received chat messages are also saved through DbManager's DAO session and
 * announced by local broadcast, and send acknowledgements update the stored outgoing message.
 * While the channel is active an RxJava interval calls NettyClient.sendConnect every 15 seconds,
 * and channelInactive disposes it. setReadListener must be called before the first frame arrives.
 */
package com.elmetra.kids.tcp;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.db.ChatListInfo;
import com.elmetra.kids.db.ChatListInfoDao;
import com.elmetra.kids.db.ChatMessageInfo;
import com.elmetra.kids.db.ChatMessageInfoDao;
import com.elmetra.kids.db.DbManager;
import com.elmetra.kids.tcp.data.MsgData;
import com.elmetra.kids.tcp.data.MsgRespone;
import com.elmetra.kids.tcp.data.TcpData;
import com.elmetra.kids.utils.FileUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class ClientHandlerbjk extends SimpleChannelInboundHandler<ByteBuf> {

    /**
     * Receives dispatched payloads decoded with the platform default charset; it is public, so it
     * can also be assigned without the setter.
     */
    public ReadListener readListener;
    /**
     * Holds the context from the most recent channelActive call.
     */
    private ChannelHandlerContext channelHandlerContext;
    /**
     * The heartbeat subscription: created in channelActive and disposed in channelInactive, so
     * channelInactive relies on channelActive having run first on this handler.
     */
    private Disposable disposable;

    public void setReadListener(ReadListener readListener) {
        this.readListener = readListener;
    }

    /**
     * SimpleChannelInboundHandler passes ByteBuf messages to channelRead0 and releases them
     * afterwards, so channelRead0 copies what it keeps into a byte array. Other message types are
     * passed on down the pipeline.
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        super.channelRead(ctx, msg);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
    }

    /**
     * Stopping the heartbeat here means no further sendConnect calls fire once the channel is
     * gone.
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        disposable.dispose();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        // The context is stored before the interval starts. An initial delay of zero sends the
        // first sendConnect at once, then one every 15 seconds until disposed.
        this.channelHandlerContext = ctx;

        // heartbeat every 15 seconds
        disposable = Observable.interval(0, 15, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                NettyClient.getInstance().sendConnect();
            }
        });


    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        super.channelReadComplete(ctx);
    }

    /**
     * Parses one frame from 9 header bytes plus len payload bytes; for example, '@', 20005, 12
     * followed by 12 bytes dispatches a received chat message. The header is read before the
     * marker is checked, so a frame with a wrong marker or a negative length is consumed and
     * dropped. With fewer than nine readable bytes the header reads throw.
     */
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf buf) throws Exception {
        byte type = buf.readByte();
        int cmd = buf.readInt();
        int len = buf.readInt();
        if (type != '@') {
            return;
        }
        if (len < 0) {
            return;
        }
        // When fewer than len payload bytes are present, the reader index rewinds to its mark and
        // nothing is dispatched.
        if (buf.readableBytes() < len) {
            buf.resetReaderIndex();
            return;
        }
        byte[] in = new byte[len];
        buf.readBytes(in);

        // ADDRESS, SOS, LOCATION, RESPONSE_PHONE and CLOSEDEVICE only forward the payload string.
        // Codes without a case, such as RECEIVER_MSG, reach default and are ignored.
        switch (cmd) {
            case CmdConstant.ADDRESS:
                readListener.read(new String(in));
                break;
            case CmdConstant.SOS:
                readListener.read(new String(in));
                break;
            case CmdConstant.LOCATION:
                readListener.read(new String(in));
                break;
            case CmdConstant.RESPONSE_PHONE:
                readListener.read(new String(in));
                break;
            // The payload is JSON for TcpData<MsgData>. An exception from parsing or from the DAO
            // calls is caught and printed, which also skips the listener call and the broadcast at
            // the end of this case.
            case CmdConstant.RECEVIER_MSG:
                try {
                    String json = new String(in);
                    ObjectMapper objectMapper1 = new ObjectMapper();
                    TcpData<MsgData> tcpData = objectMapper1.readValue(json, new TypeReference<TcpData<MsgData>>() {
                    });
                    // msgType 0 is stored as text, and every other value is treated as a Base64
                    // voice clip. Both branches set isSend to 1 and use the current time in
                    // milliseconds as msgId.
                    if (tcpData.data.msgType == 0) {
                        ChatMessageInfo chatMessageInfo = new ChatMessageInfo(1);
                        chatMessageInfo.relative = tcpData.data.fromName;
                        chatMessageInfo.isSend = 1;
                        chatMessageInfo.msg = tcpData.data.msg;
                        chatMessageInfo.isText = tcpData.data.msgType;
                        chatMessageInfo.avatarPath = tcpData.data.headUrl;
                        chatMessageInfo.msgId = String.valueOf(System.currentTimeMillis());
                        chatMessageInfo.to = tcpData.to;
                        chatMessageInfo.from = tcpData.from;
                        DbManager.getInstance().getDaoSession().getChatMessageInfoDao().insert(chatMessageInfo);

                        // Only the first chat list row whose Id equals tcpData.to as a Long is
                        // updated. With no match the message stays saved and no list row changes.
                        List<ChatListInfo> list = DbManager.getInstance().getDaoSession().getChatListInfoDao().
                                queryBuilder().where(ChatListInfoDao.Properties.Id.eq(Long.valueOf(tcpData.to))).list();
                        if (list.size() > 0) {
                            ChatListInfo chatListInfo = list.get(0);
                            chatListInfo.timeStamp = String.valueOf(System.currentTimeMillis());
                            chatListInfo.content = tcpData.data.msg;
                            chatListInfo.unReadSize += 1;
                            DbManager.getInstance().getDaoSession().getChatListInfoDao().update(chatListInfo);
                        }
                    } else {
                        ChatMessageInfo chatMessageInfo = new ChatMessageInfo(1);
                        chatMessageInfo.isSend = 1;
                        chatMessageInfo.relative = tcpData.data.fromName;
                        chatMessageInfo.isText = tcpData.data.msgType;
                        chatMessageInfo.avatarPath = tcpData.data.headUrl;
                        chatMessageInfo.msgId = String.valueOf(System.currentTimeMillis());
                        chatMessageInfo.msg = null;
                        chatMessageInfo.to = tcpData.to;
                        chatMessageInfo.from = tcpData.from;
                        // msg holds Base64 without line wraps, and decoding it gives the escaped
                        // audio bytes.
                        byte[] data = Base64.decode(tcpData.data.msg, Base64.NO_WRAP);
                        // undo the 0x7d escape sequences
                        List<Byte> finalData = new ArrayList<>();
                        // 0x7d followed by 0x01 to 0x05 becomes 0x7d, 0x5b, 0x5d, 0x2c or 0x2a,
                        // and the second byte is skipped. A 0x7d followed by any other byte, or
                        // last in the array, is copied as is. Example: 41 7d 02 7d 01 42 becomes
                        // 41 5b 7d 42.
                        for (int i = 0; i < data.length; i++) {
                            byte key = data[i];
                            byte value = i + 1 < data.length ? data[i + 1] : 0;
                            if (key == (byte) 0x7d && value == 0x01) {
                                finalData.add((byte) 0x7d);
                                i += 1;
                            } else if (key == (byte) 0x7d && value == 0x02) {
                                finalData.add((byte) 0x5b);
                                i += 1;
                            } else if (key == (byte) 0x7d && value == 0x03) {
                                finalData.add((byte) 0x5d);
                                i += 1;
                            } else if (key == (byte) 0x7d && value == 0x04) {
                                finalData.add((byte) 0x2c);
                                i += 1;
                            } else if (key == (byte) 0x7d && value == 0x05) {
                                finalData.add((byte) 0x2a);
                                i += 1;
                            } else {
                                finalData.add(data[i]);
                            }
                        }
                        byte[] retData = new byte[finalData.size()];
                        for (int w = 0; w < finalData.size(); w++) {
                            retData[w] = finalData.get(w);
                        }
                        // Each voice message is written to its own new .amr file, and that file's
                        // path is stored on the message.
                        String path = getFile(retData, null, null);
                        chatMessageInfo.path = path;

                        // Reads the clip length in milliseconds from MediaPlayer. If the file
                        // cannot be prepared, the error is swallowed, voiceLength stays unset and
                        // the message is still stored.
                        try {
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(path);
                            mediaPlayer.prepare();
                            int duration = mediaPlayer.getDuration();
                            chatMessageInfo.voiceLength = duration;
                            mediaPlayer.release();
                        } catch (Exception e) {

                        }

                        chatMessageInfo.time = String.valueOf(System.currentTimeMillis());
                        DbManager.getInstance().getDaoSession().getChatMessageInfoDao().insert(chatMessageInfo);

                        List<ChatListInfo> list = DbManager.getInstance().getDaoSession().getChatListInfoDao().
                                queryBuilder().where(ChatListInfoDao.Properties.Id.eq(Long.valueOf(tcpData.to))).list();
                        // For voice messages the list preview becomes the fixed text "[语音]",
                        // playStatus is set to 1 and one unread is added.
                        if (list.size() > 0) {
                            ChatListInfo chatListInfo = list.get(0);
                            chatListInfo.playStatus = 1;
                            chatListInfo.timeStamp = String.valueOf(System.currentTimeMillis());
                            chatListInfo.content = "[语音]";
                            chatListInfo.unReadSize += 1;
                            DbManager.getInstance().getDaoSession().getChatListInfoDao().update(chatListInfo);
                        }
                    }
                    // The listener and the broadcast run only after the database writes succeed;
                    // the broadcast carries the raw JSON under "update" with action
                    // "recevierAction".
                    readListener.read(new String(in));
                    Intent intent = new Intent();
                    intent.setAction("recevierAction");
                    intent.putExtra("update",new String(in));
                    LocalBroadcastManager.getInstance(GlobalApplication.getInstance().getContext()).sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CmdConstant.CLOSEDEVICE:
                readListener.read(new String(in));
                break;
            // Broadcasts the raw payload with action "updateLocationAction" before calling the
            // listener.
            case CmdConstant.UPDATELOCATION:
                Intent intent = new Intent();
                intent.putExtra("update",new String(in));
                intent.setAction("updateLocationAction");
                LocalBroadcastManager.getInstance(GlobalApplication.getInstance().getContext()).sendBroadcast(intent);
                readListener.read(new String(in));
                break;
            // Broadcasts with action "msgAction" first, then parses a MsgRespone and copies its
            // code into sendSuccess on the stored message with the same msgId. This case has no
            // try block, so a parse or DAO error propagates out of channelRead0 and skips the
            // listener call.
            case CmdConstant.GET_MSG:
                Intent intent2 = new Intent();
                intent2.putExtra("update",new String(in));
                intent2.setAction("msgAction");
                LocalBroadcastManager.getInstance(GlobalApplication.getInstance().getContext()).sendBroadcast(intent2);
                String json = new String(in);
                ObjectMapper objectMapper1 = new ObjectMapper();
                MsgRespone msgRespone = objectMapper1.readValue(json, MsgRespone.class);
                List<ChatMessageInfo> list2 = DbManager.getInstance().getDaoSession()
                        .getChatMessageInfoDao().queryBuilder()
                        .where(ChatMessageInfoDao.Properties.MsgId.eq(msgRespone.msgId)).list();
                if (list2.size() > 0) {
                    ChatMessageInfo chatMessageInfo = list2.get(0);
                    chatMessageInfo.sendSuccess = msgRespone.code;
                    DbManager.getInstance().getDaoSession()
                            .getChatMessageInfoDao().update(chatMessageInfo);
                }
                readListener.read(new String(in));
                break;
            default:
                break;
        }
    }

    /**
     * Callback that receives a frame payload as a String.
     */
    public interface ReadListener {
        public void read(String value);
    }

    /**
     * Writes bfile to a new file in the app record directory, creating the directory when it is
     * absent. The name is always a random UUID plus .amr, whatever fileName is passed, and the
     * absolute path is returned.
     */
    public String getFile(byte[] bfile, String filePath, String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            String path = FileUtils.getAppRecordDir(GlobalApplication.getInstance()).toString();
            File dir = new File(path);
            if (!dir.exists()) {//判断文件目录是否存在
                dir.mkdirs();
            }
            fileName=UUID.randomUUID().toString()+".amr";
            file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    // Closing the buffered stream flushes its remaining bytes into the file.
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }
}
