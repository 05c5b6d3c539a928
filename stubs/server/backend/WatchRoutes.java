// Part of the backend stand-in (see Backend): the watch service's HTTP calls, namely binding and family
// members, each watch's settings and reports, photos and messages.
package backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static backend.Backend.m;
import static backend.Backend.ok;

final class WatchRoutes {

    private final Backend b;

    private WatchRoutes(Backend b) {
        this.b = b;
    }

    static void install(Backend b) {
        WatchRoutes w = new WatchRoutes(b);
        b.on("/getRepertory", q -> w.manager(w.dev(q)) != null);
        b.on("/bindDevice", w::bindDevice);
        b.on("/getDevices", q -> w.bindsOf(q.s("userCenterId"), 0));
        b.on("/getBindRecord", q -> w.bindsOf(q.s("userCenterId"), -1));
        b.on("/checkBinds", q -> w.requestsTo(q.s("userCenterId")));
        b.on("/checkAllBinds", q -> w.requestsTo(q.s("userCenterId")));
        b.on("/userCheckBinds", q -> {
            List<Object> list = new ArrayList<>();
            for (Backend.Bind x : b.binds) {
                if (x.uid.equals(q.s("userCenterId")) && !x.seen) list.add(w.json(x));
            }
            return list;
        });
        b.on("/userDeleteMsg", q -> {
            Backend.Bind x = b.bind(w.dev(q), q.s("userCenterId"));
            if (x != null && x.status == 2) b.binds.remove(x);
            if (x != null && x.status == 0) x.seen = true;
            return null;
        });
        b.on("/grant", q -> {
            w.request(q).status = 0;
            return ok("授权成功", 1);
        });
        b.on("/refuseGrant", q -> {
            w.request(q).status = 2;
            return ok("已拒绝该申请", null);
        });
        b.on("/unBindDevice", q -> {
            Backend.Bind x = w.member(w.dev(q), q.s("userCenterId"));
            if (x.center) w.release(x.dev);
            b.binds.remove(x);
            return ok("解绑成功", null);
        });
        b.on("/managerUnbindUser", q -> {
            Backend.Device d = w.deviceOf(q.s("mDeviceId"));
            w.center(d, q.s("mUserCenterId"));
            if (q.s("mUserCenterId").equals(q.s("tUserCenterId"))) {
                w.release(d);
                return ok("解绑成功", null);
            }
            b.binds.remove(w.member(d, q.s("tUserCenterId")));
            return ok("已移除该成员", null);
        });
        b.on("/swapManager", q -> {
            Backend.Device d = w.deviceOf(q.s("tDeviceId"));
            Backend.Bind from = w.center(d, q.s("mUserCenterId")), to = w.member(d, q.s("tUserCenterId"));
            from.center = false;
            to.center = true;
            return ok("管理员已转让", null);
        });
        b.on("/getAllBinders", q -> {
            Backend.Device d = w.dev(q);
            List<Object> users = new ArrayList<>();
            for (Backend.Bind x : w.members(d)) {
                if (!x.center) users.add(w.json(x));
            }
            Backend.Bind manager = w.manager(d);
            return m("manager", manager == null ? null : w.json(manager), "users", users);
        });
        b.on("/getDevicesGroups", q -> {
            List<Object> list = new ArrayList<>();
            for (Backend.Bind x : b.binds) {
                if (x.uid.equals(q.s("userCenterId")) && x.status == 0) {
                    List<String> heads = new ArrayList<>();
                    for (Backend.Bind y : w.members(x.dev)) {
                        heads.add(b.acc(y.uid).avatar);
                    }
                    list.add(m("sessionId", x.dev.id, "deviceId", x.dev.id, "kidName", x.dev.kidName, "portrait", x.dev.portrait,
                            "relation", x.relation, "heads", heads, "group", true, "rongCloud", false));
                }
            }
            list.addAll(b.imGroups.getOrDefault(q.s("phoneNum"), new ArrayList<>()));
            return list;
        });
        b.on("/getDeviceInfo", q -> {
            Backend.Device d = w.dev(q);
            return m("electric", String.valueOf(d.electric), "lat", d.lat, "lon", d.lon, "sos", d.sos, "phb", d.phb, "silencetime", d.silence);
        });
        b.on("/updateCallPhone", q -> {
            w.member(w.dev(q), q.s("userCenterId")).callPhone = q.s("callPhone");
            return ok("设置成功", null);
        });
        b.on("/updateDeviceKidsInfo", q -> {
            Backend.Bind x = w.member(w.dev(q), q.s("userCenterId"));
            Backend.Device d = x.dev;
            d.kidName = q.s("kid_name");
            if (q.s("sex") != null) d.sex = q.s("sex");
            if (q.s("birthday") != null) d.birthday = q.s("birthday");
            if (q.s("device_mobile") != null) d.mobile = q.s("device_mobile");
            if (q.s("relation") != null) x.relation = q.s("relation");
            String portrait = q.file("portrait");
            if (portrait != null) d.portrait = portrait;
            return ok("修改成功", w.json(x));
        });
        b.on("/getWatchUpload", q -> w.dev(q).upload);
        b.on("/setWatchWalk", q -> {
            w.dev(q).walkTarget = Integer.parseInt(q.s("walk"));
            return ok("设置成功", null);
        });
        b.on("/getWatchWalk", q -> {
            Backend.Device d = w.dev(q);
            long now = System.currentTimeMillis();
            List<Object> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                String day = Backend.day(now - i * Backend.DAY);
                week.add(m("step", String.valueOf(d.steps.getOrDefault(day, 0)), "upload_time", day));
            }
            return m("toDayWalk", d.steps.getOrDefault(Backend.day(now), 0), "targetWalk", d.walkTarget,
                    "time", d.stepTime == 0 ? "" : Backend.time(d.stepTime), "watchWalk", week);
        });
        b.on("/setWatchTrajectoryState", q -> {
            w.dev(q).trace = "true".equals(q.s("isOpen"));
            return ok("设置成功", null);
        });
        b.on("/getWatchTrajectoryState", q -> w.dev(q).trace);
        b.on("/getWatchTrajectory", q -> {
            String day = Backend.day(System.currentTimeMillis() - Integer.parseInt(q.s("day")) * Backend.DAY);
            List<Object> list = new ArrayList<>();
            for (double[] t : w.dev(q).track) {
                if (Backend.day((long) t[0]).equals(day)) list.add(m("longitude", t[2], "latitude", t[1], "time", Backend.time((long) t[0])));
            }
            return list;
        });
        b.on("/getDeviceRemind", q -> w.dev(q).alarms);
        b.on("/getDeviveWalktime", q -> {
            List<Object> list = new ArrayList<>();
            for (String t : w.dev(q).walkTimes) {
                list.add(m("time", t));
            }
            return list;
        });
        b.on("/safety/getSafetyScope", q -> {
            List<Object> list = new ArrayList<>();
            for (Backend.Area a : w.dev(q).areas) {
                list.add(m("id", a.id, "longitude", a.lon, "latitude", a.lat, "safety_name", a.name, "ispush", a.open,
                        "distance", a.distance, "isopen", a.open));
            }
            return list;
        });
        b.on("/safety/addAndEditSafetyScope", q -> {
            Backend.Device d = w.dev(q);
            Backend.Area a = null;
            for (Backend.Area x : d.areas) {
                if (String.valueOf(x.id).equals(q.s("id"))) a = x;
            }
            if (a == null) {
                if (q.s("id") != null && !"0".equals(q.s("id"))) throw new Backend.Fail(404, "安全区域不存在", null);
                a = new Backend.Area();
                a.id = ++b.seq;
                d.areas.add(a);
            }
            a.lon = Double.parseDouble(q.s("longitude"));
            a.lat = Double.parseDouble(q.s("latitude"));
            a.name = q.s("safetyName");
            a.distance = (int) Double.parseDouble(q.s("distance"));
            a.open = "true".equals(q.s("isOpen"));
            a.inside = null;
            return ok("保存成功", null);
        });
        b.on("/watch_photo/getPhotos", q -> w.dev(q).photos);
        b.on("/watch_photo/deletePhotos", q -> {
            Iterator<Map<String, Object>> it = w.dev(q).photos.iterator();
            while (it.hasNext()) {
                if (it.next().get("photo_url").equals(q.s("photo_url"))) it.remove();
            }
            return ok("删除成功", "");
        });
        b.on("/get_messages", q -> {
            List<Object> list = new ArrayList<>();
            for (Backend.Msg x : w.dev(q).msgs) {
                list.add(m("id", x.id, "date", x.date, "msgString", x.text));
            }
            return list;
        });
        b.on("/get_message_status", q -> {
            List<String> list = new ArrayList<>();
            for (Backend.Bind x : b.binds) {
                if (x.uid.equals(q.s("userCenterId")) && x.status == 0) {
                    for (Backend.Msg msg : x.dev.msgs) {
                        if (!msg.readBy.contains(x.uid) && !list.contains(x.dev.id)) list.add(x.dev.id);
                    }
                }
            }
            return list;
        });
        b.on("/update_all_message", q -> {
            for (JsonNode id : q.json.path("ids")) {
                for (Backend.Msg msg : w.dev(q).msgs) {
                    if (String.valueOf(msg.id).equals(id.asText())) msg.readBy.add(q.s("userCenterId"));
                }
            }
            return new ArrayList<>();
        });
    }

    Object bindDevice(Backend.Req q) {
        Backend.Device d = dev(q);
        String uid = q.s("userCenterId");
        b.acc(uid);
        Backend.Bind x = b.bind(d, uid);
        if (x != null && x.status != 2) {
            throw new Backend.Fail(409, x.status == 0 ? "您已绑定该设备" : "已申请绑定，请等待管理员同意", null);
        }
        if (x == null) {
            x = new Backend.Bind();
            x.id = ++b.seq;
            x.dev = d;
            x.uid = uid;
            b.binds.add(x);
        }
        x.phone = q.s("phoneNum");
        x.relation = q.s("relation");
        if (manager(d) == null) {
            x.center = true;
            x.status = 0;
            x.seen = true;
            d.kidName = q.s("kid_name");
            d.mobile = q.s("device_mobile");
            d.portrait = q.file("portrait");
            return ok("绑定成功", json(x));
        }
        x.center = false;
        x.status = 1;
        x.seen = false;
        return ok("已发送绑定申请，请等待管理员同意", json(x));
    }

    Map<String, Object> json(Backend.Bind x) {
        Backend.Device d = x.dev;
        return m("id", x.id, "deviceId", d.id, "userCenterId", x.uid, "phoneNum", x.phone, "relation", x.relation,
                "avatar", b.acc(x.uid).avatar, "nickname", b.acc(x.uid).nickname, "isCenter", x.center ? "1" : "0", "status", x.status,
                "kidName", d.kidName, "portrait", d.portrait, "sex", d.sex, "birthday", d.birthday, "device_mobile", d.mobile,
                "upload", String.valueOf(d.upload), "callPhone", x.callPhone, "lat", d.lat, "lon", d.lon, "rongCloud", d.rongCloud);
    }

    /** The user's links: granted ones only (status 0), or every one still on record (-1). */
    List<Object> bindsOf(String uid, int status) {
        List<Object> list = new ArrayList<>();
        for (Backend.Bind x : b.binds) {
            if (x.uid.equals(uid) && (status < 0 || x.status == status)) list.add(json(x));
        }
        return list;
    }

    /** Open requests to bind the watches this user manages. */
    List<Object> requestsTo(String uid) {
        List<Object> list = new ArrayList<>();
        for (Backend.Bind x : b.binds) {
            Backend.Bind manager = manager(x.dev);
            if (x.status == 1 && manager != null && manager.uid.equals(uid)) list.add(json(x));
        }
        return list;
    }

    Backend.Device dev(Backend.Req q) {
        return deviceOf(q.s("deviceId"));
    }

    Backend.Device deviceOf(String id) {
        Backend.Device d = b.devices.get(id);
        if (d == null) {
            throw new Backend.Fail(404, "设备不存在", null);
        }
        return d;
    }

    List<Backend.Bind> members(Backend.Device d) {
        List<Backend.Bind> list = new ArrayList<>();
        for (Backend.Bind x : b.binds) {
            if (x.dev == d && x.status == 0) list.add(x);
        }
        return list;
    }

    Backend.Bind manager(Backend.Device d) {
        for (Backend.Bind x : members(d)) {
            if (x.center) return x;
        }
        return null;
    }

    Backend.Bind member(Backend.Device d, String uid) {
        Backend.Bind x = b.bind(d, uid);
        if (x == null || x.status != 0) {
            throw new Backend.Fail(403, "未绑定该设备", null);
        }
        return x;
    }

    Backend.Bind center(Backend.Device d, String uid) {
        Backend.Bind x = member(d, uid);
        if (!x.center) {
            throw new Backend.Fail(403, "只有管理员可以操作", null);
        }
        return x;
    }

    Backend.Bind request(Backend.Req q) {
        Backend.Bind x = b.bind(dev(q), q.s("userCenterId2"));
        if (x == null || x.status != 1) {
            throw new Backend.Fail(404, "申请不存在", null);
        }
        x.seen = false;
        return x;
    }

    /** The manager lets the watch go: every link ends and the watch starts afresh, keeping only what it reports. */
    void release(Backend.Device d) {
        b.binds.removeIf(x -> x.dev == d);
        Backend.Device fresh = new Backend.Device(d.id);
        fresh.lat = d.lat;
        fresh.lon = d.lon;
        fresh.electric = d.electric;
        b.devices.put(d.id, fresh);
    }
}
