/*
 * Holds one device binding record (device, owner and child details, location and group-chat
 * fields) and moves it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order, and CREATOR joins the two
 * for the framework. Identity in equals and hashCode rests on deviceId alone, so hash-based
 * collections treat two records with the same deviceId as one. The remaining methods are plain
 * accessors with no extra logic.
 */
package com.elmetra.kids.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

public class BindData implements Parcelable {
    public String phoneNum;
    public String birthday;
    public String device_mobile;
    public String relation;
    public String kidName;
    public String portrait;
    /**
     * Kept as a String here, while ChildData holds isCenter as an int, so values copied between
     * the two types need conversion.
     */
    public String isCenter;
    public String upload;
    public String sex;
    public int status;//1 表示启用设备,0表示禁用
    public int isDeleted;//1表示删除,0表示未删除
    public int id;
    public String deviceId;
    public String userCenterId;
    /**
     * UI selection flag; it defaults to false but still travels through the parcel, so a selection
     * survives being handed to another screen.
     */
    public boolean select=false;
    /**
     * Private, unlike most fields here, so callers reach lon, lat and phb only through their
     * getters and setters.
     */
    private double lon;//经度
    private double lat;//纬度
    private String phb;
    //群聊
    public boolean admin;//true 是管理员,手机为主手机
    public String adminPhone;
    public String nickname;
    public String avatar;
    /**
     * Travels as a string list; a record built by the no-arg constructor starts with heads null.
     */
    public List<String>heads;
    public boolean group=false;//true表示新加群
    public boolean rongCloud;//true 表示群增加成员,false 表逐出成员
    /**
     * Parceled and printed but has no getter or setter, so callers use the field directly.
     */
    public String callPhone;

    /**
     * Leaves every field at its default: select and group false, numbers 0, strings and heads
     * null.
     */
    public BindData() {
    }

    public int getId() {
        return id;
    }

    /**
     * Rebuilds a record by reading values positionally. The sequence must match writeToParcel
     * exactly: for example, id is the first int and upload the last string. A field added at one
     * end but not the other shifts every later read into the wrong field.
     */
    protected BindData(Parcel in) {
        id = in.readInt();
        deviceId = in.readString();
        userCenterId = in.readString();
        sex = in.readString();
        phoneNum = in.readString();
        birthday = in.readString();
        device_mobile = in.readString();
        relation = in.readString();
        kidName = in.readString();
        portrait = in.readString();
        isCenter = in.readString();
        status = in.readInt();
        isDeleted = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false, so any non-zero byte reads back
        // as true.
        select = in.readByte() != 0;
        lon = in.readDouble();
        lat = in.readDouble();
        phb = in.readString();
        admin = in.readByte()!=0;
        adminPhone=in.readString();
        nickname=in.readString();
        avatar=in.readString();
        // Reads the list that writeStringList wrote and builds a new ArrayList from it.
        heads=in.createStringArrayList();
        group=in.readByte() != 0;
        rongCloud=in.readByte() != 0;
        callPhone=in.readString();
        upload=in.readString();
    }

    /**
     * Writes every field, including the UI-only select flag, in the order the Parcel constructor
     * reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(deviceId);
        dest.writeString(userCenterId);
        dest.writeString(sex);
        dest.writeString(phoneNum);
        dest.writeString(birthday);
        dest.writeString(device_mobile);
        dest.writeString(relation);
        dest.writeString(kidName);
        dest.writeString(portrait);
        dest.writeString(isCenter);
        dest.writeInt(status);
        dest.writeInt(isDeleted);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeDouble(lon);
        dest.writeDouble(lat);
        dest.writeString(phb);
        dest.writeByte((byte)(admin?1:0));
        dest.writeString(adminPhone);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeStringList(heads);
        dest.writeByte((byte)(group?1:0));
        dest.writeByte((byte)(rongCloud?1:0));
        dest.writeString(callPhone);
        dest.writeString(upload);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the framework rebuild single records and arrays of them from a parcel, for example when
     * a record is passed in an Intent.
     */
    public static final Creator<BindData> CREATOR = new Creator<BindData>() {
        @Override
        public BindData createFromParcel(Parcel in) {
            return new BindData(in);
        }

        @Override
        public BindData[] newArray(int size) {
            return new BindData[size];
        }
    };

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

    /**
     * Returns the same static CREATOR for callers that want it through a getter.
     */
    public static Parcelable.Creator<BindData> getCREATOR() {
        return CREATOR;
    }

    /**
     * Two records are equal when their deviceId strings match. No other field is compared, and
     * hashCode follows the same deviceId.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        // instanceof also rejects null, so equals(null) returns false; two records whose deviceId
        // are both null compare equal.
        return obj instanceof BindData && Objects.equals(((BindData) obj).deviceId, deviceId);
    }

    @Override
    public int hashCode() {
        // Hashes only deviceId, matching equals, so equal records land in the same bucket; a null
        // deviceId hashes to 0.
        return Objects.hashCode(deviceId);
    }

    @Override
    public String toString() {
        // Prints every field, including the private lon, lat and phb and the fields that have no
        // getter.
        return "BindData{" +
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
                ", callPhone='" + callPhone + '\'' +
                ", upload='" + upload + '\'' +
                '}';
    }
}
