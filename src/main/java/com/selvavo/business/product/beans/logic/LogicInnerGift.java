package com.selvavo.business.product.beans.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvavo.business.product.beans.Product;

/**
 * A gift that comes with one cart line. It travels inside its LogicProduct's parcel and is sent
 * with the order as a gift line of that product.
 */
public class LogicInnerGift implements Parcelable {

    private String pid;
    private String count;
    private String promotionId;
    private String name;

    public LogicInnerGift() {
    }

    /**
     * count is the entry's gift_num, as for the gift lines of a promotion (LogicProduct).
     */
    public void initial(Product.GiftEntity gift) {
        if (gift != null) {
            pid = gift.getPid();
            count = gift.getGift_num();
            promotionId = gift.getPromotion_id();
            name = gift.getProduct_name();
        }
    }

    public String getPid() {
        return pid;
    }

    public String getCount() {
        return count;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pid);
        dest.writeString(this.count);
        dest.writeString(this.promotionId);
        dest.writeString(this.name);
    }

    protected LogicInnerGift(Parcel in) {
        this.pid = in.readString();
        this.count = in.readString();
        this.promotionId = in.readString();
        this.name = in.readString();
    }

    public static final Creator<LogicInnerGift> CREATOR = new Creator<LogicInnerGift>() {
        @Override
        public LogicInnerGift createFromParcel(Parcel source) {
            return new LogicInnerGift(source);
        }

        @Override
        public LogicInnerGift[] newArray(int size) {
            return new LogicInnerGift[size];
        }
    };
}
