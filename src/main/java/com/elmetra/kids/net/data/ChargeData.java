/*
 * Groups charge options into seven lists and carries each option as a Parcelable. Jackson fills
 * the lists from JSON keys "0" through "6" through the setters, and the getters write them back
 * under "zero" through "six". The fields themselves are ignored, so they add no properties of
 * their own. Each Charge also tracks two private list positions, location and lastPosition, that
 * drive isFirst and isLast and travel at the two ends of its parcel.
 */
package com.elmetra.kids.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ChargeData {
    /**
     * Ignored on the field so that only the annotated getter and setter decide how this list
     * appears in JSON; the same holds for the six fields below.
     */
    @JsonIgnore
    public List<Charge> zero;
    @JsonIgnore
    public List<Charge> one;
    @JsonIgnore
    public List<Charge> two;
    @JsonIgnore
    public List<Charge> three;
    @JsonIgnore
    public List<Charge> four;
    @JsonIgnore
    public List<Charge> five;
    @JsonIgnore
    public List<Charge> six;

    public ChargeData(int i) {
    }

    public ChargeData() {
    }

    @JsonProperty("zero")
    public List<Charge> getZero() {
        return zero;
    }

    @JsonProperty("0")
    public void setZero(List<Charge> list) {
        zero = list;
    }

    @JsonProperty("one")
    public List<Charge> getOne() {
        return one;
    }

    @JsonProperty("1")
    public void setOne(List<Charge> one) {
        this.one = one;
    }

    @JsonProperty("two")
    public List<Charge> getTwo() {
        return two;
    }

    @JsonProperty("2")
    public void setTwo(List<Charge> two) {
        this.two = two;
    }

    @JsonProperty("three")
    public List<Charge> getThree() {
        return three;
    }

    @JsonProperty("3")
    public void setThree(List<Charge> three) {
        this.three = three;
    }

    @JsonProperty("four")
    public List<Charge> getFour() {
        return four;
    }

    @JsonProperty("4")
    public void setFour(List<Charge> four) {
        this.four = four;
    }

    @JsonProperty("five")
    public List<Charge> getFive() {
        return five;
    }

    @JsonProperty("5")
    public void setFive(List<Charge> five) {
        this.five = five;
    }

    @JsonProperty("six")
    public List<Charge> getSix() {
        return six;
    }

    @JsonProperty("6")
    public void setSix(List<Charge> six) {
        this.six = six;
    }

    /**
     * One purchasable option: prices, allowances and flags bound from JSON, plus two private
     * position fields kept for the list.
     */
    public static class Charge implements Parcelable {
        public int card_source;
        public int day;
        public String describe;
        public String first_price;
        public int id;
        public int is_can_renew;
        public int is_elb_deductible;
        public boolean is_recommend;
        public double market_price;
        public int max_deductible_elb;
        public String name;
        public double price;
        public String remark;
        public double data;
        public int call_time;
        public int meal_message;
        public String surplus_times;
        public int vip_type_id;
        public String image_url;
        public int type;
        /**
         * Index of this option in its list, -1 until setLocation is called; isFirst compares it
         * with 0.
         */
        private int location = -1;//在集合中的位置
        /**
         * -1 means unset; within this class it is assigned only by its initializer and the Parcel
         * constructor.
         */
        private int lastPosition=-1;//集合中存在已经使用的控件

        public Charge() {
        }

        public boolean isLast() {
            // True when lastPosition holds anything other than -1: values of 0 or 3 give true, and
            // -1 gives false.
            return lastPosition != -1;
        }

        public void setLocation(int location) {
            this.location = location;
        }

        public boolean isFirst() {
            // True only at index 0; the default -1 and any later index give false.
            return location == 0;
        }

        @Override
        public String toString() {
            // Labels itself ChargeData and leaves out location and lastPosition.
            return "ChargeData{" +
                    "card_source=" + card_source +
                    ", day=" + day +
                    ", describe='" + describe + '\'' +
                    ", first_price='" + first_price + '\'' +
                    ", id=" + id +
                    ", is_can_renew=" + is_can_renew +
                    ", is_elb_deductible=" + is_elb_deductible +
                    ", is_recommend=" + is_recommend +
                    ", market_price=" + market_price +
                    ", max_deductible_elb=" + max_deductible_elb +
                    ", name=" + name +
                    ", price=" + price +
                    ", remark='" + remark + '\'' +
                    ", data=" + data +
                    ", call_time=" + call_time +
                    ", meal_message=" + meal_message +
                    ", surplus_times='" + surplus_times + '\'' +
                    ", vip_type_id=" + vip_type_id +
                    ", image_url='" + image_url + '\'' +
                    ", type=" + type +
                    '}';
        }

        protected Charge(Parcel in) {
            // Reads location first and lastPosition last, mirroring writeToParcel; the fields
            // between must stay in the same order on both sides.
            location=in.readInt();
            card_source = in.readInt();
            day = in.readInt();
            describe = in.readString();
            first_price = in.readString();
            id = in.readInt();
            is_can_renew = in.readInt();
            is_elb_deductible = in.readInt();
            // Any non-zero byte reads back as true.
            is_recommend = in.readByte() != 0;
            market_price = in.readDouble();
            max_deductible_elb = in.readInt();
            name = in.readString();
            price = in.readDouble();
            remark = in.readString();
            data = in.readDouble();
            call_time = in.readInt();
            meal_message = in.readInt();
            surplus_times = in.readString();
            vip_type_id = in.readInt();
            image_url = in.readString();
            type = in.readInt();
            lastPosition=in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the two private positions around the public fields so that a rebuilt copy
            // gives the same isFirst and isLast answers.
            dest.writeInt(location);
            dest.writeInt(card_source);
            dest.writeInt(day);
            dest.writeString(describe);
            dest.writeString(first_price);
            dest.writeInt(id);
            dest.writeInt(is_can_renew);
            dest.writeInt(is_elb_deductible);
            dest.writeByte((byte) (is_recommend ? 1 : 0));
            dest.writeDouble(market_price);
            dest.writeInt(max_deductible_elb);
            dest.writeString(name);
            dest.writeDouble(price);
            dest.writeString(remark);
            dest.writeDouble(data);
            dest.writeInt(call_time);
            dest.writeInt(meal_message);
            dest.writeString(surplus_times);
            dest.writeInt(vip_type_id);
            dest.writeString(image_url);
            dest.writeInt(type);
            dest.writeInt(lastPosition);
        }

        public static final Creator<Charge> CREATOR = new Creator<Charge>() {
            @Override
            public Charge createFromParcel(Parcel in) {
                return new Charge(in);
            }

            @Override
            public Charge[] newArray(int size) {
                return new Charge[size];
            }
        };
    }
}
