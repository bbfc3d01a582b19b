/*
 * Holds the choices an order form offers: invoice categories, invoice types and shipping time
 * options, each as a list of small id-and-name entries. The class and each nested entry implement
 * Parcelable. Every entry writes its int id and strings in a fixed order, and its protected
 * constructor reads them back in that same order when its CREATOR is called. The outer object
 * parcels the three lists with writeList and rebuilds them into fresh ArrayLists in the same
 * category, type, shipping order.
 */
package com.selvavo.business.trade.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderDictInfo implements Parcelable {
    /**
     * The three lists stay null until set through their setters or restored from a Parcel.
     */
    private List<InvoiceCategoryEntity> invoice_category;
    private List<InvoiceTypeEntity> invoice_type;
    private List<ShippingTimeEntity> shipping_time;

    public void setInvoice_category(List<InvoiceCategoryEntity> invoice_category) {
        this.invoice_category = invoice_category;
    }

    public void setInvoice_type(List<InvoiceTypeEntity> invoice_type) {
        this.invoice_type = invoice_type;
    }

    public void setShipping_time(List<ShippingTimeEntity> shipping_time) {
        this.shipping_time = shipping_time;
    }

    public List<InvoiceCategoryEntity> getInvoice_category() {
        return invoice_category;
    }

    public List<InvoiceTypeEntity> getInvoice_type() {
        return invoice_type;
    }

    public List<ShippingTimeEntity> getShipping_time() {
        return shipping_time;
    }

    /**
     * One invoice category option: an int id and a display name.
     */
    public static class InvoiceCategoryEntity implements Parcelable {

        private int invoice_category_id;
        private String invoice_category_name;

        public void setInvoice_category_id(int invoice_category_id) {
            this.invoice_category_id = invoice_category_id;
        }

        public void setInvoice_category_name(String invoice_category_name) {
            this.invoice_category_name = invoice_category_name;
        }

        public int getInvoice_category_id() {
            return invoice_category_id;
        }

        public String getInvoice_category_name() {
            return invoice_category_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Id first as an int, then the name; the Parcel constructor must mirror this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.invoice_category_id);
            dest.writeString(this.invoice_category_name);
        }

        public InvoiceCategoryEntity() {
        }

        /**
         * Reads the int before the string, matching writeToParcel; swapping the two would misread
         * both values.
         */
        protected InvoiceCategoryEntity(Parcel in) {
            this.invoice_category_id = in.readInt();
            this.invoice_category_name = in.readString();
        }

        /**
         * Static factory Android finds by name to turn a Parcel back into an InvoiceCategoryEntity
         * through the protected constructor.
         */
        public static final Creator<InvoiceCategoryEntity> CREATOR = new Creator<InvoiceCategoryEntity>() {
            @Override
            public InvoiceCategoryEntity createFromParcel(Parcel source) {
                return new InvoiceCategoryEntity(source);
            }

            @Override
            public InvoiceCategoryEntity[] newArray(int size) {
                return new InvoiceCategoryEntity[size];
            }
        };
    }


    /**
     * Invoice type option for the order form. Unlike InvoiceResponse.InvoiceTypeEntity, its id is
     * stored and parcelled as an int, so the two classes are not interchangeable.
     */
    public static class InvoiceTypeEntity implements Parcelable {

        private String friendly_prompt;
        private int invoice_type_id;
        private String invoice_type_name;

        public void setFriendly_prompt(String friendly_prompt) {
            this.friendly_prompt = friendly_prompt;
        }

        public void setInvoice_type_id(int invoice_type_id) {
            this.invoice_type_id = invoice_type_id;
        }

        public void setInvoice_type_name(String invoice_type_name) {
            this.invoice_type_name = invoice_type_name;
        }

        public String getFriendly_prompt() {
            return friendly_prompt;
        }

        public int getInvoice_type_id() {
            return invoice_type_id;
        }

        public String getInvoice_type_name() {
            return invoice_type_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is prompt string, int id, then name string, and the Parcel constructor reads them
         * in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.friendly_prompt);
            dest.writeInt(this.invoice_type_id);
            dest.writeString(this.invoice_type_name);
        }

        public InvoiceTypeEntity() {
        }

        /**
         * Reads string, int, string to match writeToParcel exactly.
         */
        protected InvoiceTypeEntity(Parcel in) {
            this.friendly_prompt = in.readString();
            this.invoice_type_id = in.readInt();
            this.invoice_type_name = in.readString();
        }

        public static final Creator<InvoiceTypeEntity> CREATOR = new Creator<InvoiceTypeEntity>() {
            @Override
            public InvoiceTypeEntity createFromParcel(Parcel source) {
                return new InvoiceTypeEntity(source);
            }

            @Override
            public InvoiceTypeEntity[] newArray(int size) {
                return new InvoiceTypeEntity[size];
            }
        };
    }

    /**
     * One shipping time option: an int id and a display name.
     */
    public static class ShippingTimeEntity implements Parcelable {

        private int shipping_time_id;
        private String shipping_time_name;

        public void setShipping_time_id(int shipping_time_id) {
            this.shipping_time_id = shipping_time_id;
        }

        public void setShipping_time_name(String shipping_time_name) {
            this.shipping_time_name = shipping_time_name;
        }

        public int getShipping_time_id() {
            return shipping_time_id;
        }

        public String getShipping_time_name() {
            return shipping_time_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the id before the name, the order the Parcel constructor expects.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.shipping_time_id);
            dest.writeString(this.shipping_time_name);
        }

        public ShippingTimeEntity() {
        }

        /**
         * Mirrors writeToParcel: int first, then the string.
         */
        protected ShippingTimeEntity(Parcel in) {
            this.shipping_time_id = in.readInt();
            this.shipping_time_name = in.readString();
        }

        public static final Creator<ShippingTimeEntity> CREATOR = new Creator<ShippingTimeEntity>() {
            @Override
            public ShippingTimeEntity createFromParcel(Parcel source) {
                return new ShippingTimeEntity(source);
            }

            @Override
            public ShippingTimeEntity[] newArray(int size) {
                return new ShippingTimeEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists go out in category, type, shipping order. writeList records each element's class,
     * which the constructor uses together with the class loaders it passes in.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.invoice_category);
        dest.writeList(this.invoice_type);
        dest.writeList(this.shipping_time);
    }

    public OrderDictInfo() {
    }

    /**
     * Each list is created empty before readList fills it, so all three fields are non-null after
     * unparcelling. The read order must stay category, type, shipping to match writeToParcel.
     */
    protected OrderDictInfo(Parcel in) {
        this.invoice_category = new ArrayList<InvoiceCategoryEntity>();
        in.readList(this.invoice_category, InvoiceCategoryEntity.class.getClassLoader());
        this.invoice_type = new ArrayList<InvoiceTypeEntity>();
        in.readList(this.invoice_type, InvoiceTypeEntity.class.getClassLoader());
        this.shipping_time = new ArrayList<ShippingTimeEntity>();
        in.readList(this.shipping_time, ShippingTimeEntity.class.getClassLoader());
    }

    /**
     * Entry point Android uses to rebuild an OrderDictInfo from a Parcel; it delegates to the
     * protected constructor above.
     */
    public static final Creator<OrderDictInfo> CREATOR = new Creator<OrderDictInfo>() {
        @Override
        public OrderDictInfo createFromParcel(Parcel source) {
            return new OrderDictInfo(source);
        }

        @Override
        public OrderDictInfo[] newArray(int size) {
            return new OrderDictInfo[size];
        }
    };
}
