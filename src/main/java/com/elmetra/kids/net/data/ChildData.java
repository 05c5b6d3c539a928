/*
 * Child record from a bind response, parceled field by field. Unlike BindData, it keeps isCenter
 * as an int and defines no equals, so two instances compare by identity.
 */
package com.elmetra.kids.net.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ChildData implements Parcelable {

    public int id;
    public String deviceId;
    public String userCenterId;
    public String phoneNum;
    public String sex;
    public String birthday;
    public String device_mobile;
    public String relation;
    public String kidName;
    public String portrait;
    public int isCenter;
    public int status;
    public int isDeleted;

    public ChildData() {
    }

    /**
     * Package-private all-field constructor; its arguments follow declaration order, which is also
     * the parcel order.
     */
    ChildData(int id, String deviceId, String userCenterId, String phoneNum, String sex, String birthday, String device_mobile, String relation, String kidName, String portrait, int isCenter, int status, int isDeleted) {
        this.id = id;
        this.deviceId = deviceId;
        this.userCenterId = userCenterId;
        this.phoneNum = phoneNum;
        this.sex = sex;
        this.birthday = birthday;
        this.device_mobile = device_mobile;
        this.relation = relation;
        this.kidName = kidName;
        this.portrait = portrait;
        this.isCenter = isCenter;
        this.status = status;
        this.isDeleted = isDeleted;
    }

    /**
     * Reads thirteen values in the order writeToParcel writes them: the id int, nine strings, then
     * isCenter, status and isDeleted as ints.
     */
    ChildData(Parcel in) {
        id = in.readInt();
        deviceId = in.readString();
        userCenterId = in.readString();
        phoneNum = in.readString();
        sex = in.readString();
        birthday = in.readString();
        device_mobile = in.readString();
        relation = in.readString();
        kidName = in.readString();
        portrait = in.readString();
        isCenter = in.readInt();
        status = in.readInt();
        isDeleted = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this in step with the Parcel constructor: swapping two strings would raise no error
        // but would put values in the wrong fields.
        dest.writeInt(id);
        dest.writeString(deviceId);
        dest.writeString(userCenterId);
        dest.writeString(phoneNum);
        dest.writeString(sex);
        dest.writeString(birthday);
        dest.writeString(device_mobile);
        dest.writeString(relation);
        dest.writeString(kidName);
        dest.writeString(portrait);
        dest.writeInt(isCenter);
        dest.writeInt(status);
        dest.writeInt(isDeleted);
    }

    public static final Creator<ChildData> CREATOR = new Creator<ChildData>() {
        @Override
        public ChildData createFromParcel(Parcel in) {
            return new ChildData(in);
        }

        @Override
        public ChildData[] newArray(int size) {
            return new ChildData[size];
        }
    };

}
