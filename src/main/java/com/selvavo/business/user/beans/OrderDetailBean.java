/*
 * Models an order detail as four parts: the order header, a shipment part, a list of log entries
 * and the ordered items. It turns the items into strings a caller can send onward. The items part
 * keeps plain products and promotion groups apart. Each group converts its raw products into the
 * plain item type on first request and keeps that converted list, so changes made to those items
 * persist between calls. getProducts merges both sources for getIdAndCount and
 * getSelectedIdAndCount, while addCartParams reads the plain products alone; several header and
 * item getters format amounts, shipping text or image paths instead of returning the stored value.
 */
package com.selvavo.business.user.beans;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvavo.business.trade.beans.AddCartRequest;
import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.FormatUitls;
import com.selvavo.utils.Parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder for one order's detail. Any of its four parts may be null until its setter
 * runs, and none is created by default. Of the methods here, only getAddToCartParams reads into a
 * part, and it checks for null before doing so.
 */
public class OrderDetailBean {

    /**
     * 订单相关信息
     */
    private ORDEREntity ORDER;

    /**
     * sap物流单信息
     */
    private ORDERSHIPMENTEntity ORDERSHIPMENT;

    /**
     * 订单跟踪信息
     */
    private List<ORDERLOGSEntity> ORDERLOGS;

    /**
     * 订单商品信息（包括订单和物流单相同商品的数量、金额等的相关信息）
     */
    private ORDERITEMSEntity ORDERITEMS;

    public void setORDER(ORDEREntity ORDER) {
        this.ORDER = ORDER;
    }

    public void setORDERSHIPMENT(ORDERSHIPMENTEntity ORDERSHIPMENT) {
        this.ORDERSHIPMENT = ORDERSHIPMENT;
    }

    /**
     * Stores the list reference as passed; getORDERLOGS hands back that same object, so a caller
     * that changes the returned list changes what this bean holds.
     */
    public void setORDERLOGS(List<ORDERLOGSEntity> ORDERLOGS) {
        this.ORDERLOGS = ORDERLOGS;
    }

    public ORDEREntity getORDER() {
        return ORDER;
    }

    public ORDERSHIPMENTEntity getORDERSHIPMENT() {
        return ORDERSHIPMENT;
    }

    public void setORDERITEMS(ORDERITEMSEntity ORDERITEMS) {
        this.ORDERITEMS = ORDERITEMS;
    }

    public ORDERITEMSEntity getORDERITEMS() {
        return ORDERITEMS;
    }

    public List<ORDERLOGSEntity> getORDERLOGS() {
        return ORDERLOGS;
    }

    /**
     * Returns the add-to-cart JSON array text for this order. A null ORDERITEMS gives "[]". An
     * items part with no plain products gives "[]" as well, because addCartParams starts from that
     * same value. Promotion groups never appear in the result, since addCartParams reads only
     * common_products.
     */
    public String getAddToCartParams() {
        /**
         * [{"pid":"211415","promotion_id":"0","pur_quantity":"1"},{"pid":"211409","promotion_id":"0","pur_quantity":"1"}]
         */
        String paramStr="[]";
        // The guard is needed because ORDERITEMS is never created here; without it, an order whose
        // items were never set would throw a NullPointerException instead of yielding an empty
        // array.
        if (null!=ORDERITEMS) {
            paramStr=ORDERITEMS.addCartParams();
        }
        return paramStr;
    }

    /**
     * Header of the order: amounts, addresses, invoice, seller, shipping and status values, mostly
     * held as strings. Most accessors return the stored value unchanged. getTotalValue,
     * getPaidValue, getIs_return, getOnAmount, getOrderAmount, getSellerAmount and getShippingFee
     * compute, parse or format instead, so their output can differ in type or text from what the
     * matching setter stored.
     */
    public static class ORDEREntity {

        /**
         * on and cod are the only fields in this class with an explicit initial value. They start
         * as "0.00" so that getPaidValue has two numeric strings to combine even when neither
         * setter was ever called.
         */
        private String on = "0.00";
        private String cod = "0.00";

        /**
         * Combines productsAmount and productDiscounts through BigDecimalUtil.addAmount and
         * returns the text form of the result. Unlike on and cod, neither field has an initial
         * value, so for a header that never received them the outcome depends on how addAmount
         * handles null input.
         */
        public String getTotalValue() {
            return BigDecimalUtil.addAmount(productsAmount, productDiscounts)
                    .toString();
        }

        /**
         * Combines on and cod through BigDecimalUtil.addAmount and returns its text form. This
         * value is computed independently of paidAmount, which getPaidAmount returns exactly as
         * stored, so the two can disagree.
         */
        public String getPaidValue() {
            return BigDecimalUtil.addAmount(on, cod).toString();
        }

        public String getOn() {
            return on;
        }

        public void setOn(String on) {
            this.on = on;
        }

        public String getCod() {
            return cod;
        }

        public void setCod(String cod) {
            this.cod = cod;
        }

        /**
         * The fields of this class are declared in two groups, this one and a longer one after the
         * accessors. Placement has no effect in Java; a new field may go in either group as long
         * as its accessors are added too.
         */
        private String cancelAt;
        private String consumePoint;	//消费金币,
        private String autoDeliveredTime;	//订单自动签收时间,
        private String discountAmount;	//优惠折扣,
        private String mobile;	//收货人电话,
        /**
         * Read by getShippingFee: the value 1 makes that getter return the free-shipping label
         * whatever shippingFee holds. Any other value, including the default 0, leaves the
         * decision to the fee itself.
         */
        private int promotionFreeShipping;	//是否免邮费
        /**
         * An int code for the status, kept apart from the string fields orderStatusId and
         * order_status; no code in this class keeps these three in step.
         */
        private int status_id;

        private String seller_name;
        private String province;
        private String district;
        private String acc_gcva;
        private String is_return;


        public String getAcc_gcva() {
            return acc_gcva;
        }

