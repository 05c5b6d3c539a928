/*
 * Decodes framed TCP messages, each an '@' byte, an int command and an int length followed by the
 * payload, and routes each payload by command. Most payloads go straight to the listener as
 * strings. Incoming chat messages and send acknowledgements are also written to the chat database,
 * and some commands are announced through local broadcasts. When the channel becomes active, a
 * timer calls NettyClient's sendConnect every 15 seconds, and the timer is stopped when the
 * channel goes inactive.
 */
package com.elmetra.kids.tcp.data;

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
import com.elmetra.kids.tcp.CmdConstant;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.utils.FileUtils;
import com.socks.library.KLog;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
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

public class ClientHandler extends ByteToMessageDecoder{

    /**
     * Every decoded payload goes here, so it must be set before the first frame arrives.
     * channelInactive casts it to NettyClient, so it must be a NettyClient.
     */
    public ReadListener readListener;
    private ChannelHandlerContext channelHandlerContext;
    /**
     * Holds the periodic sendConnect subscription. channelActive creates it and channelInactive
     * disposes of it.
     */
    private Disposable disposable;


    public void setReadListener(ReadListener readListener) {
        this.readListener = readListener;
    }

    /**
     * Receives the raw payload bytes turned into a String with the platform default charset.
     */
    public interface ReadListener{
        void read(String readData);
    }


    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // ByteToMessageDecoder's channelRead is what builds up the incoming bytes and calls
        // decode. Without this super call, no frames would be decoded.
        super.channelRead(ctx, msg);

    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
    }





    /**
     * The frame layout is '@' (1 byte), cmd (4 bytes), length (4 bytes), then length bytes of
     * payload. Nothing is added to out, so frames are handled here and not passed down the
     * pipeline.
     */
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        // Nothing is read until more than 10 bytes are buffered, which is the 9-byte header plus
        // at least two more bytes.
        if (in.readableBytes() <= 10) {
            return;
        }
        byte b = in.readByte();
        // A byte other than '@' has already been consumed at this point. Discarding it means the
        // next decode pass starts from the following byte, which lets the decoder resync on the
        // next '@'.
        if (b != '@') {
            in.discardReadBytes();
            return;
        }
        // Netty's readInt is big-endian. For example, the header bytes 40 00 00 00 05 00 00 00 03
        // give cmd 5 and length 3.
        int cmd = in.readInt();
        int length = in.readInt();
        System.out.println(in.readableBytes()+"--->"+"完整长度="+length);
        // If the payload has not fully arrived, resetReaderIndex moves the reader back to the
        // buffer's marked index, and the method waits for more bytes.
        if (in.readableBytes() < length) {
            in.resetReaderIndex();
            return;
        }
        byte[] data = new byte[length];
        in.readBytes(data);
        // Drops the bytes already consumed, so the buffer only holds the data that follows this
        // frame.
        in.discardReadBytes();
        switch (cmd) {
            case CmdConstant.ADDRESS:
                KLog.a("号码");
                readListener.read(new String(data));
                break;
            case CmdConstant.SOS:
                readListener.read(new String(data));
                break;
            case CmdConstant.LOCATION:
                readListener.read(new String(data));
                break;
            case CmdConstant.RESPONSE_PHONE:
                readListener.read(new String(data));
                break;
            // Incoming chat message: the payload is JSON that is stored in the database and then
            // forwarded. Any exception in this branch is caught below, which also skips the
            // listener call and the broadcast.
            case CmdConstant.RECEVIER_MSG:
                try {
                    String json = new String(data);
                    TypeReference<TcpData<MsgData>> typeReference = new TypeReference<TcpData<MsgData>>() {
                    };
                    // The TypeReference keeps the generic MsgData type, so that data is parsed as
                    // MsgData and not left as a plain map.
                    TcpData<MsgData> msgData = new ObjectMapper().readValue(json, typeReference);
                    // msgType 0 is stored as a text message. Any other value is treated as a
                    // Base64-encoded voice file.
                    if (msgData.data.msgType == 0) {

                        ChatMessageInfo chatMessageInfo = new ChatMessageInfo(1);
                        chatMessageInfo.relative = msgData.data.fromName;
                        chatMessageInfo.isSend = 1;
                        chatMessageInfo.msg = msgData.data.msg;
                        chatMessageInfo.isText =  msgData.data.msgType;
                        chatMessageInfo.avatarPath = msgData.data.headUrl;
                        // The message id is the current time in milliseconds, so two messages
                        // stored within the same millisecond get the same id.
                        chatMessageInfo.msgId =  String.valueOf(System.currentTimeMillis());
                        chatMessageInfo.clientType = msgData.data.clientType;
                        chatMessageInfo.to = msgData.to;
                        chatMessageInfo.from = msgData.from;
                        DbManager.getInstance().getDaoSession().getChatMessageInfoDao().insert(chatMessageInfo);

                        // The chat list entry is found by parsing the envelope's to field as a
                        // long. A value that is not numeric throws, and the catch below handles
                        // it.
                        List<ChatListInfo> listInfos =  DbManager.getInstance().getDaoSession()
                                .getChatListInfoDao().queryBuilder()
                                .where(ChatListInfoDao.Properties.DeviceId.eq(Long.valueOf(msgData.to)))
                                .list();
                        // Only the first matching entry is updated. If nothing matches, the
                        // message is stored but no list entry changes.
                        if (listInfos.size() > 0) {
                            ChatListInfo listInfo = listInfos.get(0);
                            listInfo.timeStamp = String.valueOf(System.currentTimeMillis());
                            listInfo.content = msgData.data.msg;
                            listInfo.unReadSize++;
                            listInfo.type =0;
                            listInfo.playStatus =0;
                            DbManager.getInstance().getDaoSession().getChatListInfoDao().update(listInfo);
                         }
                    }else{
                        ChatMessageInfo chatMessageInfo = new ChatMessageInfo(1);
                        chatMessageInfo.isSend = 1;
                        chatMessageInfo.relative = msgData.data.fromName;
                        chatMessageInfo.isText =  msgData.data.msgType;
                        chatMessageInfo.avatarPath = msgData.data.headUrl;
                        chatMessageInfo.msgId =  String.valueOf(System.currentTimeMillis());
                        chatMessageInfo.msg = null;
                        chatMessageInfo.to = msgData.to;
                        chatMessageInfo.from = msgData.from;
                        chatMessageInfo.clientType = msgData.data.clientType;
                        // NO_WRAP decodes text without line breaks. Input that is not valid Base64
                        // throws and ends the branch in the catch.
                        byte[] tmp =  Base64.decode(msgData.data.msg,Base64.NO_WRAP);
                        // Undo the 0x7d escape sequences of the voice payload
                        List<Byte> convertByte = new ArrayList<>();
                        for (int j = 0; j < tmp.length; j++) {
                            byte temData = tmp[j];
                            // For the last byte there is no next byte, so 0 is used in its place.
                            // A 0x7d at the very end is therefore copied unchanged.
                            byte tmpNext = j + 1 < tmp.length ? tmp[j + 1] : 0;
                            // Each escape pair becomes one byte and the loop skips the second
                            // byte. For example, 7d 02 41 becomes 5b 41, and 7d 01 becomes a
                            // literal 7d.
                            if (temData == 0x7d && tmpNext == 0x01) {
                                convertByte.add((byte) 0x7d);
                                j = j + 1;
                            } else if (temData == 0x7d && tmpNext == 0x02) {
                                convertByte.add((byte) 0x5b);
                                j = j + 1;
                            } else if (temData == 0x7d && tmpNext == 0x03) {
                                convertByte.add((byte) 0x5d);
                                j = j + 1;
                            } else if (temData == 0x7d && tmpNext == 0x04) {
                                convertByte.add((byte) 0x2C);
                                j = j + 1;
                            } else if (temData == 0x7d && tmpNext == 0x05) {
                                convertByte.add((byte) 0x2A);
                                j = j + 1;
                            } else {
                                convertByte.add(tmp[j]);
                            }
                        }
                        // Unboxes the collected bytes into a plain array for writing to the file.
                        byte[] resultByte = new byte[convertByte.size()];
                        for (int j = 0; j < convertByte.size(); j++) {
                            resultByte[j] = convertByte.get(j);
                        }
                        // The unescaped audio is saved to a new file, and the message stores that
                        // file's path.
                        chatMessageInfo.path = getFile(resultByte, null, null);
                        try {
                            MediaPlayer audioPlayer = new MediaPlayer();
                            audioPlayer.setDataSource(chatMessageInfo.path);
                            audioPlayer.prepare();
                            int duration = audioPlayer.getDuration();
                            // getDuration returns milliseconds, and integer division truncates
                            // them to whole seconds, so 4500 ms becomes 4.
                            chatMessageInfo.voiceLength = duration/1000;
                            audioPlayer.release();

                        }catch (Exception e){

                        }
                        chatMessageInfo.time =  String.valueOf(System.currentTimeMillis());

                        DbManager.getInstance().getDaoSession().getChatMessageInfoDao().insert(chatMessageInfo);
                        List<ChatListInfo> listInfos =  DbManager.getInstance().getDaoSession().getChatListInfoDao().queryBuilder().where(ChatListInfoDao.Properties.DeviceId.eq(Long.valueOf(msgData.to))).list();

                        if (listInfos.size() > 0) {
                            ChatListInfo listInfo = listInfos.get(0);
                            listInfo.playStatus = 1;
                            listInfo.timeStamp = String.valueOf(System.currentTimeMillis());
                            // For voice messages, the list preview shows a fixed label instead of
                            // the message text. type 1 and playStatus 1 mark the entry as voice.
                            listInfo.content = "[语音]";
                            listInfo.unReadSize++;
                            listInfo.type =1;
                            DbManager.getInstance().getDaoSession().getChatListInfoDao().update(listInfo);
                        }

                    }
                    // The listener gets the raw JSON only after the database writes succeed.
                    readListener.read(new String(data));

                    Intent intent = new Intent();
                    // Local listeners get the same raw JSON under the update extra, through the
                    // recevierAction action.
                    intent.setAction("recevierAction");
                    intent.putExtra("update", new String(data));
                    LocalBroadcastManager.getInstance(GlobalApplication.getInstance().getContext()).sendBroadcast(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case CmdConstant.CLOSEDEVICE:
                readListener.read(new String(data));
                break;
            case CmdConstant.RECEIVER_MSG:
                readListener.read(new String(data));
                break;
            case CmdConstant.FIND_WATCH_MSG:
                readListener.read(new String(data));
                break;
            case CmdConstant.UPDATELOCATION:
                // The location update is broadcast first and only then handed to the listener.
                Intent intent1 = new Intent();
                intent1.putExtra("update",new String(data));
                intent1.setAction("updateLocationAction");
                LocalBroadcastManager.getInstance(GlobalApplication.getInstance().getContext()).sendBroadcast(intent1);
                readListener.read(new String(data));
                break;
            case CmdConstant.GET_MSG:
                // The broadcast goes out before the JSON is parsed, so receivers see it even if
                // parsing fails later.
                Intent intent = new Intent();
                intent.putExtra("update",new String(data));
                intent.setAction("msgAction");
                LocalBroadcastManager.getInstance(GlobalApplication.getInstance().getContext()).sendBroadcast(intent);

                String json = new String(data);
                // This parse and the database update are not wrapped in a try, so an exception
                // here escapes from decode.
                MsgRespone msgRespone = new ObjectMapper().readValue(json, MsgRespone.class);
                List<ChatMessageInfo> chatMessageInfos =  DbManager.getInstance().getDaoSession().getChatMessageInfoDao()
                        .queryBuilder()
                        .where(ChatMessageInfoDao.Properties.MsgId.eq(msgRespone.msgId))
                        .list();
                // The stored message with this msgId gets the response code as its send result. An
                // unknown id changes nothing.
                if (chatMessageInfos.size() > 0) {
                    ChatMessageInfo chatMessageInfo = chatMessageInfos.get(0);
                    chatMessageInfo.sendSuccess = msgRespone.code;
                    DbManager.getInstance().getDaoSession().getChatMessageInfoDao().update(chatMessageInfo);
                }

                readListener.read(new String(data));
                break;
            case CmdConstant.VOICE_TUTELAGE_NSG:
                readListener.read(new String(data));
                break;
            case CmdConstant.POWER_MSG:
                readListener.read(new String(data));
                break;
            case CmdConstant.ALARM_MSG:
                readListener.read(new String(data));
                break;
            case CmdConstant.PACE_TIME:
                readListener.read(new String(data));
                break;
            // For an unknown command, the payload has already been consumed and is simply dropped.
            default:
                break;
        }

    }


    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        // Stops the periodic sendConnect calls that channelActive started.
        disposable.dispose();
        // closeTcp(true) is called only when the NettyClient has not been marked closed.
        if (!((NettyClient) readListener).closed) {
            NettyClient.getInstance().closeTcp(true);
        }
    }

    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);

        channelHandlerContext = ctx;
        // The first tick fires immediately and later ticks every 15 seconds, all on the io
        // scheduler. Each tick calls sendConnect on the NettyClient singleton.
        disposable = Observable.interval(0, 15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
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
     * Writes the bytes to a new file in the app's record directory and returns its absolute path.
     * The directory is created if it does not exist.
     */
    public String getFile(byte[] buffer, String fileName, String suffix) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            String dir = FileUtils.getAppRecordDir(GlobalApplication.getInstance()).toString();
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // A random UUID gives each file a unique name, always with the .amr suffix.
            String name = UUID.randomUUID().toString()+".amr";
            file = new File(dirFile, name);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The buffered stream is closed first so its contents are flushed, and then the file
            // stream is closed.
            if (bos != null) {
                try
                {
                    bos.close();
                    }
                catch (IOException e1) { e1.printStackTrace();
                }
            }
            if (fos != null) {
                try
                {
                    fos.close();
                    }
                    catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }


    }
