/*
 * Parcelable data for one data plan: its id, names in two languages, price, source and quantity,
 * plus an abbreviation, initial and flag used to sort and group plans. Sorting puts entries whose
 * abbreviation starts with "#" after all others and otherwise orders by initial; the parcel code
 * writes and reads the fields in one fixed order.
 */
package com.fenrorex.globalsurf.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class ComboListBean implements Comparable<ComboListBean>, Parcelable {

    private String comboid;
    private String comboZhName;
    private String comboPrice;
    private Integer planSource;
    private Integer quantity;
    private String comboEnName;
    private String mAbbreviation; // 名字对应的拼音首字母
    private String mInitial; // 名字对应的首字
    private String mFlag; // 国旗

    /**
     * Both abbreviations must be non-null. Equal abbreviations compare as 0 without looking at
     * initials. When exactly one starts with "#", that one sorts last: "#" against "B" gives 1,
     * "B" against "#" gives -1. In every other case, including two different "#" abbreviations,
     * the initials decide, so they must be non-null too.
     */
    @Override
    public int compareTo(@NonNull ComboListBean o) {
        if (mAbbreviation.equals(o.mAbbreviation)) {
            return 0;
        } else {
            // 把 #类放置最后面展示
            if (mAbbreviation.startsWith("#") ^ o.mAbbreviation.startsWith("#")) {
                return mAbbreviation.startsWith("#") ? 1 : -1;
            }
        }
        return getInitial().compareTo(o.getInitial());
    }

    public String getComboZhName() {
        return comboZhName;
    }

    public void setComboZhName(String comboZhName) {
        this.comboZhName = comboZhName;
    }

    public String getComboPrice() {
        return comboPrice;
    }

    public void setComboPrice(String comboPrice) {
        this.comboPrice = comboPrice;
    }

    public ComboListBean() {
    }

    public String getComboEnName() {
        return comboEnName;
    }

    public void setComboEnName(String comboEnName) {
        this.comboEnName = comboEnName;
    }

    public String getAbbreviation() {
        return mAbbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        mAbbreviation = abbreviation;
    }

    public String getInitial() {
        return mInitial;
    }

    public void setInitial(String initial) {
        mInitial = initial;
    }

    public String getFlag() {
        return mFlag;
    }

    public void setFlag(String flag) {
        mFlag = flag;
    }

    public String getComboid() {
        return comboid;
    }

    public void setComboid(String comboid) {
        this.comboid = comboid;
    }

    public Integer getPlanSource() {
        return planSource;
    }

    public void setPlanSource(Integer planSource) {
        this.planSource = planSource;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comboid);
        dest.writeString(this.comboZhName);
        dest.writeString(this.comboPrice);
        // writeValue keeps a null Integer null on the reading side, which writeInt could not do.
        dest.writeValue(this.planSource);
        dest.writeValue(this.quantity);
        dest.writeString(this.comboEnName);
        dest.writeString(this.mAbbreviation);
        dest.writeString(this.mInitial);
        dest.writeString(this.mFlag);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field in
     * one needs the same change in the other, or every later field is read from the wrong slot.
     */
    protected ComboListBean(Parcel in) {
        this.comboid = in.readString();
        this.comboZhName = in.readString();
        this.comboPrice = in.readString();
        this.planSource = (Integer) in.readValue(Integer.class.getClassLoader());
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.comboEnName = in.readString();
        this.mAbbreviation = in.readString();
        this.mInitial = in.readString();
        this.mFlag = in.readString();
    }

    /**
     * Used by Android to rebuild beans passed through an Intent or Bundle.
     */
    public static final Creator<ComboListBean> CREATOR = new Creator<ComboListBean>() {
        @Override
        public ComboListBean createFromParcel(Parcel source) {
            return new ComboListBean(source);
        }

        @Override
        public ComboListBean[] newArray(int size) {
            return new ComboListBean[size];
        }
    };
}
