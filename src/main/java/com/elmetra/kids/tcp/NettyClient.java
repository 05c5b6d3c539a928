/*
 * Keeps one shared TCP connection to a configured server through Netty and sends commands
 * addressed to a target id over it. The send methods build a payload object, turn it into JSON
 * with Jackson, and frame it as the byte 64, the command code as an int, the JSON byte length as
 * an int, and then the JSON bytes. They hand that buffer to timer(). timer() writes heartbeats
 * once. For any other command it writes at once and starts an RxJava timeout, which reports
 * failure through the static tcpReadBody listener unless read() cancels it first. getInstance()
 * creates the singleton lazily, and closeTcp() tears it down and can start a one-second reconnect
 * poll.
 */
package com.elmetra.kids.tcp;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.net.data.PowerData;
import com.elmetra.kids.net.data.RelativeData;
import com.elmetra.kids.tcp.data.AlarmData;
import com.elmetra.kids.tcp.data.ClientHandler;
import com.elmetra.kids.tcp.data.CloseTime;
import com.elmetra.kids.tcp.data.Heratbeat;
import com.elmetra.kids.tcp.data.LocationData;
import com.elmetra.kids.tcp.data.MsgData;
import com.elmetra.kids.tcp.data.Sos;
import com.elmetra.kids.tcp.data.TcpData;
import com.elmetra.kids.tcp.data.TcpRespone;
import com.elmetra.kids.tcp.data.VoiceTuelage;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.Global;
import com.socks.library.KLog;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.buffer.Unpooled;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.timeout.IdleStateHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Implements ClientHandler.ReadListener, so the handler that connect() installs passes each
 * received string to read() on this instance.
 */
public class NettyClient implements ClientHandler.ReadListener {

    /**
     * Default endpoint; the constructor lets the system properties kids.tcp.host and kids.tcp.port
     * override both values.
     */
    public final static String HOST = "203.0.113.10";
    public final static int PORT = 9090;
    /**
     * Connected channel. It is null before a connect succeeds, after a failed connect, and after
     * closeChannel(); getInstance() reads null as a failed connect.
     */
    private Channel channel;
    private ChannelFuture cf;
    /**
     * Cached singleton, volatile for the double-checked locking in getInstance(), and set back to
     * null by closeTcp().
     */
    private static volatile NettyClient client;
    /**
     * Static listener shared by all instances. It gets every incoming string and every command
     * timeout; when it is null, both are dropped.
     */
    public static TcpReadBody tcpReadBody;
    /**
     * Kept so that closeTcp() can reach the event loop group created in connect().
     */
    private Bootstrap bootstrap;
    /**
     * Reply timers of the commands still waiting, oldest first; read() cancels the oldest.
     */
    private static final Queue<Disposable> disposables = new ConcurrentLinkedQueue<>();
    /**
     * Subscription of the running reconnect poll, disposed and cleared once getInstance() yields a
     * client.
     */
    private static Disposable reDisposable;
    private static Observable reObservable;
    /**
     * Set by closeTcp(false), so closing the channel does not start a reconnect.
     */
    public volatile boolean closed;

    /**
     * Returns null when there is no network or the connect fails, and nothing is cached in that
     * case, so every caller must check for null. The first successful call connects synchronously
     * on the calling thread.
     */
    public static NettyClient getInstance() {
        if (client == null) {
            synchronized (NettyClient.class) {
                if (client == null) {
                    // The network is checked again inside the lock, so a client is built only
                    // while the device reports a connection.
                    if (BaseUtils.isNetworkConnected(GlobalApplication.getInstance())) {
                        NettyClient connected = new NettyClient(GlobalApplication.getInstance().getContext());
                        // A failed connect leaves the channel null; nothing is cached, so the
                        // next call tries again.
                        if (connected.channel == null) {
                            return null;
                        }
                        client = connected;
                    } else {
                        return null;
                    }
                }
            }
        }
        return client;
    }

