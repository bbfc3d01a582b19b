/*
 * Holds one user address together with the invoice, payment, shipping method and shipping time
 * choices tied to it, all kept as strings behind plain setters and getters. A few getters derive
 * values instead of returning a field: getIs_default and getType convert their strings with
 * Parser.parseInt, and getLocation joins the city, district and street text. The class implements
 * Parcelable, so writeToParcel and the Parcel constructor must list the fields in the same order
 * for an instance to be passed intact between Android components.
 */
package com.selvavo.business.user.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvavo.utils.LogCat;
import com.selvavo.utils.Parser;

public class AddressBean implements Parcelable {

	private String address_detail;// 街道地址
	/**
	 * Starts as an empty string rather than null, so code that reads the id before any setter runs
	 * gets a non-null value.
	 */
	private String address_id = "";// 地址id
	private String address_name;// 地址名称
	private String city_id;// 市id
	/**
	 * city_name and district_name start as empty strings, so getLocation does not insert the text
	 * null for them when their setters were never called.
	 */
	private String city_name = "";// 市名
	private String create_at;// 创建时间
	private String district_id;// 区id
	private String district_name = "";// 区名
	private String invoice_category_id;// 发票类型id
	private String invoice_category_name;// 发票类型名
	private String invoice_content;// 发票内容
	private String invoice_type_id;// 发票种类id
	private String invoice_type_name;// 发票种类名
	private String is_default;// 是否是默认地址
	private String mobile;// 手机号
	private String payment_method_id;// 付款方式id
	private String payment_method_name;// 付款方式名
	private String phone;// 电话
	private String postcode;// 邮编
	private String province_id;// 省id
	private String province_name;// 省名
	private String receiver;// 收货人
	private String shipping_method_id;// 配送方式
	private String shipping_method_name;// 配送方式名称
	private String shipping_time_id;// 配送时间id
	private String shipping_time_name;// 配送时间
	private String status;// 是否有效（0:有效，1:无效）
	/**
	 * Kept as text; getType turns it into an int with Parser.parseInt, and the default "0" is what
	 * gets parsed when setType is never called.
	 */
	private String type = "0";// 0:表示详细地址（离线配送）
								// 1:自提地址
	private String update_at;// 更新时间
	private String user_id;// 用户id
	// json 缺少的字段
	private String location;

