/*
 * A Parcelable alarm record, made of two ints, a time string, a nested set of weekday flags and a
 * change flag, so it can be passed through Android Parcels. Writing and reading go through
 * writeToParcel and the Parcel constructor, and the nested Week is written and read inside the
 * outer record.
 */
package com.elmetra.kids.tcp.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmData implements Parcelable {
    public int mode;
    public int open;
    public String time;
    public Week week;
    /**
     * This flag is written to and read from the Parcel like the other fields, but toString leaves
     * it out.
     */
    public boolean isChange;

    /**
     * Each of the seven days is one boolean, and each is stored as a single byte in the Parcel: 1
     * for true and 0 for false.
     */
    public static class Week implements Parcelable {
        public boolean friday;
        public boolean monday;
        public boolean saturday;
        public boolean sunday;
        public boolean thursday;
        public boolean tuesday;
        public boolean wednesday;

        @Override
        public String toString() {
            return "Week{" + "friday=" + friday + ", monday=" + monday + ", saturday=" + saturday + ", sunday=" + sunday + ", thursday=" + thursday + ", tuesday=" + tuesday + ", wednesday=" + wednesday + '}';
        }

        public Week() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The days are written in alphabetical order, not calendar order. The Week(Parcel)
            // constructor must read them in exactly this order, or the flags land on the wrong
            // days.
            dest.writeByte(this.friday ? (byte) 1 : (byte) 0);
            dest.writeByte(this.monday ? (byte) 1 : (byte) 0);
            dest.writeByte(this.saturday ? (byte) 1 : (byte) 0);
            dest.writeByte(this.sunday ? (byte) 1 : (byte) 0);
            dest.writeByte(this.thursday ? (byte) 1 : (byte) 0);
            dest.writeByte(this.tuesday ? (byte) 1 : (byte) 0);
            dest.writeByte(this.wednesday ? (byte) 1 : (byte) 0);
        }

        protected Week(Parcel in) {
            // Any nonzero byte reads back as true. The reads follow the same alphabetical order
            // used in writeToParcel.
            this.friday = in.readByte() != 0;
            this.monday = in.readByte() != 0;
            this.saturday = in.readByte() != 0;
            this.sunday = in.readByte() != 0;
            this.thursday = in.readByte() != 0;
            this.tuesday = in.readByte() != 0;
            this.wednesday = in.readByte() != 0;
        }

        /**
         * Android uses this CREATOR when AlarmData reads its week through readParcelable.
         */
        public static final Creator<Week> CREATOR = new Creator<Week>() {
            @Override
            public Week createFromParcel(Parcel source) {
                return new Week(source);
            }

            @Override
            public Week[] newArray(int size) {
                return new Week[size];
            }
        };
    }

    public AlarmData() {

    }

    @Override
    public String toString() {
        return "AlarmData{" + "mode=" + mode + ", open=" + open + ", time='" + time + '\'' + ", week=" + week + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with AlarmData(Parcel): int, int, string, week, flag
        // byte. Adding a field means changing both methods in the same position.
        dest.writeInt(this.mode);
        dest.writeInt(this.open);
        dest.writeString(this.time);
        // A null week is allowed, because writeParcelable records a null marker and readParcelable
        // then gives back null.
        dest.writeParcelable(this.week, flags);
        dest.writeByte(this.isChange ? (byte) 1 : (byte) 0);
    }

    protected AlarmData(Parcel in) {
        this.mode = in.readInt();
        this.open = in.readInt();
        this.time = in.readString();
        // Week's class loader is passed so that readParcelable can find Week's CREATOR when it
        // rebuilds the nested object.
        this.week = in.readParcelable(Week.class.getClassLoader());
        this.isChange = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AlarmData> CREATOR = new Parcelable.Creator<AlarmData>() {
        @Override
        public AlarmData createFromParcel(Parcel source) {
            return new AlarmData(source);
        }

        @Override
        public AlarmData[] newArray(int size) {
            return new AlarmData[size];
        }
    };
}
