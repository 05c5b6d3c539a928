/*
 * A named area given by longitude, latitude and an int distance, with push and open flags, carried
 * as a Parcelable. writeToParcel and the Parcel constructor must agree on field order.
 */
package com.elmetra.kids.net.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SafeAreaData implements Parcelable {

    public int id;
    public double longitude;
    public double latitude;
    public String safety_name;
    public boolean ispush;
    public int distance;
    public boolean isopen;


    public SafeAreaData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven values; each boolean becomes one byte, 1 for true and 0 for false.
        dest.writeInt(this.id);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.safety_name);
        dest.writeByte(this.ispush ? (byte) 1 : (byte) 0);
        dest.writeInt(this.distance);
        dest.writeByte(this.isopen ? (byte) 1 : (byte) 0);
    }

    protected SafeAreaData(Parcel in) {
        // Reads in the same order as writeToParcel and treats any non-zero byte as true.
        this.id = in.readInt();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.safety_name = in.readString();
        this.ispush = in.readByte() != 0;
        this.distance = in.readInt();
        this.isopen = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds single areas or arrays of them from a parcel.
     */
    public static final Parcelable.Creator<SafeAreaData> CREATOR = new Parcelable.Creator<SafeAreaData>() {
        @Override
        public SafeAreaData createFromParcel(Parcel source) {
            return new SafeAreaData(source);
        }

        @Override
        public SafeAreaData[] newArray(int size) {
            return new SafeAreaData[size];
        }
    };
}
