/*
 * Holds three lists of invoice options (content, title and type entries) and lets them move
 * between Android components as a Parcelable. Each nested entry writes its fields to a Parcel and
 * reads them back in the same order through a protected constructor, which its CREATOR calls. The
 * outer class writes the three lists with writeList, and its own Parcel constructor reads them
 * back in that order. Type and content ids are stored as strings and converted to ints only in
 * their getters, while title ids are stored as ints.
 */
package com.selvavo.business.trade.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvavo.utils.Parser;

import java.util.ArrayList;
import java.util.List;

public class InvoiceResponse implements Parcelable {

    /**
     * All three lists stay null until set through a setter or rebuilt from a Parcel.
     */
    private List<InvoiceContentEntity> invoice_content;
    private List<InvoiceTitleEntity> invoice_title;
    private List<InvoiceTypeEntity> invoice_type;

    public void setInvoice_content(List<InvoiceContentEntity> invoice_content) {
        this.invoice_content = invoice_content;
    }

    public void setInvoice_title(List<InvoiceTitleEntity> invoice_title) {
        this.invoice_title = invoice_title;
    }

    public void setInvoice_type(List<InvoiceTypeEntity> invoice_type) {
        this.invoice_type = invoice_type;
    }

    public List<InvoiceContentEntity> getInvoice_content() {
        return invoice_content;
    }

    public List<InvoiceTitleEntity> getInvoice_title() {
        return invoice_title;
    }

    public List<InvoiceTypeEntity> getInvoice_type() {
        return invoice_type;
    }

    /**
     * One invoice type option with a prompt text, an id and a display name. It is a separate class
     * from OrderDictInfo.InvoiceTypeEntity, whose id is an int, so imports must pick the right
     * one.
     */
    public static class InvoiceTypeEntity implements Parcelable {

        private String friendly_prompt;
        private String invoice_type_id;
        private String invoice_type_name;

        public void setFriendly_prompt(String friendly_prompt) {
            this.friendly_prompt = friendly_prompt;
        }

        public void setInvoice_type_id(String invoice_type_id) {
            this.invoice_type_id = invoice_type_id;
        }

        public void setInvoice_type_name(String invoice_type_name) {
            this.invoice_type_name = invoice_type_name;
        }

        public String getFriendly_prompt() {
            return friendly_prompt;
        }

        /**
         * Converts the stored string with the project's Parser.parseInt on each call. What comes
         * back for null or non-numeric text depends on that helper.
         */
        public int getInvoice_type_id() {
            return Parser.parseInt(invoice_type_id);
        }

        public String getInvoice_type_name() {
            return invoice_type_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the three strings in a fixed order. The Parcel constructor below must read them
         * in the same order, or values land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.friendly_prompt);
            dest.writeString(this.invoice_type_id);
            dest.writeString(this.invoice_type_name);
        }

        public InvoiceTypeEntity() {
        }

        /**
         * Reads prompt, id and name in exactly the order writeToParcel wrote them.
         */
        protected InvoiceTypeEntity(Parcel in) {
            this.friendly_prompt = in.readString();
            this.invoice_type_id = in.readString();
            this.invoice_type_name = in.readString();
        }

        /**
         * Android looks up the static CREATOR field by name to rebuild this type from a Parcel; it
         * delegates to the protected constructor.
         */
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
     * One invoice title option, with an id and a display name.
     */
    public static class InvoiceTitleEntity implements Parcelable {

        /**
         * Held as an int, unlike the string ids of the other two entry types, and parcelled with
         * writeInt and readInt.
         */
        private int invoice_title_id;
        private String invoice_title_name;

        public void setInvoice_title_id(int invoice_title_id) {
            this.invoice_title_id = invoice_title_id;
        }

        public void setInvoice_title_name(String invoice_title_name) {
            this.invoice_title_name = invoice_title_name;
        }

        public int getInvoice_title_id() {
            return invoice_title_id;
        }

        public String getInvoice_title_name() {
            return invoice_title_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.invoice_title_id);
            dest.writeString(this.invoice_title_name);
        }

        public InvoiceTitleEntity() {
        }

        protected InvoiceTitleEntity(Parcel in) {
            this.invoice_title_id = in.readInt();
            this.invoice_title_name = in.readString();
        }

        public static final Creator<InvoiceTitleEntity> CREATOR = new Creator<InvoiceTitleEntity>() {
            @Override
            public InvoiceTitleEntity createFromParcel(Parcel source) {
                return new InvoiceTitleEntity(source);
            }

            @Override
            public InvoiceTitleEntity[] newArray(int size) {
                return new InvoiceTitleEntity[size];
            }
        };
    }

    public static class InvoiceContentEntity implements Parcelable {

        private String invoice_content_id;
        private String invoice_content_name;

        public void setInvoice_content_id(String invoice_content_id) {
            this.invoice_content_id = invoice_content_id;
        }

        public void setInvoice_content_name(String invoice_content_name) {
            this.invoice_content_name = invoice_content_name;
        }

        /**
         * Same string-to-int conversion as the type id getter, done on every call.
         */
        public int getInvoice_content_id() {
            return Parser.parseInt(invoice_content_id);
        }

        public String getInvoice_content_name() {
            return invoice_content_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The id is parcelled as its raw string, not the parsed int, so text that does not
            // parse survives a round trip unchanged.
            dest.writeString(this.invoice_content_id);
            dest.writeString(this.invoice_content_name);
        }

        public InvoiceContentEntity() {
        }

        protected InvoiceContentEntity(Parcel in) {
            this.invoice_content_id = in.readString();
            this.invoice_content_name = in.readString();
        }

        public static final Creator<InvoiceContentEntity> CREATOR = new Creator<InvoiceContentEntity>() {
            @Override
            public InvoiceContentEntity createFromParcel(Parcel source) {
                return new InvoiceContentEntity(source);
            }

            @Override
            public InvoiceContentEntity[] newArray(int size) {
                return new InvoiceContentEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList stores each element's class with it. That is why the constructor passes each entry
     * type's class loader to readList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.invoice_content);
        dest.writeList(this.invoice_title);
        dest.writeList(this.invoice_type);
    }

    public InvoiceResponse() {
    }

    /**
     * Each list is created empty first because readList adds to an existing list. After
     * unparcelling, all three fields are therefore non-null lists. The reads follow the content,
     * title, type order of writeToParcel.
     */
    protected InvoiceResponse(Parcel in) {
        this.invoice_content = new ArrayList<InvoiceContentEntity>();
        in.readList(this.invoice_content, InvoiceContentEntity.class.getClassLoader());
        this.invoice_title = new ArrayList<InvoiceTitleEntity>();
        in.readList(this.invoice_title, InvoiceTitleEntity.class.getClassLoader());
        this.invoice_type = new ArrayList<InvoiceTypeEntity>();
        in.readList(this.invoice_type, InvoiceTypeEntity.class.getClassLoader());
    }

    /**
     * Entry point Android uses to rebuild an InvoiceResponse from a Parcel; it delegates to the
     * protected constructor above.
     */
    public static final Creator<InvoiceResponse> CREATOR = new Creator<InvoiceResponse>() {
        @Override
        public InvoiceResponse createFromParcel(Parcel source) {
            return new InvoiceResponse(source);
        }

        @Override
        public InvoiceResponse[] newArray(int size) {
            return new InvoiceResponse[size];
        }
    };
}