        public void setAcc_gcva(String acc_gcva) {
            this.acc_gcva = acc_gcva;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        /**
         * Stored as a string but returned as an int parsed by Parser.parseInt. A caller therefore
         * sets text and reads a number, and what it gets for null or non-numeric text is whatever
         * that helper returns.
         */
        public int getIs_return() {
            return Parser.parseInt(is_return)   ;
        }

        public void setIs_return(String is_return) {
            this.is_return = is_return;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public int getStatus_id() {
            return status_id;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }



        /**
         * These accessors use upper-case names, but they write the lower-case fields acc_coupon,
         * acc_dc, acc_gc, acc_point and acc_va declared near the end of the class. Renaming either
         * side alone breaks the pairing.
         */
        public void setACC_COUPON(String ACC_COUPON){ this.acc_coupon=ACC_COUPON;}
        public void setACC_DC(String ACC_DC){this.acc_dc=ACC_DC;}
        public void setACC_GC(String ACC_GC){this.acc_gc=ACC_GC;}
        public void setACC_POINT(String ACC_POINT){this.acc_point=ACC_POINT;}
        public void setACC_VA(String ACC_VA){this.acc_va=ACC_VA;}
        /**
         * IS_PAID is the one field whose own name is upper-case; its getter and setter read and
         * write it directly, unlike the acc_ group above.
         */
        public void setIS_PAID(String IS_PAID){
            this.IS_PAID=IS_PAID;}
        public void setAddress(String address){this.address=address;}
        public void setAddressArriveFlag(String addressArriveFlag){this.addressArriveFlag=addressArriveFlag;}
        public void setApproveContent(String approveContent){this.approveContent=approveContent;}
        public void setAssociateId(String associateId){this.associateId=associateId;}
        public void setAutoDeliveredTime(String autoDeliveredTime){this.autoDeliveredTime=autoDeliveredTime;}
        public void setCancelAt(String cancelAt){this.cancelAt=cancelAt;}
        public void setCityId(String cityId){this.cityId=cityId;}
        public void setCodMethod(String codMethod){this.codMethod=codMethod;}
        public void setComplete_time(String complete_time){this.complete_time=complete_time;}
        public void setConsumePoint(String consumePoint){this.consumePoint=consumePoint;}
        public void setCountryId(String countryId){this.countryId=countryId;}
        public void setCreateAt(String createAt){this.createAt=createAt;}
        public void setDefaultConfig(String defaultConfig){this.defaultConfig=defaultConfig;}
        public void setDeliverTime(String deliverTime){this.deliverTime=deliverTime;}
        public void setDiscountAmount(String discountAmount){this.discountAmount=discountAmount;}
        public void setDistrictId(String districtId){this.districtId=districtId;}
        public void setExpressCompanyId(String expressCompanyId){this.expressCompanyId=expressCompanyId;}
        public void setExternalOrderId(String externalOrderId){this.externalOrderId=externalOrderId;}
        public void setExtraMessage(String extraMessage){this.extraMessage=extraMessage;}
        public void setFreightPromotionId(String freightPromotionId){this.freightPromotionId=freightPromotionId;}
        public void setHasWrittenHadoop(String hasWrittenHadoop){this.hasWrittenHadoop=hasWrittenHadoop;}
        public void setInnerDesc(String innerDesc){this.innerDesc=innerDesc;}
        public void setInviterInfo(String inviterInfo){this.inviterInfo=inviterInfo;}
        public void setInvoiceAmount(String invoiceAmount){this.invoiceAmount=invoiceAmount;}
        public void setInvoiceCotent(String invoiceCotent){this.invoiceCotent=invoiceCotent;}
        public void setInvoiceCotentName(String invoiceCotentName){this.invoiceCotentName=invoiceCotentName;}
        public void setInvoiceTitle(String invoiceTitle){this.invoiceTitle=invoiceTitle;}
        /**
         * invoiceType is one of the few int fields here, next to invoiceTypeName, which is a
         * string; the two are set independently and are not derived from each other.
         */
        public void setInvoiceType(int invoiceType){this.invoiceType=invoiceType;}
        public void setInvoiceTypeName(String invoiceTypeName){this.invoiceTypeName=invoiceTypeName;}
        public void setIsInvoice(String isInvoice){this.isInvoice=isInvoice;}
        public void setIsShowWineico(String isShowWineico){this.isShowWineico=isShowWineico;}
        public void setIsWjbank(String isWjbank){this.isWjbank=isWjbank;}
        public void setLoginType(String loginType){this.loginType=loginType;}
        public void setMobile(String mobile){this.mobile=mobile;}
        public void setMutexBussNo(String mutexBussNo){this.mutexBussNo=mutexBussNo;}
        public void setOnAmount(String onAmount){this.onAmount=onAmount;}
        public void setOrderAmount(String orderAmount){this.orderAmount=orderAmount;}
        public void setOrderDesc(String orderDesc){this.orderDesc=orderDesc;}
        public void setOrderId(String orderId){this.orderId=orderId;}
        public void setOrderProductInvoiceCal(String orderProductInvoiceCal){this.orderProductInvoiceCal=orderProductInvoiceCal;}
        public void setOrderStatusId(String orderStatusId){this.orderStatusId=orderStatusId;}
        public void setOrderType(String orderType){this.orderType=orderType;}
        public void setOrderWay(String orderWay){this.orderWay=orderWay;}
        public void setOrder_status(String order_status){this.order_status=order_status;}
        public void setOutUserId(String outUserId){this.outUserId=outUserId;}
        public void setPaidAmount(String paidAmount){this.paidAmount=paidAmount;}
        public void setPaidAt(String paidAt){this.paidAt=paidAt;}
        public void setParentOrderAmount(String parentOrderAmount){this.parentOrderAmount=parentOrderAmount;}
        public void setParentOrderId(String parentOrderId){this.parentOrderId=parentOrderId;}
        public void setParentProductsAmount(String parentProductsAmount){this.parentProductsAmount=parentProductsAmount;}
        public void setPaymentMethodId(String paymentMethodId){this.paymentMethodId=paymentMethodId;}
        public void setPoints(String points){this.points=points;}
        public void setPresaleAt(String presaleAt){this.presaleAt=presaleAt;}
        public void setProductDiscounts(String productDiscounts){this.productDiscounts=productDiscounts;}
        public void setProductsAmount(String productsAmount){this.productsAmount=productsAmount;}
        public void setPromotionCoupons(String promotionCoupons){this.promotionCoupons=promotionCoupons;}
        public void setPromotionCouponsSend(String promotionCouponsSend){this.promotionCouponsSend=promotionCouponsSend;}
        public void setPromotionFreeShipping(int promotionFreeShipping){this.promotionFreeShipping=promotionFreeShipping;}
        public void setPromotionId(int promotionId){this.promotionId=promotionId;}
        public void setPromotionPoints(String promotionPoints){this.promotionPoints=promotionPoints;}
        public void setPromotionPrice(String promotionPrice){this.promotionPrice=promotionPrice;}
        public void setPropotionPointsSend(String propotionPointsSend){this.propotionPointsSend=propotionPointsSend;}
        /**
         * provinceId is an int, while cityId and districtId are strings, so callers building a
         * region key must convert types themselves.
         */
        public void setProvinceId(int provinceId){this.provinceId=provinceId;}
        public void setReceiptDelayDay(String receiptDelayDay){this.receiptDelayDay=receiptDelayDay;}
        public void setReceiver(String receiver){this.receiver=receiver;}
        public void setRefundAmount(String refundAmount){this.refundAmount=refundAmount;}
        public void setRejectDate(String rejectDate){this.rejectDate=rejectDate;}
        public void setRejectStatus(String rejectStatus){this.rejectStatus=rejectStatus;}
        public void setReturnSwapFlag(String returnSwapFlag){this.returnSwapFlag=returnSwapFlag;}
        public void setReturnType(String returnType){this.returnType=returnType;}
        public void setScanFlag(String scanFlag){this.scanFlag=scanFlag;}
        public void setSellerAmount(String sellerAmount){this.sellerAmount=sellerAmount;}
        public void setSellerCouponAmount(String sellerCouponAmount){this.sellerCouponAmount=sellerCouponAmount;}
        public void setSellerDesc(String sellerDesc){this.sellerDesc=sellerDesc;}
        public void setSellerId(String sellerId){this.sellerId=sellerId;}
        public void setSellerLabel(String sellerLabel){this.sellerLabel=sellerLabel;}
        /**
         * sellerType is held as an int and returned unchanged; no mapping from code to label is
         * done in this class.
         */
        public void setSellerType(int sellerType){this.sellerType=sellerType;}
        public void setShippingFee(String shippingFee){this.shippingFee=shippingFee;}
        public void setShippingMethodId(String shippingMethodId){this.shippingMethodId=shippingMethodId;}
        public void setShippingMethodName(String shippingMethodName){this.shippingMethodName=shippingMethodName;}
        public void setShippingOption(String shippingOption){this.shippingOption=shippingOption;}
        public void setShippingOptionName(String shippingOptionName){this.shippingOptionName=shippingOptionName;}
        public void setShippingPhoneConfirm(String shippingPhoneConfirm){this.shippingPhoneConfirm=shippingPhoneConfirm;}
        /**
         * show_delay is kept as an int flag; only the values named in its field comment carry
         * meaning here, and nothing checks the range.
         */
        public void setShow_delay(int show_delay){this.show_delay=show_delay;}
        public void setSplitPackage(String splitPackage){this.splitPackage=splitPackage;}
        public void setSplitPercent(String splitPercent){this.splitPercent=splitPercent;}
        public void setStorageId(String storageId){this.storageId=storageId;}
        public void setTelphone(String telphone){this.telphone=telphone;}
        public void setUpdateAt(String updateAt){this.updateAt=updateAt;}
        public void setUserAgent(String userAgent){this.userAgent=userAgent;}
        public void setUserId(String userId){this.userId=userId;}
        public void setWineicopath(String wineicopath){this.wineicopath=wineicopath;}
        public void setZipCode(String zipCode){this.zipCode=zipCode;}
        public String getACC_COUPON(){return this.acc_coupon;}
        public String getACC_DC(){return this.acc_dc;}
        public String getACC_GC(){return this.acc_gc;}
        public String getACC_POINT(){return this.acc_point;}
        public String getACC_VA(){return this.acc_va;}
        public String getIS_PAID(){return this.IS_PAID;}
        public String getAddress(){return this.address;}
        public String getAddressArriveFlag(){return this.addressArriveFlag;}
        public String getApproveContent(){return this.approveContent;}
        public String getAssociateId(){return this.associateId;}
        public String getAutoDeliveredTime(){return this.autoDeliveredTime;}
        public String getCancelAt(){return this.cancelAt;}
        public String getCityId(){return this.cityId;}
        public String getCodMethod(){return this.codMethod;}
        public String getComplete_time(){return this.complete_time;}
        public String getConsumePoint(){return this.consumePoint;}
        public String getCountryId(){return this.countryId;}
        public String getCreateAt(){return this.createAt;}
        public String getDefaultConfig(){return this.defaultConfig;}
        public String getDeliverTime(){return this.deliverTime;}
        public String getDiscountAmount(){return this.discountAmount;}
        public String getDistrictId(){return this.districtId;}
        public String getExpressCompanyId(){return this.expressCompanyId;}
        public String getExternalOrderId(){return this.externalOrderId;}
        public String getExtraMessage(){return this.extraMessage;}
        public String getFreightPromotionId(){return this.freightPromotionId;}
        public String getHasWrittenHadoop(){return this.hasWrittenHadoop;}
        public String getInnerDesc(){return this.innerDesc;}
        public String getInviterInfo(){return this.inviterInfo;}
        public String getInvoiceAmount(){return this.invoiceAmount;}
        public String getInvoiceCotent(){return this.invoiceCotent;}
        public String getInvoiceCotentName(){return this.invoiceCotentName;}
        public String getInvoiceTitle(){return this.invoiceTitle;}
        public int getInvoiceType(){return this.invoiceType;}
        public String getInvoiceTypeName(){return this.invoiceTypeName;}
        public String getIsInvoice(){return this.isInvoice;}
        public String getIsShowWineico(){return this.isShowWineico;}
        public String getIsWjbank(){return this.isWjbank;}
        public String getLoginType(){return this.loginType;}
        public String getMobile(){return this.mobile;}
        public String getMutexBussNo(){return this.mutexBussNo;}
        /**
         * Returns onAmount passed through BigDecimalUtil.formatAmount rather than the raw string.
         * This field is separate from the on field that getPaidValue uses, so changing one does
         * not change the other.
         */
        public String getOnAmount(){
            return BigDecimalUtil.formatAmount(onAmount).toString();}
        /**
         * Returns orderAmount formatted by BigDecimalUtil.formatAmount, so the text can differ
         * from what setOrderAmount stored.
         */
        public String getOrderAmount(){
            return BigDecimalUtil.formatAmount(orderAmount).toString();}
        public String getOrderDesc(){return this.orderDesc;}
        public String getOrderId(){return this.orderId;}
        public String getOrderProductInvoiceCal(){return this.orderProductInvoiceCal;}
        public String getOrderStatusId(){return this.orderStatusId;}
        public String getOrderType(){return this.orderType;}
        public String getOrderWay(){return this.orderWay;}
        public String getOrder_status(){return this.order_status;}
        public String getOutUserId(){return this.outUserId;}
        /**
         * Returns paidAmount exactly as stored, with no formatting. Contrast with getPaidValue,
         * which is computed from on and cod.
         */
        public String getPaidAmount(){return this.paidAmount;}
        public String getPaidAt(){return this.paidAt;}
        public String getParentOrderAmount(){return this.parentOrderAmount;}
        public String getParentOrderId(){return this.parentOrderId;}
        public String getParentProductsAmount(){return this.parentProductsAmount;}
        public String getPaymentMethodId(){return this.paymentMethodId;}
        public String getPoints(){return this.points;}
        public String getPresaleAt(){return this.presaleAt;}
        public String getProductDiscounts(){return this.productDiscounts;}
        public String getProductsAmount(){return this.productsAmount;}
        public String getPromotionCoupons(){return this.promotionCoupons;}
        public String getPromotionCouponsSend(){return this.promotionCouponsSend;}
        public int getPromotionFreeShipping(){return this.promotionFreeShipping;}
        public int getPromotionId(){return this.promotionId;}
        public String getPromotionPoints(){return this.promotionPoints;}
        public String getPromotionPrice(){return this.promotionPrice;}
        public String getPropotionPointsSend(){return this.propotionPointsSend;}
        public int getProvinceId(){return this.provinceId;}
        public String getReceiptDelayDay(){return this.receiptDelayDay;}
        public String getReceiver(){return this.receiver;}
        public String getRefundAmount(){return this.refundAmount;}
        public String getRejectDate(){return this.rejectDate;}
        public String getRejectStatus(){return this.rejectStatus;}
        public String getReturnSwapFlag(){return this.returnSwapFlag;}
        public String getReturnType(){return this.returnType;}
        public String getScanFlag(){return this.scanFlag;}
        /**
         * Returns sellerAmount after FormatUitls.priceKeepTwo instead of the stored text. No
         * getter exposes the raw value, so callers always see the formatted form.
         */
        public String getSellerAmount(){
            return FormatUitls.priceKeepTwo(sellerAmount);
        }
        public String getSellerCouponAmount(){return this.sellerCouponAmount;}
        public String getSellerDesc(){return this.sellerDesc;}
        public String getSellerId(){return this.sellerId;}
        public String getSellerLabel(){return this.sellerLabel;}
        public int getSellerType(){return this.sellerType;}
        /**
         * Produces display text for the shipping fee, not the raw amount. For example,
         * promotionFreeShipping 0 with shippingFee "12.5" takes the priced branch, while a fee of
         * "0" or "-1" returns the free-shipping label. No getter returns the stored fee itself.
         */
        public String getShippingFee(){
            // The flag is tested first, so promotionFreeShipping 1 with a fee of "15" still yields
            // the free-shipping label. The fee is parsed as a float only for this comparison; the
            // priced branch formats the original string again.
            if (promotionFreeShipping==1||Parser.parseFloat(shippingFee)<=0){
                return "免运费";
            }
            // Prefixes the yen sign and a space to the formatted amount, so callers get
            // ready-to-show text and must not add their own currency mark.
            return "¥ " + BigDecimalUtil.formatAmount(shippingFee).toString();
            }
        public String getShippingMethodId(){return this.shippingMethodId;}
        public String getShippingMethodName(){return this.shippingMethodName;}
        public String getShippingOption(){return this.shippingOption;}
        public String getShippingOptionName(){return this.shippingOptionName;}
        public String getShippingPhoneConfirm(){return this.shippingPhoneConfirm;}
        public int getShow_delay(){return this.show_delay;}
        public String getSplitPackage(){return this.splitPackage;}
        public String getSplitPercent(){return this.splitPercent;}
        public String getStorageId(){return this.storageId;}
        public String getTelphone(){return this.telphone;}
        public String getUpdateAt(){return this.updateAt;}
        public String getUserAgent(){return this.userAgent;}
        public String getUserId(){return this.userId;}
        public String getWineicopath(){return this.wineicopath;}
        public String getZipCode(){return this.zipCode;}
        /**
         * The acc_ fields below are reached only through the upper-case accessors setACC_* and
         * getACC_*, never through lower-case ones.
         */
        private String acc_coupon;//优惠劵抵扣金额,
        private String acc_dc;	//帐户折扣支付额合计,
        private String acc_gc;	//礼金券支付额合计,
        private String acc_point;	//用户积分帐户,
        private String acc_va;	//增值帐户,
        private String IS_PAID;	//是否支付
        private String address;	//收货人地址,
        private String addressArriveFlag;	//验证地址是否送达
        private String approveContent;	//审查通过内容,
        private String associateId;	//关联订单号,
        private String cityId;
        private String codMethod;
        private String complete_time;
        private String countryId;	//国家,
        private String createAt;	//创建时间,
        private String defaultConfig;	//默认配置,
        private String deliverTime;	//期望配送时间,
        private String districtId;	//区县省市id格式,
        private String expressCompanyId;	//物流公司id,
        private String externalOrderId;	//外部订单编号,
        private String extraMessage;	//订单额外信息
        private String freightPromotionId;	//运费分享id,
        private String hasWrittenHadoop;
        private String innerDesc;	//内部信息,
        private String inviterInfo;	//邀请人信息,
        private String invoiceAmount;	//发票票面价格,
        private String invoiceCotent;	//发票内容,
        private String invoiceCotentName;
        private String invoiceTitle;	//发票抬头,
        private int invoiceType;	//发票类型,
        private String invoiceTypeName;
        private String isInvoice;	//是否开发票,
        private String isShowWineico;	//是否显示酒易理财,
        private String isWjbank;
        private String loginType;	//登录方式,
        private String mutexBussNo;	//业务互斥编号,
        /**
         * Exposed only through getOnAmount, which formats it. The field named on, used by
         * getPaidValue, is a different value.
         */
        private String onAmount;	//货到付款金额,
        private String orderAmount;	//订单商品总金额,
        private String orderDesc;	//订单描述,
        private String orderId;	//订单号,
        private String orderProductInvoiceCal;	//订单商品发票计算,
        private String orderStatusId;	//订单状态id,
        private String orderType;	//订单种类,
        private String orderWay;	//订单类型
        private String order_status;	//订单状态（简述）,
        private String outUserId;	//外部用户编号,
        private String paidAmount;	//已付款金额,
        private String paidAt;	////支付时间,
        private String parentOrderAmount;	//父订单合计金额,
        private String parentOrderId;	//父订单编号,
        private String parentProductsAmount;	//父订单商品合计金额,
        private String paymentMethodId;
        private String points;	//	积分,
        private String presaleAt;	//	预售时间,
        private String productDiscounts;	//	商品进行过优惠后的奖励,
        private String productsAmount;	//	商品合计，不包含折扣价格,
        private String promotionCoupons;	//	优惠券金额,
        private String promotionCouponsSend;	//	送出优惠劵,
        private int promotionId;
        private String promotionPoints;	//	推荐获得积分,
        private String promotionPrice;	//	促销成员额,
        private String propotionPointsSend;	//	送出积分,
        private int provinceId;	//	省份,
        private String receiptDelayDay;	//	签收延迟时间,
        private String receiver;	//	收货人名称,
        private String refundAmount;	//	退款合计金额,
        private String rejectDate;
        private String rejectStatus;	//	驳回状态（0 未驳回，1 驳回待处理， 2 冻结， 3 申请取消， 4 拒绝取消， 5 通过取消申请,
        private String returnSwapFlag;	//	返回交换标识,
        private String returnType;	//	退货原因描述,
        private String scanFlag;	//	扫描标识,
        /**
         * Only getSellerAmount reads this field, and it always returns the text after
         * FormatUitls.priceKeepTwo.
         */
        private String sellerAmount;	//	卖家分销金额,
        private String sellerCouponAmount;	//	卖家优惠卷额,
        private String sellerDesc;	//	卖家描述,
        private String sellerId;	//	卖家编号,
        private String sellerLabel;	//	卖家标签,
        private int sellerType;	//	卖家类型,
        /**
         * Read only by getShippingFee, which parses it for the comparison and formats it for
         * display; a value of zero or less is shown as the free-shipping label.
         */
        private String shippingFee;	//	运费总额,
        private String shippingMethodId;	//	配送方式,
        private String shippingMethodName;
        private String shippingOption;	//	物流配送标识,
        private String shippingOptionName;
        private String shippingPhoneConfirm;	//	物流手机确认码,
        private int show_delay;	//	收到货标识 1 已收到货 0 未收到,
        private String splitPackage;
        private String splitPercent;
        private String storageId;	//	所属仓库id,
        private String telphone;	//	电话号码,
        private String updateAt;	//	更新时间,
        private String userAgent;	//	浏览器信息,
        private String userId;	//	用户id,
        private String wineicopath;	//	酒易通路径,仅在酒易联盟商家有意义
        private String zipCode;	//	邮编,
    }

    public static class ORDERSHIPMENTEntity {
    }

    /**
     * One entry of the log list held in ORDERLOGS. It is a plain holder with no computed getters.
     * Every field is a string except status_id, which is an int.
     */
    public static class ORDERLOGSEntity {

        private String description;
        private String operate_date;
        private String operator_id;
        private String operator_name;
        private String status_cname;
        /**
         * status_id is an int code, while status_cname is held as separate text; nothing here
         * derives one from the other.
         */
        private int status_id;

        public void setDescription(String description) {
            this.description = description;
        }

        public void setOperate_date(String operate_date) {
            this.operate_date = operate_date;
        }

        public void setOperator_id(String operator_id) {
            this.operator_id = operator_id;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
        }

        public void setStatus_cname(String status_cname) {
            this.status_cname = status_cname;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }

        public String getDescription() {
            return description;
        }

        public String getOperate_date() {
            return operate_date;
        }

        public String getOperator_id() {
            return operator_id;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public String getStatus_cname() {
            return status_cname;
        }

        public int getStatus_id() {
            return status_id;
        }
    }

    /**
     * Items of the order, in two lists: plain products already in the shared item type, and
     * promotion groups whose raw products are converted to that type on demand. getProducts and
     * getmulProducts flatten these lists. getIdAndCount and getSelectedIdAndCount build
     * "id_quantity" strings over getProducts, while addCartParams builds JSON from the plain list
     * alone.
     */
    public static class ORDERITEMSEntity {

        /**
         * Plain items. getProducts puts these very objects into its result, so flags or quantities
         * a caller changes on them are seen by later calls.
         */
        private List<CommonProductsEntity> common_products;
        /**
         * Promotion groups, each holding its own raw product list. This field shares its name with
         * a field inside PromotionProductsEntity, but that one holds converted items, not groups.
         */
        private List<PromotionProductsEntity> promotion_products;

        /**
         * Stores the list reference as passed. A later getProducts adds its elements by reference,
         * not copies.
         */
        public void setCommon_products(List<CommonProductsEntity> common_products) {
            this.common_products = common_products;
        }

        /**
         * Replaces the group list as a whole; each group keeps its own converted-item list, so the
         * fresh groups build theirs on their next getPromotion_products call.
         */
        public void setPromotion_products(List<PromotionProductsEntity> promotion_products) {
            this.promotion_products = promotion_products;
        }

        public List<CommonProductsEntity> getCommon_products() {
            return common_products;
        }

        public List<PromotionProductsEntity> getPromotion_products() {
            return promotion_products;
        }

        /**
         * Serializes each plain product as an add-to-cart request and joins them into a JSON array
         * string. For example, two items with pids "10" and "11" and quantities 2 and 1 give an
         * array of two objects, in list order, each carrying its pid, promotion id "0" and its
         * quantity as a string.
         */
        public String addCartParams() {
            // The result when common_products is null or empty; getAddToCartParams returns the
            // same text when ORDERITEMS is missing, so callers see one empty form in both cases.
            String s = "[]";
            // Promotion groups are not consulted here, so an order whose items are only in
            // promotion groups still yields "[]".
            if (CollectionUtil.notEmpty(common_products)) {
                StringBuilder paramStr = new StringBuilder("[");
                for (CommonProductsEntity item : common_products) {
                    // A fresh request per item, so no value from one item can carry over to the
                    // next.
                    AddCartRequest request = new AddCartRequest();
                    request.setPid(item.getPid());
                    // Every item is sent with promotion id "0", even when it has its own
                    // promotion_id field; the item's promotion is not carried into the request.
                    request.setPromotion_id("0");
                    // The int quantity is turned into text by string concatenation. For example, 3
                    // becomes "3", and an item whose quantity was never set sends "0", its initial
                    // value.
                    request.setPur_quantity(""+item.getQuantity());
                    // A new Gson instance is made for each item. The keys and value forms in the
                    // JSON come from the fields of AddCartRequest.
                    Gson gson = new Gson();
                    String json = gson.toJson(request);
                    // Every object is followed by a comma; the one after the last object is
                    // removed below, after the loop.
                    paramStr.append(json.toString()).append(",");
                }
                // In this branch at least one object was appended, so the buffer is longer than
                // the opening bracket and its last character is the trailing comma. For example,
                // "[{a},{b}," becomes "[{a},{b}".
                if (paramStr.length() > 1) {
                    paramStr.deleteCharAt(paramStr.length() - 1);
                }
                // The closing bracket goes on after the comma is gone, giving a well-formed array
                // such as "[{a},{b}]".
                paramStr.append("]");
                s = paramStr.toString();
            }

            return s;
        }

        /**
         * One promotion group: its id, name and subtype, plus the raw products in it.
         * getPromotion_products converts those raw products into CommonProductsEntity objects and
         * keeps them, which is how a selection made on a converted item survives later calls.
         */
        public static class PromotionProductsEntity {
            /**
             * Raw items as received. getmulProducts returns these objects themselves, while
             * getPromotion_products works on copies of their values.
             */
            private List<productsBean> products;

            /**
             * Group-level promotion values. The converted items do not take these; each copy takes
             * promotion id, name and subtype from its own raw item instead.
             */
            private String promotion_id;
            private String promotion_name;
            private String promotion_subtype;

            /**
             * Holds the list built by getPromotion_products. It has no setter; setProducts clears
             * it so that the next call builds it again.
             */
            private List<CommonProductsEntity> promotion_products;

            public List<productsBean> getProducts() {
                return products;
            }

            /**
             * After a replacement, the next getPromotion_products call builds new copies with
             * selected false, so any selection made on the earlier copies is gone.
             */
            public void setProducts(List<productsBean> products) {
                this.products = products;
                this.promotion_products = null;
            }

            public void setPromotion_id(String promotion_id) {
                this.promotion_id = promotion_id;
            }

            public void setPromotion_name(String promotion_name) {
                this.promotion_name = promotion_name;
            }

            public void setPromotion_subtype(String promotion_subtype) {
                this.promotion_subtype = promotion_subtype;
            }

            public String getPromotion_id() {
                return promotion_id;
            }

            public String getPromotion_name() {
                return promotion_name;
            }

            public String getPromotion_subtype() {
                return promotion_subtype;
            }

            /**
             * Builds promotion_products from products on the first call and returns the same list
             * on later calls, so changes made to an item, including its selected flag, are kept.
             * A null or empty products list gives an empty list, never null.
             */
            public List<CommonProductsEntity> getPromotion_products() {
                if (promotion_products != null) {
                    return promotion_products;
                }
                // The list is assigned before it is filled, so an empty result is also kept. Later
                // calls return that same list until setProducts clears it.
                promotion_products = new ArrayList<CommonProductsEntity>();
                if (CollectionUtil.notEmpty(products)) {
                    // Copies keep the order of the raw list, and one copy is made per raw item,
                    // duplicates included.
                    for (productsBean entity : products) {
                        // A new object per raw item. The raw productsBean objects are never
                        // changed by this method, so changing a copy does not reach the raw list.
                        CommonProductsEntity temp = new CommonProductsEntity();

                        temp.setBusiness_type(entity.getBusiness_type());
                        temp.setEb_id(entity.getEb_id());
                        temp.setEb_name(entity.getEb_name());
                        temp.setEnglish_name(entity.getEnglish_name());
                        temp.setFinal_price(entity.getFinal_price());
                        temp.setPid(entity.getPid());
                        temp.setIs_gift(entity.getIs_gift());
                        temp.setShow_status(entity.getShow_status());
                        temp.setIs_virtual(entity.getIs_virtual());
                        // product_id on the copy is taken from the raw pid, not from the raw
                        // product_id. getIdAndCount and getSelectedIdAndCount therefore key
                        // promotion items by pid.
                        temp.setProduct_id(entity.getPid());
                        temp.setProduct_image(entity.getProduct_image());
                        // The raw getter has already added the image host prefix to a relative
                        // path. The copy's own getter adds it only when the prefix is absent, so
                        // the path is not prefixed twice. For example, a raw "p/1.jpg" is stored
                        // already prefixed and comes back unchanged.
                        temp.setProduct_main_image(entity.getProduct_main_image());
                        temp.setProduct_name(entity.getProduct_name());
                        // product_price, gift_pids, order_id, seller_amount_unit, show_flag and
                        // the raw product_id are not copied, so those values are absent on the
                        // converted item.
                        temp.setQuantity(entity.getQuantity());
                        temp.setSku_id(entity.getSku_id());

                        // Promotion values come from each raw item, not from this group's own
                        // fields, so items in one group may carry different promotion ids.
                        temp.setPromotion_id(entity.getPromotion_id());
                        temp.setPromotion_name(entity.getPromotion_name());
                        temp.setPromotion_subtype(entity.getPromotion_subtype());

                        promotion_products.add(temp);
                    }

                }
                return promotion_products;
            }
        }

        /**
         * The item type shared by plain products and converted promotion items. It carries a
         * public selected flag for selection and formats the image path and the price in its
         * getters.
         */
        public static class CommonProductsEntity {
            private int business_type;
            private int eb_id;
            private String eb_name;
            private String english_name;
            private String final_price;
            private String is_gift;
            private String is_virtual;
            private String pid;
            private String product_id;
            private String product_image;
            private String product_main_image;
            private String product_name;
            /**
             * Set only for plain items that arrive with a price; converted promotion items never
             * receive it, since getPromotion_products does not copy it.
             */
            private String product_price;
            private String promotion_id;
            private String promotion_name;
            private String promotion_subtype;
            /**
             * Starts at 0, so an item whose quantity is never set is serialized as "0" by
             * addCartParams and as "_0" by the id-count methods.
             */
            private int quantity=0;
            private int show_status;
            private String sku_id;

            /**
             * Read by getIdAndCount and getSelectedIdAndCount; items with a null or empty value
             * are left out of those strings. For plain items this is the product_id field itself,
             * which may differ from the pid used by addCartParams.
             */
            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }
            /**
             * Public and without accessors. getSelectedIdAndCount reads it directly, and it starts
             * false on every new object, including each fresh promotion copy.
             */
            public boolean selected=false;

            public void setBusiness_type(int business_type) {
                this.business_type = business_type;
            }

            public void setEb_id(int eb_id) {
                this.eb_id = eb_id;
            }

            public void setEb_name(String eb_name) {
                this.eb_name = eb_name;
            }

            public void setEnglish_name(String english_name) {
                this.english_name = english_name;
            }

            public void setFinal_price(String final_price) {
                this.final_price = final_price;
            }

            public void setIs_gift(String is_gift) {
                this.is_gift = is_gift;
            }

            public void setIs_virtual(String is_virtual) {
                this.is_virtual = is_virtual;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setProduct_image(String product_image) {
                this.product_image = product_image;
            }

            public void setProduct_main_image(String product_main_image) {
                this.product_main_image = product_main_image;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setProduct_price(String product_price) {
                this.product_price = product_price;
            }

            public void setPromotion_id(String promotion_id) {
                this.promotion_id = promotion_id;
            }

            public void setPromotion_name(String promotion_name) {
                this.promotion_name = promotion_name;
            }

            public void setPromotion_subtype(String promotion_subtype) {
                this.promotion_subtype = promotion_subtype;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public void setShow_status(int show_status) {
                this.show_status = show_status;
            }

            public void setSku_id(String sku_id) {
                this.sku_id = sku_id;
            }

            public int getBusiness_type() {
                return business_type;
            }

            public int getEb_id() {
                return eb_id;
            }

            public String getEb_name() {
                return eb_name;
            }

            public String getEnglish_name() {
                return english_name;
            }

            public String getFinal_price() {
                return final_price;
            }

            public String getIs_gift() {
                return is_gift;
            }

            public String getIs_virtual() {
                return is_virtual;
            }

            public String getPid() {
                return pid;
            }

            public String getProduct_image() {
                return product_image;
            }

            public String getProduct_main_image() {
                // Adds the image host prefix unless the stored path already contains it. A null
                // path stays null. For example, "p/1.jpg" gets the prefix, while a path that
                // already has it is returned unchanged.
                if(product_main_image!=null&&!product_main_image.contains("http://img1.shop.example/")){
                    return "http://img1.shop.example/" + product_main_image;
                }
                return product_main_image;
            }

            public String getProduct_name() {
                return product_name;
            }

            /**
             * Returns display text, a yen sign and a space before the amount formatted by
             * BigDecimalUtil.formatAmount, not the stored string; final_price, by contrast, is
             * returned as stored.
             */
            public String getProduct_price() {
                return "¥ " + BigDecimalUtil.formatAmount(product_price).toString();
            }

            public String getPromotion_id() {
                return promotion_id;
            }

            public String getPromotion_name() {
                return promotion_name;
            }

            public String getPromotion_subtype() {
                return promotion_subtype;
            }

            public int getQuantity() {
                return quantity;
            }

            public int getShow_status() {
                return show_status;
            }

            public String getSku_id() {
                return sku_id;
            }
        }

        /**
         * Raw item inside a promotion group. getmulProducts returns these objects as they are, and
         * getPromotion_products copies their values into CommonProductsEntity objects.
         */
        public static class productsBean {
            private int business_type;

            private int eb_id;
            private String eb_name;
            private String english_name;
            private String final_price;
            /**
             * Typed as Object, so whatever value it holds is kept as is; it is not copied into
             * converted items.
             */
            private Object gift_pids;
            private String is_gift;
            private String is_virtual;
            private String order_id;
            private String pid;
            /**
             * Not used by the conversion, which fills the copy's product_id from pid; this value
             * stays only on the raw item.
             */
            private String product_id;
            private String product_image;
            private String product_main_image;
            private String product_name;
            private String product_price;
            private String promotion_id;
            private String promotion_name;
            private String promotion_subtype;
            private int quantity;
            private String seller_amount_unit;
            private String show_flag;
            private int show_status;
            private String sku_id;

            public int getBusiness_type() {
                return business_type;
            }

            public void setBusiness_type(int business_type) {
                this.business_type = business_type;
            }

            public int getEb_id() {
                return eb_id;
            }

            public void setEb_id(int eb_id) {
                this.eb_id = eb_id;
            }

            public String getEb_name() {
                return eb_name;
            }

            public void setEb_name(String eb_name) {
                this.eb_name = eb_name;
            }

            public String getEnglish_name() {
                return english_name;
            }

            public void setEnglish_name(String english_name) {
                this.english_name = english_name;
            }

            public String getFinal_price() {
                return final_price;
            }

            public void setFinal_price(String final_price) {
                this.final_price = final_price;
            }

            public Object getGift_pids() {
                return gift_pids;
            }

            public void setGift_pids(Object gift_pids) {
                this.gift_pids = gift_pids;
            }

            public String getIs_gift() {
                return is_gift;
            }

            public void setIs_gift(String is_gift) {
                this.is_gift = is_gift;
            }

            public String getIs_virtual() {
                return is_virtual;
            }

            public void setIs_virtual(String is_virtual) {
                this.is_virtual = is_virtual;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getProduct_image() {
                return product_image;
            }

            public void setProduct_image(String product_image) {
                this.product_image = product_image;
            }

            public String getProduct_main_image() {
                // Same prefixing rule as the shared item type. The conversion calls this getter,
                // so copies receive the already-prefixed path.
                if(product_main_image!=null&&!product_main_image.contains("http://img1.shop.example/")){
                    return "http://img1.shop.example/" + product_main_image;
                }
                return product_main_image;
            }

            public void setProduct_main_image(String product_main_image) {
                this.product_main_image = product_main_image;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getProduct_price() {
                return product_price;
            }

            public void setProduct_price(String product_price) {
                this.product_price = product_price;
            }

            public String getPromotion_id() {
                return promotion_id;
            }

            public void setPromotion_id(String promotion_id) {
                this.promotion_id = promotion_id;
            }

            public String getPromotion_name() {
                return promotion_name;
            }

            public void setPromotion_name(String promotion_name) {
                this.promotion_name = promotion_name;
            }

            public String getPromotion_subtype() {
                return promotion_subtype;
            }

            public void setPromotion_subtype(String promotion_subtype) {
                this.promotion_subtype = promotion_subtype;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public String getSeller_amount_unit() {
                return seller_amount_unit;
            }

            public void setSeller_amount_unit(String seller_amount_unit) {
                this.seller_amount_unit = seller_amount_unit;
            }

            public String getShow_flag() {
                return show_flag;
            }

            public void setShow_flag(String show_flag) {
                this.show_flag = show_flag;
            }

            public int getShow_status() {
                return show_status;
            }

            public void setShow_status(int show_status) {
                this.show_status = show_status;
            }

            public String getSku_id() {
                return sku_id;
            }

            public void setSku_id(String sku_id) {
                this.sku_id = sku_id;
            }
        }

        /**
         * Flattens the raw items of every promotion group into a new list, in group order. Plain
         * products are not included. The elements are the raw objects themselves, so changes to
         * them show in the groups. Never returns null.
         */
        public List<productsBean> getmulProducts() {
          List<productsBean> products=new ArrayList<>();
            // Without promotion groups the loop is skipped and the empty list is returned.
            if(CollectionUtil.notEmpty(promotion_products)){
                for (PromotionProductsEntity entity:promotion_products){
                    // Groups whose raw list is null or empty are skipped, so they add nothing and
                    // cause no exception.
                    if (CollectionUtil.notEmpty(entity.getProducts())) products.addAll(entity.getProducts());
                 }
            }
            return products;
        }

        /**
         * Returns a new list holding every common product first, in order, then the items of each
         * promotion group in group order. Common items are the same objects held in
         * common_products. Promotion items are the copies held by getPromotion_products, which
         * runs twice per group here, once for the check and once for the add. Never returns null.
         */
        public List<CommonProductsEntity> getProducts() {
            // A new list per call, so adding to or removing from the result does not change
            // common_products or any group.
            List<CommonProductsEntity> productAll = new ArrayList<CommonProductsEntity>();

            if (CollectionUtil.notEmpty(common_products)) {
                productAll.addAll(common_products);
            }

            // Promotion items follow the plain ones. For example, two plain items and one group of
            // three give a list of five, with the group's copies in the last three places.
            if (CollectionUtil.notEmpty(promotion_products)) {
                for (PromotionProductsEntity promotionProductsEntity : promotion_products) {
                    // Both calls return the same held list, so the list checked here is the list
                    // added on the next line.
                    if (CollectionUtil.notEmpty(promotionProductsEntity.getPromotion_products())) {
                        productAll.addAll(promotionProductsEntity.getPromotion_products());
                    }
                }
            }
            return productAll;
        }

        /**
         * Builds "productId_quantity" pairs joined by "^" over getProducts, skipping items with a
         * null or empty product id. For example, ids 101 and 205 with quantities 2 and 1 give
         * "101_2^205_1". Returns an empty string when there are no products or none has an id.
         * getProducts is called twice.
         */
        public String getIdAndCount() {
            StringBuilder sb = new StringBuilder();
            // This getProducts call only tests for emptiness; it builds a full merged list that is
            // then discarded.
            if (!CollectionUtil.notEmpty(getProducts())) {
                return sb.toString();
            }

            // Building the list again is harmless because promotion copies are kept by each group
            // and plain items are the same objects, so both calls yield the same elements.
            List<CommonProductsEntity> productsEntity = getProducts();

            for (CommonProductsEntity product : productsEntity) {
                // Items without a product id are skipped. Plain items must have product_id set
                // themselves, while promotion copies have it filled from pid.
                if (!TextUtils.isEmpty(product.getProduct_id())) {
                    // Each pair is followed by "^". For example, id 7 with quantity 4 appends
                    // "7_4^".
                    sb.append(product.getProduct_id()).append("_").append(product.getQuantity() + "").append("^");
                }

            }
            // Drops the trailing "^" when anything was appended. For example, "7_4^" becomes
            // "7_4"; when nothing qualified, the buffer stays empty and the result is "".
            if (!TextUtils.isEmpty(sb.toString()) && sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            return sb.toString();
        }

        /**
         * Same format as getIdAndCount, but only for items whose selected flag is true.
         */
        public String getSelectedIdAndCount() {
            StringBuilder sb = new StringBuilder();
            // As in getIdAndCount, this call serves only as an emptiness check; the next call
            // builds the list that is iterated.
            if (!CollectionUtil.notEmpty(getProducts())) {
                return sb.toString();
            }

            List<CommonProductsEntity> productsEntity = getProducts();

            for (CommonProductsEntity product : productsEntity) {
                // Selections set by a caller on objects taken from getProducts are seen here,
                // because both calls return those same objects. An item needs both a product id
                // and selected true. For example, ids 3 and 9 with only 9 selected and quantity 2
                // give "9_2".
                if (!TextUtils.isEmpty(product.getProduct_id()) && product.selected) {
                    sb.append(product.getProduct_id()).append("_").append(product.getQuantity() + "").append("^");
                }

            }
            // Removes the last "^"; when no item is selected, the result is the empty string.
            if (!TextUtils.isEmpty(sb.toString()) && sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            return sb.toString();
        }
    }

    /**
     * Plain holder for one product entry with pid, promotion id and purchase quantity. It has no
     * logic of its own. It differs from the request built in addCartParams in holding the
     * promotion id as an int, not a string.
     */
    public static class ProductJsonEntity {
        private String pid;
        /**
         * An int, so it defaults to 0 when never set, whereas addCartParams writes the string "0"
         * into its request.
         */
        private int promotion_id;
        private String pur_quantity;

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setPromotion_id(int promotion_id) {
            this.promotion_id = promotion_id;
        }

        public void setPur_quantity(String pur_quantity) {
            this.pur_quantity = pur_quantity;
        }

        public String getPid() {
            return pid;
        }

        public int getPromotion_id() {
            return promotion_id;
        }

        public String getPur_quantity() {
            return pur_quantity;
        }
    }
}