    /**
     * Polls getInstance() every second on the io scheduler, starting after one second, until it
     * returns a client. Because getInstance() connects synchronously, a tick can hold an io thread
     * for as long as a connect attempt takes.
     */
    public static void reConnect() {

        reDisposable = Observable.interval(1, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                if (NettyClient.getInstance() != null) {
                    // The null check covers a tick that arrives after an earlier tick has already
                    // disposed and cleared the poll.
                    if (reDisposable != null) {
                        reDisposable.dispose();
                        reDisposable = null;

                    }
                }
            }
        });
    }

    /**
     * Connects only when the network is up. Otherwise it shows a toast and leaves channel null,
     * which getInstance() treats as a failure and does not cache.
     */
    private NettyClient(Context context) {
        if (BaseUtils.isNetworkConnected(context)) {
            // Integer.getInteger falls back to PORT when the property is missing or is not a
            // number.
            connect(System.getProperty("kids.tcp.host", HOST), Integer.getInteger("kids.tcp.port", PORT));

        } else {
            ToastUtils.showLong("无网络连接，请检查你的网络");
        }

    }

    /**
     * Builds a Netty client on a new NIO event loop group and blocks the calling thread until the
     * connect completes; channel and cf are set only on success.
     */
    private void connect(String host, int port) {
        //创建Netty的IO线程组
        NioEventLoopGroup group = new NioEventLoopGroup();
        // A failed or interrupted connect leaves the channel null and shuts the group down.
        try {
            //创建Bootstrap启动引导辅助类
            bootstrap = new Bootstrap();
            //线程组
            bootstrap.group(group)
                    //设置channel为NioSocketChannel，对应的ServerSocketChannel为NioServerSocketChannel
                    .channel(NioSocketChannel.class)
                    //读缓冲区大小自适应
                    .option(ChannelOption.RCVBUF_ALLOCATOR, AdaptiveRecvByteBufAllocator.DEFAULT)
                    //使用池化的缓冲区分配器
                    .option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT)
                    .handler(new LoggingHandler(LogLevel.INFO))
                    .handler(new ChannelInitializer<SocketChannel>() {
                        // Runs once for each new socket. It adds an IdleStateHandler, then a
                        // ClientHandler wired back to this client, then the string encoder and
                        // decoder.
                        @Override
                        protected void initChannel(SocketChannel channel) throws Exception {
                            //读写空闲检测
                            channel.pipeline().addLast(new IdleStateHandler(20000, 20000, 0, TimeUnit.SECONDS));
                            // Each connection gets its own handler, registered so that incoming
                            // data reaches read() on the instance that opened it.
                            ClientHandler handler = new ClientHandler();
                            handler.setReadListener(NettyClient.this);
                            channel.pipeline().addLast(handler)
                                    .addLast(new StringEncoder(Charset.defaultCharset()))
                                    .addLast(new StringDecoder());
                        }
                    });
            //发起连接并等待完成
            cf = bootstrap.connect(host, port).sync();
            // Reached only when sync() did not throw, so channel becomes non-null exactly after a
            // successful connect.
            channel = cf.channel();
        } catch (Exception e) {
            e.printStackTrace();
            // No channel will use this group after a failed connect, so shutting it down releases
            // its threads.
            group.shutdownGracefully();
        }

    }

    /**
     * Passes the data to tcpReadBody, then cancels the oldest pending reply timer. Replies are
     * matched by arrival order, not by command code, so each incoming message settles one waiting
     * command, whichever was queued first. Data that arrives with no timer pending only reaches
     * the listener.
     */
    @Override
    public void read(String data) {

        if (tcpReadBody != null) {
            tcpReadBody.readBody(data);

        }
        Disposable disposable = disposables.poll();
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * 关闭TCP连接
     */
    public void closeTcp(boolean isReconnec) {
        // closed is true only when no reconnect follows; the same flag also decides whether
        // reConnect() is called at the end.
        closed = !isReconnec;

        try {
            closeChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is the group built in connect(), shut down separately from the channel's event loop
        // that closeChannel() stops.
        try {
            if (bootstrap != null) {
                bootstrap.group().shutdownGracefully();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (NettyClient.getInstance() != null) {
            NettyClient.getInstance().channel = null;
        }
        // Clearing client makes the next getInstance() build and connect a new instance.
        bootstrap = null;
        client = null;
        // With isReconnec true, the one-second poll in reConnect() builds the connection again.
        if (isReconnec) {
            reConnect();
        }

    }

    /**
     * 关闭channel
     */
    private void closeChannel() {
        // Closes the singleton's channel and shuts down its event loop. Failures are logged, never
        // thrown, and the finally block clears this instance's channel field whether or not the
        // close succeeded.
        try {
            if (NettyClient.getInstance() != null) {
                if (NettyClient.getInstance().channel != null) {
                    NettyClient.getInstance().channel.close();
                    NettyClient.getInstance().channel.eventLoop().shutdownGracefully();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("关闭channel出错，reason:" + e.getMessage());
        } finally {
            channel = null;
        }
    }

    /**
     * Has no body; the overload that takes a target id and a phone number sends the command.
     */
    public void voiceTutelage() {

    }

    /**
     * 闹钟
     *
     * @param data
     */
    public void addAlarm(String toId, List<AlarmData> data) {
        // The alarm list travels in a TcpRespone whose cmd field repeats the frame's command code,
        // 10014.
        KLog.a(data);
        TcpRespone<List<AlarmData>> tcpRespone = new TcpRespone<>();
        tcpRespone.cmd = 10014;
        tcpRespone.from = Global.getUserdata().getAccount().getUser_id();
        tcpRespone.to = toId;
        tcpRespone.data = data;
        ObjectMapper objectMapper = new ObjectMapper();
        String value;
        try {
            value = objectMapper.writeValueAsString(tcpRespone);
        } catch (Exception e) {
            return;
        }
        KLog.json(value);
        // Netty writes the ints big-endian. A 20-byte JSON gives a frame of 1 + 4 + 4 + 20 = 29
        // bytes, with 20 in the length field.
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeByte(64);
        byteBuf.writeInt(10014);//10014
        byteBuf.writeInt(value.getBytes().length);
        byteBuf.writeBytes(value.getBytes());
        timer(byteBuf, 10014);
    }


    /**
     * 上报连接（心跳）
     */
    public void sendConnect() {
        // Heartbeat frames go out once through timer(), with no reply timer and no failure
        // callback.
        Heratbeat heratbeat = new Heratbeat();
        heratbeat.clientType = 0;
        // Returns before building anything when no user data is loaded, so the heartbeat is
        // skipped instead of failing.
        if (Global.getUserdata() == null) {
            return;
        }
        heratbeat.from = Global.getUserdata().getAccount().getUser_id();
        ObjectMapper objectMapper = new ObjectMapper();
        String value;
        try {
            value = objectMapper.writeValueAsString(heratbeat);
        } catch (Exception e) {
            return;
        }
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeByte(64);
        byteBuf.writeInt(CmdConstant.SEND_HEARTBEAT);//10000
        byteBuf.writeInt(value.getBytes().length);
        byteBuf.writeBytes(value.getBytes());

        timer(byteBuf, CmdConstant.SEND_HEARTBEAT);
    }

    /**
     * 禁言停休时间段
     *
     * @param timeList
     */
    public void paceTime(String toId, List<String> timeList) {
        // Wraps each time string in a CloseTime, keeping list order; an empty list sends an empty
        // data array.
        List<CloseTime> closeTimes = new ArrayList<>();
        for (int i = 0; i < timeList.size(); i++) {
            CloseTime closeTime = new CloseTime();
            closeTime.time = timeList.get(i);
            closeTimes.add(closeTime);
        }

        TcpData<List<CloseTime>> tcpData = new TcpData<>();
        tcpData.from = Global.getUserdata().getAccount().getUser_id();
        tcpData.data = closeTimes;
        tcpData.to = toId;
        tcpData.clientType = 0;
        ObjectMapper objectMapper = new ObjectMapper();
        String value;
        try {
            value = objectMapper.writeValueAsString(tcpData);
        } catch (Exception e) {
            return;
        }

        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeByte(64);
        // Command 10015 is written as a literal, while not2() sends the same payload shape under
        // CmdConstant.SEND_SILENCETIME.
        byteBuf.writeInt(10015);
        byteBuf.writeInt(value.getBytes().length);
        byteBuf.writeBytes(value.getBytes(Charset.defaultCharset()));
        timer(byteBuf, 10015);
    }

    /**
     * 不打扰模式2
     *
     * @param timeList
     */
    public void not2(String toId, List<String> timeList) {
        // Builds the same CloseTime payload as paceTime(); only the command code differs.
        List<CloseTime> closeTimes = new ArrayList<>();
        for (int i = 0; i < timeList.size(); i++) {
            CloseTime closeTime = new CloseTime();
            closeTime.time = timeList.get(i);
            closeTimes.add(closeTime);
        }

        TcpData<List<CloseTime>> tcpData = new TcpData<>();
        tcpData.from = Global.getUserdata().getAccount().getUser_id();
        tcpData.data = closeTimes;
        tcpData.to = toId;
        tcpData.clientType = 0;
        ObjectMapper objectMapper = new ObjectMapper();
        String value;
        try {
            value = objectMapper.writeValueAsString(tcpData);
        } catch (Exception e) {
            return;
        }

        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeByte(64);
        byteBuf.writeInt(CmdConstant.SEND_SILENCETIME);//10004
        byteBuf.writeInt(value.getBytes().length);
        byteBuf.writeBytes(value.getBytes(Charset.defaultCharset()));
        timer(byteBuf, CmdConstant.SEND_SILENCETIME);
    }

    public void power(String toId, String intervalTime) {
        // The interval string goes in a PowerData inside a TcpRespone whose cmd field repeats the
        // frame code, 10013.
        PowerData tcpPowerData = new PowerData();
        tcpPowerData.intervalTime = intervalTime;

        TcpRespone<PowerData> tcpData = new TcpRespone<>();
        tcpData.cmd = 10013;
        tcpData.from = Global.getUserdata().getAccount().getUser_id();
        tcpData.to = toId;
        tcpData.data = tcpPowerData;
        ObjectMapper objectMapper = new ObjectMapper();
        String value = null;
        try {
            value = objectMapper.writeValueAsString(tcpData);
        } catch (Exception e) {
            return;
        }
        KLog.json(value);
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeByte(64);
        byteBuf.writeInt(10013);
        byteBuf.writeInt(value.getBytes().length);
        byteBuf.writeBytes(value.getBytes());
        timer(byteBuf, 10013);
    }

    /**
     * 关闭设备
     */
    public void closeDevice(String toId) {
        // The payload carries only sender, target and clientType. findWatch(), takePhoto() and
        // location() send this same shape under other command codes.
        LocationData locationData = new LocationData();
        locationData.from = Global.getUserdata().getAccount().getUser_id();
        locationData.to = toId;
        locationData.clientType = 0;
        ObjectMapper objectMapper = new ObjectMapper();
        String value;
        try {
            value = objectMapper.writeValueAsString(locationData);
        } catch (Exception e) {
            return;
        }
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeByte(64);
        byteBuf.writeInt(CmdConstant.SEND_CLOSE_DEVICE);
        byteBuf.writeInt(value.getBytes().length);
        byteBuf.writeBytes(value.getBytes());
        timer(byteBuf, CmdConstant.SEND_CLOSE_DEVICE);

    }


    /**
     * 寻表
     */
    public void findWatch(String toId) {
        LocationData locationData = new LocationData();
        locationData.from = Global.getUserdata().getAccount().getUser_id();
        locationData.to = toId;
        locationData.clientType = 0;
        ObjectMapper objectMapper = new ObjectMapper();
        String value;
        try {
            value = objectMapper.writeValueAsString(locationData);
        } catch (Exception e) {
            return;
        }
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeByte(64);
        byteBuf.writeInt(10009);
        byteBuf.writeInt(value.getBytes().length);
        byteBuf.writeBytes(value.getBytes());
        timer(byteBuf, 10009);
    }

    /**
     * 拍照
     */
    public void takePhoto(String toId) {
        // 10008 is the command for which timer() waits 30 seconds instead of 8.
        LocationData locationData = new LocationData();
        locationData.from = Global.getUserdata().getAccount().getUser_id();
        locationData.to = toId;
        locationData.clientType = 0;
        ObjectMapper objectMapper = new ObjectMapper();
        String value;
        try {
            value = objectMapper.writeValueAsString(locationData);
        } catch (Exception e) {
            return;
        }
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeByte(64);
        byteBuf.writeInt(10008);
        byteBuf.writeInt(value.getBytes().length);
        byteBuf.writeBytes(value.getBytes());
        timer(byteBuf, 10008);


    }

    /**
     * 语音辅导
     */
    public void voiceTutelage(String toId, String phone) {
        // The phone number travels in a VoiceTuelage wrapper under command 10010.
        TcpData<VoiceTuelage> tcpData = new TcpData<>();
        VoiceTuelage voiceTuelage = new VoiceTuelage();
        voiceTuelage.phone = phone;
        tcpData.from = Global.getUserdata().getAccount().getUser_id();
        tcpData.to = toId;
        tcpData.clientType = 0;
        tcpData.data = voiceTuelage;
        ObjectMapper objectMapper = new ObjectMapper();
        String value;
        try {
            value = objectMapper.writeValueAsString(tcpData);
        } catch (Exception e) {
            return;
        }
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeByte(64);
        byteBuf.writeInt(10010);//10010
        byteBuf.writeInt(value.getBytes().length);
        byteBuf.writeBytes(value.getBytes());
        timer(byteBuf, 10010);

    }


    /**
     * 通信录
     */
    public void addressBook(String toId, List<RelativeData> list) {


        // The list is serialized as given, so a null list goes out as a null data field.
        TcpData<List<RelativeData>> tcpData = new TcpData<>();
        tcpData.from = Global.getUserdata().getAccount().getUser_id();
        tcpData.to = toId;
        tcpData.data = list;
        tcpData.clientType = 0;
        ObjectMapper objectMapper = new ObjectMapper();
        String value;
        try {
            value = objectMapper.writeValueAsString(tcpData);
        } catch (Exception e) {
            return;
        }

        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeByte(64);
        byteBuf.writeInt(CmdConstant.SEND_PHONE);//10001
        byteBuf.writeInt(value.getBytes().length);
        byteBuf.writeBytes(value.getBytes());
        timer(byteBuf, CmdConstant.SEND_PHONE);
    }


    /**
     * 设置SOS号码
     *
     * @param phoneList
     */
    public void sos(String toId, List<String> phoneList) {
        // Builds one Sos per phone number, in list order.
        List<Sos> sosList = new ArrayList<>();
        for (int i = 0; i < phoneList.size(); i++) {
            Sos sos = new Sos();
            sos.phone = phoneList.get(i);
            sosList.add(sos);
        }

        TcpData<List<Sos>> tcpData = new TcpData<>();
        tcpData.from = Global.getUserdata().getAccount().getUser_id();
        tcpData.data = sosList;
        tcpData.to = toId;
        tcpData.clientType = 0;
        ObjectMapper objectMapper = new ObjectMapper();
        String value;
        try {
            value = objectMapper.writeValueAsString(tcpData);
        } catch (Exception e) {
            return;
        }

        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeByte(64);
        byteBuf.writeInt(CmdConstant.SEND_SOS);
        byteBuf.writeInt(value.getBytes().length);
        byteBuf.writeBytes(value.getBytes());
        timer(byteBuf, CmdConstant.SEND_SOS);
    }


    /**
     * 获取或者上报自己的位置
     */
    public void location(String toId) {
        LocationData locationData = new LocationData();
        locationData.from = Global.getUserdata().getAccount().getUser_id();
        locationData.to = toId;
        locationData.clientType = 0;
        ObjectMapper objectMapper = new ObjectMapper();
        String value;
        try {
            value = objectMapper.writeValueAsString(locationData);
        } catch (Exception e) {
            return;
        }
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeByte(64);
        byteBuf.writeInt(CmdConstant.SEND_LOCATION);
        byteBuf.writeInt(value.getBytes().length);
        byteBuf.writeBytes(value.getBytes());
        timer(byteBuf, CmdConstant.SEND_LOCATION);


    }


    /**
     * 发送语音
     */
    public void sendVoice(String toId, String path, String msgId, String name, String headUrl) {
        // msg holds the given path here, and msgType is 1 where sendText() uses 0; both methods
        // send under CmdConstant.SEND_TK.
        MsgData msgItem = new MsgData();
        msgItem.msg = path;
        msgItem.msgType = 1;
        msgItem.msgId = msgId;
        msgItem.fromName = name;
        msgItem.clientType = 0;
        msgItem.headUrl = headUrl;
        TcpData tcpData = new TcpData();
        tcpData.to = toId;
        tcpData.from = Global.getUserdata().getAccount().getUser_id();
        tcpData.data = msgItem;
        ObjectMapper objectMapper = new ObjectMapper();
        String value;
        try {
            value = objectMapper.writeValueAsString(tcpData);
        } catch (Exception e) {
            return;
        }
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeByte(64);
        byteBuf.writeInt(CmdConstant.SEND_TK);//10005
        byteBuf.writeInt(value.getBytes().length);
        byteBuf.writeBytes(value.getBytes());
        timer(byteBuf, CmdConstant.SEND_TK);
    }

    /**
     * 发送信息
     */
    public void sendText(String toId, String msg, String msgId, String nickName, String headUrl) {
        // msg carries the text itself, where sendVoice() puts a path.
        MsgData msgItem = new MsgData();
        msgItem.msg = msg;
        msgItem.msgType = 0;
        msgItem.fromName = nickName;
        msgItem.msgId = msgId;
        msgItem.headUrl = headUrl;
        msgItem.clientType = 0;
        TcpData tcpData = new TcpData();
        tcpData.to = toId;
        tcpData.from = Global.getUserdata().getAccount().getUser_id();
        tcpData.data = msgItem;
        ObjectMapper objectMapper = new ObjectMapper();
        String value;
        try {
            value = objectMapper.writeValueAsString(tcpData);
        } catch (Exception e) {
            return;
        }
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeByte(64);
        byteBuf.writeInt(CmdConstant.SEND_TK);//10005
        byteBuf.writeInt(value.getBytes().length);
        byteBuf.writeBytes(value.getBytes());
        timer(byteBuf, CmdConstant.SEND_TK);
    }

    // 心跳直接发送；其他命令立即发送，超时（拍照30秒，其余8秒）未收到回复则回调失败
    private void timer(ByteBuf byteBuf, int cmd) {
        // Heartbeat frames get no timer and are never added to disposables.
        if (cmd == CmdConstant.SEND_HEARTBEAT) {
            if (NettyClient.getInstance() != null) {
                if (NettyClient.getInstance().channel != null) {
                    NettyClient.getInstance().channel.writeAndFlush(byteBuf);
                }
            }
        } else {
            // intervalRange(0, 2, 0, period) emits 0 at once and 1 after one period, then
            // completes. For takePhoto's 10008 the ticks come at 0 s and 30 s; for any other code
            // they come at 0 s and 8 s.
            Observable<Long> observable = Observable.intervalRange(0, 2, 0, cmd == 10008 ? 30 : 8, TimeUnit.SECONDS);

            Consumer<Long> consumer = new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {

                }
            };
            // A one-element array lets the callback refer to its own subscription, which is stored
            // only after subscribe() returns.
            Disposable[] self = new Disposable[1];
            // Ticks are delivered on the io scheduler, so the write and tcpReadBody.readFailure()
            // both run on an io thread.
            self[0] = observable.observeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Tick 1 arrives only if read() has not disposed this subscription
                            // first, so it means no reply came within the period.
                            if (aLong == 1) {
                                KLog.a("发送失败");
                                if (tcpReadBody != null) {
                                    tcpReadBody.readFailure(cmd);
                                }
                                // Removing itself keeps the next reply from being spent on a timer
                                // that has already fired.
                                disposables.remove(self[0]);
                            } else {
                                // Tick 0 does the actual send. When there is no instance or no
                                // channel nothing is written, and the timeout still fires later.
                                KLog.a("发送中");
                                if (NettyClient.getInstance() != null) {
                                    if (NettyClient.getInstance().channel != null) {
                                        NettyClient.getInstance().channel.writeAndFlush(byteBuf);

                                    }
                                }
                            }
                        }
                    });
            // Queued after subscribing, in send order, which is the order read() uses when it
            // cancels.
            disposables.add(self[0]);

        }

    }

}
