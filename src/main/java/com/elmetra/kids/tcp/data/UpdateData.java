/*
 * A Parcelable record of nineteen string fields and one int id. Its values pass through Android
 * Parcels in a fixed field order. writeToParcel and the Parcel constructor must keep that same
 * order, or values land in the wrong fields after unparcelling.
 */
package com.elmetra.kids.tcp.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateData implements Parcelable {
    public String ci;
    public String deviceId;
    public String electric;
    /**
     * id is the only non-string field. It is written with writeInt, so it must be read back with
     * readInt in the same position.
     */
    public int id;
    public String lOWBAT;
    public String lac;
    public String lat;
    public String lon;
    public String mcc;
    public String mnc;
    public String nearbts;
    public String pHB;
    public String pHB2;
    public String rotate;
    public String sILENCETIME;
    public String sOS;
    public String sOSSMS;
    public String signal;
    public String step;
    public String updateTime;

    public UpdateData() {}

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The order is the class's declaration order. Adding a field means putting a matching
        // write here and a matching read in UpdateData(Parcel) at the same position.
        dest.writeString(this.ci);
        dest.writeString(this.deviceId);
        dest.writeString(this.electric);
        dest.writeInt(this.id);
        dest.writeString(this.lOWBAT);
        dest.writeString(this.lac);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.mcc);
        dest.writeString(this.mnc);
        dest.writeString(this.nearbts);
        dest.writeString(this.pHB);
        dest.writeString(this.pHB2);
        dest.writeString(this.rotate);
        dest.writeString(this.sILENCETIME);
        dest.writeString(this.sOS);
        dest.writeString(this.sOSSMS);
        dest.writeString(this.signal);
        dest.writeString(this.step);
        dest.writeString(this.updateTime);
    }

    /**
     * The reads mirror writeToParcel one for one. A null string written there reads back as null
     * here.
     */
    protected UpdateData(Parcel in) {
        this.ci = in.readString();
        this.deviceId = in.readString();
        this.electric = in.readString();
        this.id = in.readInt();
        this.lOWBAT = in.readString();
        this.lac = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        this.mcc = in.readString();
        this.mnc = in.readString();
        this.nearbts = in.readString();
        this.pHB = in.readString();
        this.pHB2 = in.readString();
        this.rotate = in.readString();
        this.sILENCETIME = in.readString();
        this.sOS = in.readString();
        this.sOSSMS = in.readString();
        this.signal = in.readString();
        this.step = in.readString();
        this.updateTime = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild UpdateData objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<UpdateData> CREATOR = new Parcelable.Creator<UpdateData>() {
        public UpdateData createFromParcel(Parcel source) {return new UpdateData(source);}

        public UpdateData[] newArray(int size) {return new UpdateData[size];}
    };
}
