/*
 * Describes one device or group entry, with contact details, location, admin and group flags and a
 * session id, and passes between Android components as a Parcelable. Identity rests on sessionId
 * alone: equals compares only that field, so list lookups treat two entries with the same session
 * as one. writeToParcel and the Parcel constructor handle all 25 fields in one shared order, with
 * booleans stored as single bytes, and CREATOR turns a parcel back into an instance. lon, lat and
 * phb are private and reached through accessors; the other fields are public and also have getters
 * and setters.
 */
package com.elmetra.kids.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

public class deviceGroups implements Parcelable {

    /**
     * Private like lat and phb, so it is set only through setLon or the parcel constructor.
     */
    private double lon;
    private double lat;
    private String phb;
    //设备的管理员 true 是 false 否
    public boolean admin;
    //设备的管理员 的 电话号码
    public String adminPhone;
    //群昵称
    public String nickname;
    //群头像
    public String avatar;
    //成员的头像
    public List<String> heads;
    //是否是群组     默认false为 单个设备 否则是群组
    public boolean group;
    //是否是融云数据
    public boolean rongCloud;
    //session：	Session
    public String sessionId;

    public int id;
    public String deviceId;
    public String userCenterId;
    public String sex;
    public String phoneNum;
    public String birthday;
    public String device_mobile;
    public String relation;
    public String kidName;
    public String portrait;
    public String isCenter;//是否管理员 1是 0否
    public int status;//是否设置了电子围栏 1 0
    public int isDeleted;
    /**
     * Starts false and is parcelled with everything else, so its value survives being passed
     * between components.
     */
    public boolean select = false;

    /**
     * Two entries are equal when both are deviceGroups and their sessionId values match.
     * Objects.equals also counts two null ids as equal. id, deviceId and the other fields play no
     * part, so ArrayList.contains, indexOf or remove match the first entry with the same session.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if(obj instanceof deviceGroups && Objects.equals(((deviceGroups)obj).sessionId, this.sessionId))
        {
            return true;
        }else {
            return false;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserCenterId() {
        return userCenterId;
    }

    public void setUserCenterId(String userCenterId) {
        this.userCenterId = userCenterId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDevice_mobile() {
        return device_mobile;
    }

    public void setDevice_mobile(String device_mobile) {
        this.device_mobile = device_mobile;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getKidName() {
        return kidName;
    }

    public void setKidName(String kidName) {
        this.kidName = kidName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getIsCenter() {
        return isCenter;
    }

    public void setIsCenter(String isCenter) {
        this.isCenter = isCenter;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * The only public constructor; the Parcel constructor is protected and is reached through
     * CREATOR.
     */
    public deviceGroups() {
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getPhb() {
        return phb;
    }

    public void setPhb(String phb) {
        this.phb = phb;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getAdminPhone() {
        return adminPhone;
    }

    public void setAdminPhone(String adminPhone) {
        this.adminPhone = adminPhone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<String> getHeads() {
        return heads;
    }

    public void setHeads(List<String> heads) {
        this.heads = heads;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isRongCloud() {
        return rongCloud;
    }

    public void setRongCloud(boolean rongCloud) {
        this.rongCloud = rongCloud;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        // Changing sessionId changes what equals matches, so an entry already in a list may stop
        // matching its old session.
        this.sessionId = sessionId;
    }

    /**
     * Lists all 25 fields, including the private lon, lat and phb.
     */
    @Override
    public String toString() {
        return "deviceGroups{" +
                "id=" + id +
                ", deviceId='" + deviceId + '\'' +
                ", userCenterId='" + userCenterId + '\'' +
                ", sex='" + sex + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", birthday='" + birthday + '\'' +
                ", device_mobile='" + device_mobile + '\'' +
                ", relation='" + relation + '\'' +
                ", kidName='" + kidName + '\'' +
                ", portrait='" + portrait + '\'' +
                ", isCenter='" + isCenter + '\'' +
                ", status=" + status +
                ", isDeleted=" + isDeleted +
                ", select=" + select +
                ", lon=" + lon +
                ", lat=" + lat +
                ", phb='" + phb + '\'' +
                ", admin=" + admin +
                ", adminPhone='" + adminPhone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", heads=" + heads +
                ", group=" + group +
                ", rongCloud=" + rongCloud +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence of 25 values is the parcel layout, and the Parcel constructor must read them
     * in the same order and with the same types, so add any new field at the same position in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.deviceId);
        dest.writeString(this.userCenterId);
        dest.writeString(this.sex);
        dest.writeString(this.phoneNum);
        dest.writeString(this.birthday);
        dest.writeString(this.device_mobile);
        dest.writeString(this.relation);
        dest.writeString(this.kidName);
        dest.writeString(this.portrait);
        dest.writeString(this.isCenter);
        dest.writeInt(this.status);
        dest.writeInt(this.isDeleted);
        // A boolean goes out as one byte, 1 for true and 0 for false; admin, group and rongCloud
        // below follow the same rule.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.lon);
        dest.writeDouble(this.lat);
        dest.writeString(this.phb);
        dest.writeByte(this.admin ? (byte) 1 : (byte) 0);
        dest.writeString(this.adminPhone);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        // Read back with createStringArrayList, which gives an ArrayList.
        dest.writeStringList(this.heads);
        dest.writeByte(this.group ? (byte) 1 : (byte) 0);
        dest.writeByte(this.rongCloud ? (byte) 1 : (byte) 0);
        dest.writeString(this.sessionId);
    }

    /**
     * Mirrors writeToParcel value by value. Reading a value out of place shifts every later field;
     * for example, reading isDeleted before status would swap those two ints.
     */
    protected deviceGroups(Parcel in) {
        this.id = in.readInt();
        this.deviceId = in.readString();
        this.userCenterId = in.readString();
        this.sex = in.readString();
        this.phoneNum = in.readString();
        this.birthday = in.readString();
        this.device_mobile = in.readString();
        this.relation = in.readString();
        this.kidName = in.readString();
        this.portrait = in.readString();
        this.isCenter = in.readString();
        this.status = in.readInt();
        this.isDeleted = in.readInt();
        // Any nonzero byte reads as true, matching the 1/0 written for select, admin, group and
        // rongCloud.
        this.select = in.readByte() != 0;
        this.lon = in.readDouble();
        this.lat = in.readDouble();
        this.phb = in.readString();
        this.admin = in.readByte() != 0;
        this.adminPhone = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        // Produces a new list object, so changing heads on the restored copy does not touch the
        // list that was written.
        this.heads = in.createStringArrayList();
        this.group = in.readByte() != 0;
        this.rongCloud = in.readByte() != 0;
        this.sessionId = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild instances and size arrays
     * when it unparcels.
     */
    public static final Creator<deviceGroups> CREATOR = new Creator<deviceGroups>() {
        @Override
        public deviceGroups createFromParcel(Parcel source) {
            return new deviceGroups(source);
        }

        @Override
        public deviceGroups[] newArray(int size) {
            return new deviceGroups[size];
        }
    };
}
