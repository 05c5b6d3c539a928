/*
 * Holds a usage record as public fields that callers read and set directly: identifiers,
 * card_plans, orders, a Usage summary with its Plans, and assorted status numbers. The record also
 * serves as an item for the com.chad multi-item adapter, which calls getItemType to pick a layout,
 * so callers set the view type with setType before handing items over. The outer class and
 * CardPlans, Usage, Plans and Order clone through Object.clone, which gives shallow copies. Plans
 * and PlanCellInfo are the Parcelable types, and Plans also sorts by its expiry text.
 */
package com.elmetra.kids.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class UsageData implements MultiItemEntity,Cloneable{

    public int auth_status;

    public boolean is_disabled;

    public boolean need_auth;


    public int canActivated;
    public List<CardPlans> card_plans;
    public String created_at;
    public boolean fenli;
    public String iccid;
    public int id;
    public String id_no;//身份证号
    public List<Order> orders;

    public String imei;
    public List<Integer> pidList;
    public String msisdn;
    public int status;
    public int operator;
    public String realname;
    /**
     * Log text only: is_qiyu, is_watch, current_time, mobile and the item type are not part of it,
     * so they never show up in this output.
     */
    @Override
    public String toString() {
        return "UsageData{" +
                "auth_status=" + auth_status +
                ", canActivated=" + canActivated +
                ", card_plans=" + card_plans +
                ", created_at='" + created_at + '\'' +
                ", fenli=" + fenli +
                ", iccid='" + iccid + '\'' +
                ", id=" + id +
                ", id_no='" + id_no + '\'' +
                ", imei='" + imei + '\'' +
                ", is_disabled=" + is_disabled +
                ", msisdn='" + msisdn + '\'' +
                ", need_auth=" + need_auth +
                ", operator=" + operator +
                ", orders=" + orders +
                ", pidList=" + pidList +
                ", realname='" + realname + '\'' +
                ", source=" + source +
                ", status=" + status +
                ", updated_at='" + updated_at + '\'' +
                ", usage=" + usage +
                '}';
    }

    public int source;

    public String updated_at;
    public Usage usage;

    public int is_qiyu;

    public int is_watch;

    public String current_time;

    public String mobile;

    /**
     * Static nested, so it can be created without an enclosing UsageData.
     */
    public static class CardPlans implements Cloneable{
        public int call_time;
        public double data;
        public int day;
        public String expired_at;
        public double month_data;
        public String name;
        public int rating_id;
        public String remark;
        public int type;
        public int priority;

        /**
         * All fields here are primitives or Strings, so this shallow copy shares nothing mutable
         * with its source.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public String toString() {
            return "CardPlans{" +
                    "call_time=" + call_time +
                    ", data=" + data +
                    ", day=" + day +
                    ", expired_at='" + expired_at + '\'' +
                    ", month_data=" + month_data +
                    ", name='" + name + '\'' +
                    ", rating_id=" + rating_id +
                    ", remark='" + remark + '\'' +
                    ", type=" + type +
                    ", priority=" + priority +
                    '}';
        }
    }

    /**
     * Non-static inner class: each instance holds a reference to an enclosing UsageData, and code
     * outside must create one as outerInstance.new Usage().
     */
    public class Usage implements Cloneable {
        public String expired_at;
        public String imei;

        public double today_used_flow;
        public int noMax;
        public int noMaxVoice;

        public int totalVoice;
        public double total;
        public double used;
        public int usedVoice;

        public List<Plans> plans;
        public int priority;
        /**
         * Shallow: the copy shares the same plans list, so adding or removing plans through either
         * object affects both.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Prints totalVoice and usedVoice under the labels total_voice and used_voice, and omits
         * priority.
         */
        @Override
        public String toString() {
            return "Usage{" +
                    "expired_at='" + expired_at + '\'' +
                    ", imei='" + imei + '\'' +
                    ", today_used_flow=" + today_used_flow +
                    ", noMax=" + noMax +
                    ", noMaxVoice=" + noMaxVoice +
                    ", plans=" + plans +
                    ", total=" + total +
                    ", used=" + used +
                    ", total_voice=" + totalVoice +
                    ", used_voice=" + usedVoice +
                    '}';
        }
    }

    /**
     * Raw Comparable, so compareTo takes Object and casts it; sorting a list that also holds other
     * types throws ClassCastException.
     */
    public static class Plans implements Comparable, Cloneable,Parcelable {

        public String activated_at;
        public String describe;
        public String expired_at;
        public String id;
        public String name;
        public PlanCellInfo planCellInfo;
        public String remark;
        public int priority;

        public String rps_name;
        public double total;
        public String order_id;
        public int type;
        public int total_voice;
        public double used;
        public double used_voice;

        /**
         * Shallow: planCellInfo remains the same instance in the copy.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Orders by expired_at ascending, so Collections.sort puts the earliest expiry first.
         */
        @Override
        public int compareTo(Object o) {
            long aStartTime=0,bStartTine=0;
            try {
                // A new formatter on each call, because SimpleDateFormat keeps mutable parse
                // state. Both sides are parsed in the same default time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Converts to whole seconds. The pattern has no milliseconds, so nothing is lost;
                // two expiries one second apart differ by 1, and the earlier one compares as -1.
                aStartTime = format.parse(this.expired_at).getTime()/1000;
                bStartTine = format.parse(((Plans) o).expired_at).getTime()/1000;
            } catch (ParseException e) {
                // A string on either side that does not match the pattern, such as one with no
                // time part, makes the pair compare equal instead of throwing.
                return 0;
            }

            return Long.compare(aStartTime, bStartTine);
        }

        /**
         * Covers only activated_at, describe, id, name, planCellInfo and remark; expiry, totals,
         * usage, type and priority are left out.
         */
        @Override
        public String toString() {
            return "Plans{" +
                    "activated_at='" + activated_at + '\'' +
                    ", describe='" + describe + '\'' +
                    ", id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", planCellInfo=" + planCellInfo +
                    ", remark='" + remark + '\'' +
                    '}';
        }

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-argument
         * constructor.
         */
        public Plans() {}


        /**
         * 0 means the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This sequence is the parcel layout, and Plans(Parcel) must read each value at the same
         * position with the same type. expired_at is written second, ahead of describe, and the
         * reader mirrors that, so add any new field at the same spot in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.activated_at);
            dest.writeString(this.expired_at);
            dest.writeString(this.describe);
            dest.writeString(this.id);
            dest.writeString(this.name);
            // writeParcelable also stores the class name, which the reader resolves with
            // PlanCellInfo's class loader.
            dest.writeParcelable(this.planCellInfo, flags);
            dest.writeString(this.remark);
            dest.writeInt(this.priority);
            dest.writeString(this.rps_name);
            dest.writeDouble(this.total);
            dest.writeString(this.order_id);
            dest.writeInt(this.total_voice);
            dest.writeInt(this.type);
            dest.writeDouble(this.used);
            dest.writeDouble(this.used_voice);
        }

        /**
         * Android finds this public static CREATOR field by name when it rebuilds Plans objects or
         * arrays from a parcel.
         */
        public static final Creator<Plans> CREATOR = new Creator<Plans>() {
            @Override
            public Plans createFromParcel(Parcel source) {
                return new Plans(source);
            }

            @Override
            public Plans[] newArray(int size) {
                return new Plans[size];
            }
        };

        /**
         * Reads in exactly the order writeToParcel wrote; a single swap shifts every later value.
         */
        protected Plans(Parcel in) {
            this.activated_at = in.readString();
            this.expired_at = in.readString();
            this.describe = in.readString();
            this.id = in.readString();
            this.name = in.readString();
            this.planCellInfo = in.readParcelable(PlanCellInfo.class.getClassLoader());
            this.remark = in.readString();
            this.priority = in.readInt();
            this.rps_name = in.readString();
            this.total = in.readDouble();
            this.order_id = in.readString();
            this.total_voice = in.readInt();
            this.type = in.readInt();
            this.used = in.readDouble();
            this.used_voice = in.readDouble();
        }
    }

    public static class Order implements Cloneable{
        public String created_at;
        public double data;
        public String expired_at;
        public int id;
        public int day;
        public String describe;
        public double month_data;
        public String name;
        public String no;
        public String paid_at;
        public int rating_id;
        public String remark;
        public int status;
        public int refund;
        public int type;

        /**
         * Every field is a primitive or a String, so the shallow copy is independent of its
         * source.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public String toString() {
            return "Order{" +
                    "created_at='" + created_at + '\'' +
                    ", data=" + data +
                    ", expired_at='" + expired_at + '\'' +
                    ", id=" + id +
                    ", day=" + day +
                    ", describe='" + describe + '\'' +
                    ", month_data=" + month_data +
                    ", name='" + name + '\'' +
                    ", no='" + no + '\'' +
                    ", paid_at='" + paid_at + '\'' +
                    ", rating_id=" + rating_id +
                    ", remark='" + remark + '\'' +
                    ", status=" + status +
                    ", refund=" + refund +
                    ", type=" + type +
                    '}';
        }
    }

    /**
     * Has no fields: writeToParcel writes nothing and the Parcel constructor reads nothing, so a
     * restored instance is empty. Any field added here needs matching write and read steps.
     */
    public static class PlanCellInfo implements Parcelable {
        public PlanCellInfo(){}
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected PlanCellInfo(Parcel in) {
        }

        public static final Creator<PlanCellInfo> CREATOR = new Creator<PlanCellInfo>() {
            @Override
            public PlanCellInfo createFromParcel(Parcel source) {
                return new PlanCellInfo(source);
            }

            @Override
            public PlanCellInfo[] newArray(int size) {
                return new PlanCellInfo[size];
            }
        };
    }

    /**
     * The MultiItemEntity hook the adapter calls to choose a layout; it returns 0 unless setType
     * was called.
     */
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Private and absent from toString; clone copies it along with everything else.
     */
    private int type = 0;

    /**
     * Public override of Object.clone. The copy shares card_plans, orders, pidList and usage with
     * its source, and the shared usage still points to the original UsageData as its enclosing
     * instance, so replace these before changing them on a copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
