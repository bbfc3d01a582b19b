/*
 * Models a four-level tree of payment choices: PayMethodBean holds ListEntity entries, each
 * ListEntity holds ChildListEntity entries, and each of those holds InnerListEntity leaves. Every
 * level is a Parcelable that writes its scalar values first and its child list through
 * writeTypedList, and a protected Parcel constructor reads them back in the same order.
 * createTypedArrayList hands each child to that level's CREATOR, so unparceling walks the tree
 * depth-first. Apart from the two date getters in ListEntity, the accessors only store and return
 * values.
 */
package com.selvavo.business.trade.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class PayMethodBean implements Parcelable {
    /**
     * PM_DESCRIPTION : 支付方式说明
     * PM_NAME : 支付种类名称
     * list : [{"STORE_TYPE":"商家类型","STORE_ID":"商家编码","STORE_NAME":"商家名称","PM_DESCRIPTION":"支付方式说明","PM_NAME":"支付种类名称","list":[{"PM_DESCRIPTION":"支付方式说明","PM_IMG":"图片urlDrc","PM_LOGO":"标志url","PM_NAME":"支付方式名称","PROMOTION_THAT":"促销表述"}]}]
     */

    private String PM_DESCRIPTION;
    private String PM_NAME;
    /**
     * A null list survives a round trip as null, because writeTypedList writes a marker for null
     * and createTypedArrayList returns null on reading it.
     */
    private List<ListEntity> list;

    public void setPM_DESCRIPTION(String PM_DESCRIPTION) {
        this.PM_DESCRIPTION = PM_DESCRIPTION;
    }

    public void setPM_NAME(String PM_NAME) {
        this.PM_NAME = PM_NAME;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through getList
     * and are included when parceled.
     */
    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getPM_DESCRIPTION() {
        return PM_DESCRIPTION;
    }

    public String getPM_NAME() {
        return PM_NAME;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Returns 0 because none of the values written are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PM_DESCRIPTION);
        dest.writeString(this.PM_NAME);
        dest.writeTypedList(this.list);
    }


    public PayMethodBean() {
    }

    /**
     * Reads the two strings first and then the list. Each element is built by ListEntity.CREATOR,
     * which reads its own child list in turn, so every level's write and read order must agree or
     * all later values shift.
     */
    protected PayMethodBean(Parcel in) {
        this.PM_DESCRIPTION = in.readString();
        this.PM_NAME = in.readString();
        this.list = in.createTypedArrayList(ListEntity.CREATOR);
    }

    /**
     * Android finds this static field by name when unparceling, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Parcelable.Creator<PayMethodBean> CREATOR = new Parcelable.Creator<PayMethodBean>() {
        @Override
        public PayMethodBean createFromParcel(Parcel source) {
            return new PayMethodBean(source);
        }

        @Override
        public PayMethodBean[] newArray(int size) {
            return new PayMethodBean[size];
        }
    };

    /**
     * One top-level entry that holds store fields and card or coupon fields side by side, together
     * with a nested list of ChildListEntity. All fields are strings except CANUSE and STATUS.
     */
    public static class ListEntity implements Parcelable {
        /**
         * STORE_TYPE : 商家类型
         * STORE_ID : 商家编码
         * STORE_NAME : 商家名称
         * PM_DESCRIPTION : 支付方式说明
         * PM_NAME : 支付种类名称
         * list : [{"PM_DESCRIPTION":"支付方式说明","PM_IMG":"图片urlDrc","PM_LOGO":"标志url","PM_NAME":"支付方式名称","PROMOTION_THAT":"促销表述"}]
         */

        private String STORE_TYPE;
        private String STORE_ID;
        private String STORE_NAME;
        private String PM_DESCRIPTION;
        private String PM_NAME;

        public String getCOUPON_SHIPPING() {
            return COUPON_SHIPPING;
        }

        /**
         * 当支付方式为电子礼品卡时，COUPON_SHIPPING表示可兑换件数；
         * 当支付方式为优惠券时，COUPON_SHIPPING表示可用优惠券金额
         */
        private String COUPON_SHIPPING;
        private String BIND_USER_ID;             //该电子卡绑定的用户ID
        /**
         * Java ints default to 0, so an entry whose CANUSE was never set reads as 0 and cannot be
         * told apart from an explicit 0.
         */
        private int CANUSE;                  //电子卡是否可用,如果可用怎=则显示电子卡numbering并可以点击输入密码
        private String CARD_NAME; //电子卡名（电子券则为券名，电子礼品卡则为电子卡名，电子预充值卡则为电子卡名）
        private String CARD_NO;    //电子卡点卡（存现/消费）/券编号
        private String CASH;           //消费电子卡时的本次所使用的金额
        private String COUPON_BATCH_ID;//电子卡（券）所属的批次ID
        private String OPERATE_DATE;     //操作时间/使用时间
        private String REMARK;        //备注
        private String TERMINAL_TYPE;//操作终端类型
        private String USE_END_DATE;  //有效使用期结束日期，保留字段
        private String USE_QUOTA;        //可使用本卡的最低消费限额，保留字段
        private String USE_START_DATE;//有效使用期开始日，保留字段

        private String platform;
        private List<ChildListEntity> list;
        private String END_DATE;
        private String SOURCE;
        /**
         * Like CANUSE, defaults to 0 when never set, and is parceled with writeInt and readInt
         * rather than as a string.
         */
        private int STATUS;
        private String BALANCE;
        private String CARD_TYPE;
        private String NOMINAL_VALUE;


        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getBONUS() {
            return BONUS;
        }

        public void setBONUS(String BONUS) {
            this.BONUS = BONUS;
        }

        /**
         * Declared after its accessors, which Java allows. It is written last in writeToParcel and
         * read last in the Parcel constructor.
         */
        private String BONUS;


        public String getBALANCE() {
            return BALANCE;
        }

        public void setBALANCE(String BALANCE) {
            this.BALANCE = BALANCE;
        }

        public String getCARD_TYPE() {
            return CARD_TYPE;
        }

        public void setCARD_TYPE(String CARD_TYPE) {
            this.CARD_TYPE = CARD_TYPE;
        }

        public String getNOMINAL_VALUE() {
            return NOMINAL_VALUE;
        }

        public void setNOMINAL_VALUE(String NOMINAL_VALUE) {
            this.NOMINAL_VALUE = NOMINAL_VALUE;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        public String getEND_DATE() {
            return END_DATE;
        }

        public void setEND_DATE(String END_DATE) {
            this.END_DATE = END_DATE;
        }

        public String getSOURCE() {
            return SOURCE;
        }

        public void setSOURCE(String SOURCE) {
            this.SOURCE = SOURCE;
        }

        public String getBIND_USER_ID() {
            return BIND_USER_ID;
        }

        public void setBIND_USER_ID(String BIND_USER_ID) {
            this.BIND_USER_ID = BIND_USER_ID;
        }

        public int getCANUSE() {
            return CANUSE;
        }

        public void setCANUSE(int CANUSE) {
            this.CANUSE = CANUSE;
        }

        public String getCARD_NAME() {
            return CARD_NAME;
        }

        public void setCARD_NAME(String CARD_NAME) {
            this.CARD_NAME = CARD_NAME;
        }

        public String getCARD_NO() {
            return CARD_NO;
        }

        public void setCARD_NO(String CARD_NO) {
            this.CARD_NO = CARD_NO;
        }

        public String getCASH() {
            return CASH;
        }

        public void setCASH(String CASH) {
            this.CASH = CASH;
        }

        public String getCOUPON_BATCH_ID() {
            return COUPON_BATCH_ID;
        }

        public void setCOUPON_BATCH_ID(String COUPON_BATCH_ID) {
            this.COUPON_BATCH_ID = COUPON_BATCH_ID;
        }

        public String getOPERATE_DATE() {
            return OPERATE_DATE;
        }

        public void setOPERATE_DATE(String OPERATE_DATE) {
            this.OPERATE_DATE = OPERATE_DATE;
        }

        public String getREMARK() {
            return REMARK;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }

        public String getTERMINAL_TYPE() {
            return TERMINAL_TYPE;
        }

        public void setTERMINAL_TYPE(String TERMINAL_TYPE) {
            this.TERMINAL_TYPE = TERMINAL_TYPE;
        }


        /**
         * Stores the value as given; the part after the first space is dropped only when
         * getUSE_END_DATE is called.
         */
        public void setUSE_END_DATE(String USE_END_DATE) {
            this.USE_END_DATE = USE_END_DATE;
        }

        public String getUSE_QUOTA() {
            return USE_QUOTA;
        }

        public void setUSE_QUOTA(String USE_QUOTA) {
            this.USE_QUOTA = USE_QUOTA;
        }

        public void setUSE_START_DATE(String USE_START_DATE) {
            this.USE_START_DATE = USE_START_DATE;
        }

        public void setPM_DESCRIPTION(String PM_DESCRIPTION) {
            this.PM_DESCRIPTION = PM_DESCRIPTION;
        }

        public void setPM_NAME(String PM_NAME) {
            this.PM_NAME = PM_NAME;
        }

        /**
         * Stores the child list by reference; it is parceled between platform and END_DATE.
         */
        public void setList(List<ChildListEntity> list) {
            this.list = list;
        }


        public String getPM_DESCRIPTION() {
            return PM_DESCRIPTION;
        }

        public String getPM_NAME() {
            return PM_NAME;
        }

        public List<ChildListEntity> getList() {
            return list;
        }

        /**
         * Cuts the value at its first space and stores the cut value back in USE_END_DATE. For
         * example, "day time" becomes "day" on the first call and stays that way for later calls
         * and for writeToParcel. Null or empty values are returned unchanged. A value that starts
         * with a space becomes an empty string, because split(" ")[0] is then "".
         */
        public String getUSE_END_DATE() {
            if (!TextUtils.isEmpty(USE_END_DATE)) {
                if (USE_END_DATE.contains(" ")) {
                    String[] split = USE_END_DATE.split(" ");
                    USE_END_DATE = split[0];
                }
            }
            return USE_END_DATE;
        }

        /**
         * Applies the same cut-and-store rule as getUSE_END_DATE to USE_START_DATE. Calling
         * setUSE_START_DATE again puts back an uncut value until this getter runs again.
         */
        public String getUSE_START_DATE() {
            if (!TextUtils.isEmpty(USE_START_DATE)) {
                if (USE_START_DATE.contains(" ")) {
                    String[] split = USE_START_DATE.split(" ");
                    USE_START_DATE = split[0];
                }
            }
            return USE_START_DATE;
        }

        public String getSTORE_NAME() {
            return STORE_NAME;
        }

        public void setSTORE_NAME(String STORE_NAME) {
            this.STORE_NAME = STORE_NAME;
        }

        public String getSTORE_ID() {
            return STORE_ID;
        }

        public void setSTORE_ID(String STORE_ID) {
            this.STORE_ID = STORE_ID;
        }

        public String getSTORE_TYPE() {
            return STORE_TYPE;
        }

        public void setSTORE_TYPE(String STORE_TYPE) {
            this.STORE_TYPE = STORE_TYPE;
        }




        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Twenty-seven values are written in a fixed order, with the typed list between
            // platform and END_DATE. The Parcel constructor must read them in exactly this order.
            // Changing one side without the other shifts every later field.
            dest.writeString(this.PM_DESCRIPTION);
            dest.writeString(this.PM_NAME);
            dest.writeString(this.BIND_USER_ID);
            dest.writeInt(this.CANUSE);
            dest.writeString(this.CARD_NAME);
            dest.writeString(this.CARD_NO);
            dest.writeString(this.CASH);
            dest.writeString(this.COUPON_BATCH_ID);
            dest.writeString(this.OPERATE_DATE);
            dest.writeString(this.REMARK);
            dest.writeString(this.TERMINAL_TYPE);
            dest.writeString(this.USE_END_DATE);
            dest.writeString(this.USE_QUOTA);
            dest.writeString(this.USE_START_DATE);
            dest.writeString(this.platform);
            dest.writeTypedList(this.list);
            dest.writeString(this.END_DATE);
            dest.writeString(this.SOURCE);
            dest.writeInt(this.STATUS);
            dest.writeString(this.BALANCE);
            dest.writeString(this.CARD_TYPE);
            dest.writeString(this.NOMINAL_VALUE);
            dest.writeString(this.COUPON_SHIPPING);
            dest.writeString(this.STORE_TYPE);
            dest.writeString(this.STORE_ID);
            dest.writeString(this.STORE_NAME);
            dest.writeString(this.BONUS);
        }


        public ListEntity() {
        }

        /**
         * Mirrors writeToParcel read for read. CANUSE and STATUS use readInt where writeInt was
         * used, and the child list is read through ChildListEntity.CREATOR at the same point
         * between platform and END_DATE.
         */
        protected ListEntity(Parcel in) {
            this.PM_DESCRIPTION = in.readString();
            this.PM_NAME = in.readString();
            this.BIND_USER_ID = in.readString();
            this.CANUSE = in.readInt();
            this.CARD_NAME = in.readString();
            this.CARD_NO = in.readString();
            this.CASH = in.readString();
            this.COUPON_BATCH_ID = in.readString();
            this.OPERATE_DATE = in.readString();
            this.REMARK = in.readString();
            this.TERMINAL_TYPE = in.readString();
            this.USE_END_DATE = in.readString();
            this.USE_QUOTA = in.readString();
            this.USE_START_DATE = in.readString();
            this.platform = in.readString();
            this.list = in.createTypedArrayList(ChildListEntity.CREATOR);
            this.END_DATE = in.readString();
            this.SOURCE = in.readString();
            this.STATUS = in.readInt();
            this.BALANCE = in.readString();
            this.CARD_TYPE = in.readString();
            this.NOMINAL_VALUE = in.readString();
            this.COUPON_SHIPPING = in.readString();
            this.STORE_TYPE = in.readString();
            this.STORE_ID = in.readString();
            this.STORE_NAME = in.readString();
            this.BONUS = in.readString();
        }

        /**
         * Lets createTypedArrayList in PayMethodBean build each entry through the Parcel
         * constructor above.
         */
        public static final Creator<ListEntity> CREATOR = new Creator<ListEntity>() {
            @Override
            public ListEntity createFromParcel(Parcel source) {
                return new ListEntity(source);
            }

            @Override
            public ListEntity[] newArray(int size) {
                return new ListEntity[size];
            }
        };


        /**
         * The middle level of the tree: a payment kind with a name, info and description, plus its
         * own list of InnerListEntity options.
         */
        public static class ChildListEntity implements Parcelable {

            private String PM_DESCRIPTION;
            private String PM_INFO;
            private String PM_NAME;
            private List<InnerListEntity> list;

            public void setPM_DESCRIPTION(String PM_DESCRIPTION) {
                this.PM_DESCRIPTION = PM_DESCRIPTION;
            }

            public void setPM_INFO(String PM_INFO) {
                this.PM_INFO = PM_INFO;
            }

            public void setPM_NAME(String PM_NAME) {
                this.PM_NAME = PM_NAME;
            }

            public void setList(List<InnerListEntity> list) {
                this.list = list;
            }


            public String getPM_DESCRIPTION() {
                return PM_DESCRIPTION;
            }

            public String getPM_INFO() {
                return PM_INFO;
            }

            public String getPM_NAME() {
                return PM_NAME;
            }

            public List<InnerListEntity> getList() {
                return list;
            }



            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.PM_DESCRIPTION);
                dest.writeString(this.PM_INFO);
                dest.writeString(this.PM_NAME);
                // The list is written after the three strings, so the constructor reads the
                // strings first and then hands the rest to InnerListEntity.CREATOR.
                dest.writeTypedList(this.list);
            }


            public ChildListEntity() {
            }

            /**
             * Reads PM_DESCRIPTION, PM_INFO and PM_NAME in write order and then rebuilds the leaf
             * list, which is null if it was null when written.
             */
            protected ChildListEntity(Parcel in) {
                this.PM_DESCRIPTION = in.readString();
                this.PM_INFO = in.readString();
                this.PM_NAME = in.readString();
                this.list = in.createTypedArrayList(InnerListEntity.CREATOR);
            }

            public static final Creator<ChildListEntity> CREATOR = new Creator<ChildListEntity>() {
                @Override
                public ChildListEntity createFromParcel(Parcel source) {
                    return new ChildListEntity(source);
                }

                @Override
                public ChildListEntity[] newArray(int size) {
                    return new ChildListEntity[size];
                }
            };


            /**
             * The leaf of the tree: five strings and no list, so its parcel layout is just those
             * strings in declaration order.
             */
            public static class InnerListEntity implements Parcelable {
                private String PM_DESCRIPTION;
                private String PM_IMG;
                private String PM_LOGO;   //P标志，显示在左侧适当位置
                private String PM_NAME;
                private String PROMOTION_THAT;  //促销表述

                public void setPM_DESCRIPTION(String PM_DESCRIPTION) {
                    this.PM_DESCRIPTION = PM_DESCRIPTION;
                }

                public void setPM_IMG(String PM_IMG) {
                    this.PM_IMG = PM_IMG;
                }

                public void setPM_LOGO(String PM_LOGO) {
                    this.PM_LOGO = PM_LOGO;
                }

                public void setPM_NAME(String PM_NAME) {
                    this.PM_NAME = PM_NAME;
                }

                public void setPROMOTION_THAT(String PROMOTION_THAT) {
                    this.PROMOTION_THAT = PROMOTION_THAT;
                }

                public String getPM_DESCRIPTION() {
                    return PM_DESCRIPTION;
                }

                public String getPM_IMG() {
                    return PM_IMG;
                }

                public String getPM_LOGO() {//P标志，显示在左侧适当位置
                    return PM_LOGO;
                }

                public String getPM_NAME() {
                    return PM_NAME;
                }

                public String getPROMOTION_THAT() { //促销表述
                    return PROMOTION_THAT;
                }


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.PM_DESCRIPTION);
                    dest.writeString(this.PM_IMG);
                    dest.writeString(this.PM_LOGO);
                    dest.writeString(this.PM_NAME);
                    dest.writeString(this.PROMOTION_THAT);
                }

                public InnerListEntity() {
                }

                /**
                 * Reads the five strings in the order writeToParcel writes them; inserting a field
                 * on only one side would shift every later value.
                 */
                protected InnerListEntity(Parcel in) {
                    this.PM_DESCRIPTION = in.readString();
                    this.PM_IMG = in.readString();
                    this.PM_LOGO = in.readString();
                    this.PM_NAME = in.readString();
                    this.PROMOTION_THAT = in.readString();
                }

                public static final Creator<InnerListEntity> CREATOR = new Creator<InnerListEntity>() {
                    @Override
                    public InnerListEntity createFromParcel(Parcel source) {
                        return new InnerListEntity(source);
                    }

                    @Override
                    public InnerListEntity[] newArray(int size) {
                        return new InnerListEntity[size];
                    }
                };
            }
        }
    }
}
