// Part of the backend stand-in (see Backend): the TCP link that carries the app's commands to its watches
// and their answers and reports back. A frame is '@', an int32 command, an int32 length, then that many
// bytes of UTF-8 JSON, in both directions. A connection belongs to the user named in its frames' "from".
package backend;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import static backend.Backend.m;

final class WatchLink {

    /** The commands a watch answers; 10000 is the app's heartbeat and gets no answer. */
    private static final Set<Integer> COMMANDS = new HashSet<>(Arrays.asList(10001, 10002, 10003, 10004, 10005, 10007, 10008,
            10009, 10010, 10013, 10014, 10015));

    private final Backend b;
    private volatile ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();

    WatchLink(Backend b) throws IOException {
        this.b = b;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        b.pool.execute(this::accept);
    }

    int port() {
        return server.getLocalPort();
    }

    int links() {
        return conns.size();
    }

    int userLinks() {
        return (int) conns.stream().filter(c -> c.uid != null).count();
    }

    void stray() {
        for (Conn c : conns) {
            c.noise();
        }
    }

    void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) {
            c.close();
        }
    }

    /** The server goes down (drops its links, refuses new ones) or comes back on the same port. */
    void down(boolean on) throws IOException {
        if (on) {
            close();
            return;
        }
        ServerSocket back = new ServerSocket();
        back.setReuseAddress(true);
        back.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port()));
        server = back;
        b.pool.execute(this::accept);
    }

    private void accept() {
        ServerSocket server = this.server;
        while (!server.isClosed()) {
            try {
                Conn c = new Conn(server.accept());
                conns.add(c);
                b.pool.execute(c::read);
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Sends a frame to every connection of a user who is a member of the watch's family. */
    void toBinders(Backend.Device d, int cmd, Function<String, Object> body) {
        for (Conn c : conns) {
            if (c.uid != null && bound(d, c.uid)) c.send(cmd, body.apply(c.uid));
        }
    }

    private boolean bound(Backend.Device d, String uid) {
        Backend.Bind x = b.bind(d, uid);
        return x != null && x.status == 0;
    }

    void fromWatch(Backend.Device d, int type, String msg) {
        Map<String, Object> data = m("msg", msg, "msgId", String.valueOf(System.currentTimeMillis()), "msgType", type,
                "fromName", d.kidName, "headUrl", d.portrait, "clientType", 3);
        toBinders(d, 20005, uid -> m("from", d.id, "to", d.id, "clientType", 3, "cmd", 20005, "data", data));
    }

    static Map<String, Object> location(Backend.Device d, String uid) {
        long now = System.currentTimeMillis();
        return m("cmd", 20010, "from", d.id, "to", uid, "data", m("deviceId", d.id, "lat", String.valueOf(d.lat),
                "lon", String.valueOf(d.lon), "electric", String.valueOf(d.electric),
                "step", String.valueOf(d.steps.getOrDefault(Backend.day(now), 0)), "updateTime", Backend.time(d.stepTime == 0 ? now : d.stepTime)));
    }

    /** Voice bytes as chat frames carry them to the app: 7d, 5b, 5d, 2c, 2a escaped as 7d 01..05, then Base64. */
    static String escape(byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte x : raw) {
            int k = "}[],*".indexOf(x & 0xff);
            if (k >= 0) {
                out.write(0x7d);
                out.write(k + 1);
            } else {
                out.write(x);
            }
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** A watch takes the app's command, keeps what it sets and answers with the number the app waits for. */
    private void command(Conn c, int cmd, JsonNode j) {
        String from = j.path("from").asText("");
        if (!from.isEmpty()) c.uid = from;
        Backend.Device d = b.devices.get(j.path("to").asText());
        if (!COMMANDS.contains(cmd) || d == null || d.off || b.silent) return;
        JsonNode data = j.path("data");
        boolean bound = bound(d, c.uid);
        // a work mode without an upload interval is no mode the watch knows: it refuses it
        int code = bound && !b.refuse && (cmd != 10013 || data.path("intervalTime").isTextual()) ? 0 : 1;
        Map<String, Object> reply = m("code", code, "msg", code == 0 ? "成功" : bound ? "手表拒绝了该指令" : "未绑定该设备");
        if (code == 0) {
            switch (cmd) {
                case 10001:
                    List<String> phb = new ArrayList<>();
                    for (JsonNode r : data) {
                        phb.add(r.path("name").asText());
                        phb.add(r.path("phone").asText());
                    }
                    d.phb = String.join(",", phb);
                    break;
                case 10002:
                    d.sos = String.join(",", texts(data, "phone"));
                    break;
                case 10004:
                    d.silence = String.join(",", texts(data, "time"));
                    break;
                case 10015:
                    d.walkTimes = texts(data, "time");
                    break;
                case 10005:
                    chat(c, d, data);
                    break;
                case 10007:
                    d.off = true;
                    break;
                case 10008:
                    String url = b.store(Backend.png(d.photos.size() + 1), "png"), time = Backend.time(System.currentTimeMillis());
                    d.photos.add(0, m("photo_url", url, "time", time));
                    reply.put("photo_url", url);
                    reply.put("time", time);
                    break;
                case 10013:
                    d.upload = Integer.parseInt(data.get("intervalTime").asText());
                    break;
                case 10014:
                    d.alarms = new ArrayList<>();
                    for (JsonNode x : data) {
                        d.alarms.add(m("mode", x.path("mode").asInt(), "open", x.path("open").asInt(), "time", x.path("time").asText(),
                                "week", week(x.path("week")), "isChange", x.path("isChange").asBoolean()));
                    }
                    break;
                default:
                    break;
            }
        }
        if (cmd == 10005) {
            c.send(20011, m("from", d.id, "to", c.uid, "msgId", data.path("msgId").asText(), "cmd", 20011, "code", code));
        } else if (cmd == 10008) {
            c.send(20008, m("from", d.id, "to", c.uid, "clientType", 0, "cmd", 20008, "data", reply));
        } else {
            int r = cmd == 10010 ? 20012 : cmd + 10000;
            c.send(r, m("cmd", r, "from", d.id, "to", c.uid, "data", reply));
        }
        if (cmd == 10003 && code == 0) c.send(20010, location(d, c.uid));
    }

    /** An alarm's days, as the watch keeps them (null: it rings once). */
    private static Map<String, Object> week(JsonNode w) {
        if (!w.isObject()) return null;
        Map<String, Object> days = new LinkedHashMap<>();
        for (String day : new String[]{"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"}) {
            days.put(day, w.path(day).asBoolean());
        }
        return days;
    }

    private static List<String> texts(JsonNode list, String key) {
        List<String> texts = new ArrayList<>();
        for (JsonNode x : list) {
            texts.add(x.path(key).asText());
        }
        return texts;
    }

    /** The watch keeps the app's message, and the family's other connected members get it too. */
    @SuppressWarnings("unchecked")
    private void chat(Conn c, Backend.Device d, JsonNode data) {
        d.chats.add(Backend.JSON.convertValue(data, Map.class));
        Map<String, Object> relayed = Backend.JSON.convertValue(data, Map.class);
        if (data.path("msgType").asInt() != 0) {
            relayed.put("msg", escape(Base64.getMimeDecoder().decode(data.path("msg").asText())));
        }
        for (Conn o : conns) {
            if (o.uid != null && !o.uid.equals(c.uid) && bound(d, o.uid)) {
                o.send(20005, m("from", c.uid, "to", d.id, "clientType", 0, "cmd", 20005, "data", relayed));
            }
        }
    }

    private final class Conn {
        final Socket socket;
        final DataOutputStream out;
        volatile String uid;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        void read() {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
                while (in.readByte() == '@') {
                    int cmd = in.readInt(), length = in.readInt();
                    if (length < 0 || length > (1 << 24)) break;
                    byte[] body = new byte[length];
                    in.readFully(body);
                    JsonNode j;
                    try {
                        j = Backend.JSON.readTree(body);
                    } catch (JsonProcessingException e) {
                        continue;
                    }
                    synchronized (b) {
                        command(this, cmd, j);
                    }
                }
            } catch (IOException ignored) {
                // the app closed the link
            } finally {
                conns.remove(this);
                close();
            }
        }

        synchronized void noise() {
            try {
                out.write(0);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        synchronized void send(int cmd, Object body) {
            try {
                byte[] json = Backend.JSON.writeValueAsBytes(body);
                out.writeByte('@');
                out.writeInt(cmd);
                out.writeInt(json.length);
                out.write(json);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
