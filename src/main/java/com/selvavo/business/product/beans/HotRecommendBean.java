/*
 * Holds the recommended products of one reply along with its message and status texts, and turns
 * raw product fields into display values. ResultEntity adds a currency sign to the sale price,
 * builds a sized image URL on a fixed host, and parses its sell_point_label JSON text into
 * SellLabel objects, keeping only the first. SellLabel decides from its time strings whether it
 * should show.
 */
package com.selvavo.business.product.beans;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvavo.R;
import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.FormatUitls;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.Parser;
import com.selvavo.utils.annotations.AdapterItemInfo;

import java.lang.reflect.Type;
import java.util.List;

public class HotRecommendBean {

	private String message;

	private String status;

	private String methodName;

	private String serviceName;

	private List<ResultEntity> result;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setResult(List<ResultEntity> result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public List<ResultEntity> getResult() {
		return result;
	}

	public static class ResultEntity {

		private String pid;

		@AdapterItemInfo(viewId = R.id.price, needDealData = true)
		private String sale_price;

		private String image_src;

		private String english_name;

		@AdapterItemInfo(viewId = R.id.name)
		private String product_name;

		private String sell_point_label;

		private String mobile_price;

		public void setPid(String pid) {
			this.pid = pid;
		}

		public void setSale_price(String sale_price) {
			this.sale_price = sale_price;
		}

		public void setImage_src(String image_src) {
			this.image_src = image_src;
		}

		public void setEnglish_name(String english_name) {
			this.english_name = english_name;
		}

		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}

		public String getPid() {
			return pid;
		}

		/**
		 * Adds the ￥ sign in front of the BigDecimalUtil.formatAmount result on each call; the
		 * stored field stays raw.
		 */
		public String getSale_price() {
			return "￥" + BigDecimalUtil.formatAmount(sale_price).toString();
		}

		/**
		 * Builds the address on each call as host plus stored path plus a !300x300 suffix, e.g.
		 * a/b.jpg becomes the host followed by a/b.jpg!300x300.
		 */
		public String getImage_src() {
			return "http://img1.wineshop.example/" + image_src + "!300x300";
		}

		public String getEnglish_name() {
			return english_name;
		}

		public String getProduct_name() {
			return product_name;
		}

		/**
		 * Parses the stored JSON array text anew on each call and returns only its first
		 * SellLabel; empty text, an empty array or a logged parse failure give null.
		 */
		public SellLabel getSell_point_label() {
			if (TextUtils.isEmpty(sell_point_label))
				return null;
			SellLabel sellLabel = null;
			Gson gson = new Gson();
			Type type = new TypeToken<List<SellLabel>>() {
			}.getType();
			try {
				List<SellLabel> labels = gson.fromJson(sell_point_label, type);
				if (CollectionUtil.notEmpty(labels)) {
					sellLabel = labels.get(0);
				}
			} catch (Exception e) {
				LogCat.e("解析sell_point_label 失败 ＝ " + e.getMessage());
			}

			return sellLabel;
		}

		public void setSell_point_label(String sell_point_label) {
			this.sell_point_label = sell_point_label;
		}

		public String getMobile_price() {
			return mobile_price;
		}

		public void setMobile_price(String mobile_price) {
			this.mobile_price = mobile_price;
		}

		public boolean isMobilePrice() {
			// True only for non-empty text that Parser.parseDouble reads as above zero, so "0" or
			// "0.00" give false.
			return !TextUtils.isEmpty(mobile_price) && Parser.parseDouble(mobile_price) > 0;
		}

	}

	public class SellLabel {
		private String picture;
		private String label_name;
		private String apply_to;
		private String end_time;
		private String start_time;

		/**
		 * end_time takes precedence: with it, the label shows only while it is later than now;
		 * with only start_time, it shows once that time is at or before now; with neither, never.
		 * Both sides become longs through FormatUitls.onlyKeepNum, so the test only holds when the
		 * stored times keep their digits in the same layout as the formatted current time.
		 */
		public boolean isShow() {
			boolean isShow = false;
			long currentTime = FormatUitls.onlyKeepNum(FormatUitls.formatDateYMDHMSs(System.currentTimeMillis()));
			if (!TextUtils.isEmpty(end_time)) {
				long end_timel = FormatUitls.onlyKeepNum(end_time);
				isShow = end_timel - currentTime > 0;
			} else if (!TextUtils.isEmpty(start_time)) {
				long start_timel = FormatUitls.onlyKeepNum(start_time);
				isShow = start_timel - currentTime <= 0;
			}
			return isShow;
		}

		/**
		 * Returns a flag rather than the raw value: true only when apply_to parses to 2 or 3.
		 */
		public boolean getApply_to() {
			boolean isShow = false;
			if (!TextUtils.isEmpty(apply_to)) {
				int applyTo = Parser.parseInt(apply_to);
				isShow = applyTo == 2 || applyTo == 3;
			}
			return isShow;
		}

		public void setApply_to(String apply_to) {
			this.apply_to = apply_to;
		}

		public String getEnd_time() {
			return end_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public String getLabel_name() {
			return label_name;
		}

		public void setLabel_name(String label_name) {
			this.label_name = label_name;
		}

		public String getPicture() {
			// Adds the host only when it is not already present and stores the result, so repeated
			// calls never prefix twice; empty or null values pass through.
			if (!TextUtils.isEmpty(picture) && !picture.contains("http://img1.wineshop.example/")) {
				picture = "http://img1.wineshop.example/" + picture;
			}
			return picture;
		}

		public void setPicture(String picture) {
			this.picture = picture;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}
	}

}
