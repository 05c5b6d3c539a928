/*
 * Card authorization result carried between components as a Parcelable. The Parcel constructor
 * reads the six fields in exactly the order writeToParcel writes them.
 */
package com.elmetra.kids.net.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CardAuth implements Parcelable {
    public int status;
    public String iccid;
    public int is_qiyu;//1表示骐宇运营商
    public int is_watch;//1表示运营商
    public int source;// 1支持预授信，0不支持
    public int default_price;//默认价格

    public CardAuth() {
    }

    @Override
    public String toString() {
        // Prints all six fields, the same set that is parceled.
        return "CardAuth{" +
                "status=" + status +
                ", iccid='" + iccid + '\'' +
                ", is_qiyu=" + is_qiyu +
                ", is_watch=" + is_watch +
                ", source=" + source +
                ", default_price=" + default_price +
                '}';
    }

    protected CardAuth(Parcel in) {
        // Order here is status, iccid, is_qiyu, is_watch, source, default_price; any change must
        // be mirrored in writeToParcel, or later values land in the wrong fields.
        status = in.readInt();
        iccid = in.readString();
        is_qiyu = in.readInt();
        is_watch = in.readInt();
        source = in.readInt();
        default_price = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 since no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(iccid);
        dest.writeInt(is_qiyu);
        dest.writeInt(is_watch);
        dest.writeInt(source);
        dest.writeInt(default_price);
    }

    public static final Creator<CardAuth> CREATOR = new Creator<CardAuth>() {
        @Override
        public CardAuth createFromParcel(Parcel in) {
            return new CardAuth(in);
        }

        @Override
        public CardAuth[] newArray(int size) {
            return new CardAuth[size];
        }
    };
}
