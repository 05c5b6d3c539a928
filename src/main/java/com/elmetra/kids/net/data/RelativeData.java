package com.elmetra.kids.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A relation or an address-book entry. id is an image resource for a picked relation, name the
 * relation or contact name, url an avatar and phone the contact's number. The address book is sent
 * to the watch as a list of these, as JSON of the four fields (the runtime's Parcelable may add a
 * stability getter, which is no part of it).
 */
@JsonIgnoreProperties({"stability"})
public class RelativeData implements Parcelable {
    public int id;
    public String name;
    public String url;
    public String phone;

    public RelativeData() {
    }

    public RelativeData(int id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public RelativeData(String phone, String name) {
        this.phone = phone;
        this.name = name;
    }

    protected RelativeData(Parcel in) {
        id = in.readInt();
        name = in.readString();
        url = in.readString();
        phone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RelativeData> CREATOR = new Creator<RelativeData>() {
        @Override
        public RelativeData createFromParcel(Parcel in) {
            return new RelativeData(in);
        }

        @Override
        public RelativeData[] newArray(int size) {
            return new RelativeData[size];
        }
    };
}