	public void setAddress_detail(String address_detail) {
		this.address_detail = address_detail;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public void setAddress_name(String address_name) {
		this.address_name = address_name;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	public void setInvoice_category_id(String invoice_category_id) {
		this.invoice_category_id = invoice_category_id;
	}

	public void setInvoice_category_name(String invoice_category_name) {
		this.invoice_category_name = invoice_category_name;
	}

	public void setInvoice_content(String invoice_content) {
		this.invoice_content = invoice_content;
	}

	public void setInvoice_type_id(String invoice_type_id) {
		this.invoice_type_id = invoice_type_id;
	}

	public void setInvoice_type_name(String invoice_type_name) {
		this.invoice_type_name = invoice_type_name;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPayment_method_id(String payment_method_id) {
		this.payment_method_id = payment_method_id;
	}

	public void setPayment_method_name(String payment_method_name) {
		this.payment_method_name = payment_method_name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setShipping_method_id(String shipping_method_id) {
		this.shipping_method_id = shipping_method_id;
	}

	public void setShipping_method_name(String shipping_method_name) {
		this.shipping_method_name = shipping_method_name;
	}

	public void setShipping_time_id(String shipping_time_id) {
		this.shipping_time_id = shipping_time_id;
	}

	public void setShipping_time_name(String shipping_time_name) {
		this.shipping_time_name = shipping_time_name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getAddress_detail() {
		return address_detail;
	}

	public String getAddress_id() {
		return address_id;
	}

	public String getAddress_name() {
		return address_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public String getInvoice_category_id() {
		return invoice_category_id;
	}

	public String getInvoice_category_name() {
		return invoice_category_name;
	}

	public String getInvoice_content() {
		return invoice_content;
	}

	public String getInvoice_type_id() {
		return invoice_type_id;
	}

	public String getInvoice_type_name() {
		return invoice_type_name;
	}

	/**
	 * Returns the default flag as an int by passing the raw string to Parser.parseInt, so callers
	 * compare numbers while the field and the parcel keep the original text.
	 */
	public int getIs_default() {
		return Parser.parseInt(is_default);
	}

	public String getMobile() {
		return mobile;
	}

	public String getPayment_method_id() {
		return payment_method_id;
	}

	public String getPayment_method_name() {
		return payment_method_name;
	}

	public String getPhone() {
		return phone;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getProvince_id() {
		return province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getShipping_method_id() {
		return shipping_method_id;
	}

	public String getShipping_method_name() {
		return shipping_method_name;
	}

	public String getShipping_time_id() {
		return shipping_time_id;
	}

	public String getShipping_time_name() {
		return shipping_time_name;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Same conversion as getIs_default: the stored string, "0" unless setType replaced it, goes
	 * through Parser.parseInt.
	 */
	public int getType() {
		return Parser.parseInt(type);
	}

	public String getUpdate_at() {
		return update_at;
	}

	public String getUser_id() {
		return user_id;
	}

	/**
	 * Concatenates city, district and street with no separator; for example city "A", district "B"
	 * and detail "C" give "ABC". City and district start as empty strings, but an unset
	 * address_detail is null, and Java string concatenation then appends the four letters null.
	 */
	public String getLocation() {
		return city_name + district_name + address_detail;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.address_detail);
		dest.writeString(this.address_id);
		dest.writeString(this.address_name);
		dest.writeString(this.city_id);
		dest.writeString(this.city_name);
		dest.writeString(this.create_at);
		dest.writeString(this.district_id);
		dest.writeString(this.district_name);
		dest.writeString(this.invoice_category_id);
		dest.writeString(this.invoice_category_name);
		dest.writeString(this.invoice_content);
		dest.writeString(this.invoice_type_id);
		dest.writeString(this.invoice_type_name);
		dest.writeString(this.is_default);
		dest.writeString(this.mobile);
		dest.writeString(this.payment_method_id);
		dest.writeString(this.payment_method_name);
		dest.writeString(this.phone);
		dest.writeString(this.postcode);
		dest.writeString(this.province_id);
		dest.writeString(this.province_name);
		dest.writeString(this.receiver);
		dest.writeString(this.shipping_method_id);
		dest.writeString(this.shipping_method_name);
		dest.writeString(this.shipping_time_id);
		dest.writeString(this.shipping_time_name);
		dest.writeString(this.status);
		dest.writeString(this.type);
		dest.writeString(this.update_at);
		dest.writeString(this.user_id);
		dest.writeString(this.location);
	}

	/**
	 * Used when a bean is built up through setters; the field initializers still give address_id,
	 * city_name and district_name empty strings and type "0".
	 */
	public AddressBean() {
	}

	/**
	 * Rebuilds an instance by reading strings in exactly the order writeToParcel wrote them. The
	 * values read here replace the field defaults, so a null that was written comes back as null,
	 * even for fields that normally start as "".
	 */
	protected AddressBean(Parcel in) {
		this.address_detail = in.readString();
		this.address_id = in.readString();
		this.address_name = in.readString();
		this.city_id = in.readString();
		this.city_name = in.readString();
		this.create_at = in.readString();
		this.district_id = in.readString();
		this.district_name = in.readString();
		this.invoice_category_id = in.readString();
		this.invoice_category_name = in.readString();
		this.invoice_content = in.readString();
		this.invoice_type_id = in.readString();
		this.invoice_type_name = in.readString();
		this.is_default = in.readString();
		this.mobile = in.readString();
		this.payment_method_id = in.readString();
		this.payment_method_name = in.readString();
		this.phone = in.readString();
		this.postcode = in.readString();
		this.province_id = in.readString();
		this.province_name = in.readString();
		this.receiver = in.readString();
		this.shipping_method_id = in.readString();
		this.shipping_method_name = in.readString();
		this.shipping_time_id = in.readString();
		this.shipping_time_name = in.readString();
		this.status = in.readString();
		this.type = in.readString();
		this.update_at = in.readString();
		this.user_id = in.readString();
		this.location = in.readString();
	}

	/**
	 * Entry point the Android framework uses to recreate AddressBean objects from a parcel;
	 * createFromParcel delegates to the protected constructor, and newArray allocates an array of
	 * the given size with null slots.
	 */
	public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
		public AddressBean createFromParcel(Parcel source) {
			return new AddressBean(source);
		}

		public AddressBean[] newArray(int size) {
			return new AddressBean[size];
		}
	};

	/**
	 * Returns nothing despite its name: it formats province, city and district as id-name pairs,
	 * so ids p1, c1, d1 with names P, C, D give "p1-P; c1-C; d1-D", and sends that line to
	 * LogCat.e after a fixed prefix.
	 */
	public void getStringInfo() {
		String p_id = province_id;
		String p_name = province_name;

		String c_id = city_id;
		String c_name = city_name;

		String d_id = district_id;
		String d_name = district_name;

		String info = p_id + "-" + p_name + "; " + c_id + "-" + c_name + "; "
				+ d_id + "-" + d_name;

		LogCat.e("添加地址 ＝ " + info);
	}

}
