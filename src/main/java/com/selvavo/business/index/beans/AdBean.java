/*
 * Holds one advertisement record with string fields set through setters and read through getters,
 * as filled from the board query responses. dealClick pulls a product id out of the ad link and
 * opens the product detail screen for it. getImageUrl turns the stored relative image path into a
 * full address.
 */
package com.selvavo.business.index.beans;

import android.content.Context;
import android.text.TextUtils;

import com.selvavo.R;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.annotations.AdapterItemInfo;

/**
 *
 * 首页广告数据
 *
 */
public class AdBean {

	@AdapterItemInfo(viewId = R.id.name)
	private String ad_source_title;
	private String ad_schedule_id;
	private String ad_source_imgpath;
	private String ad_space_id;
	private String p_ad_source_id;
	private String ad_source_id;
	private String ad_schedule_name;
	private String ad_source_margin_left;
	private String ad_schedule_num;
	private String ad_source_margin_top;
	private String ad_source_description;
	private String ad_source_width;
	private String ad_source_url;
	private String ad_source_high;
	private String ad_source_resource;

	/**
	 * Acts only when the link is non-empty and contains "pid"; any other link is ignored and
	 * nothing opens.
	 */
	public void dealClick(Context context) {
		if (!TextUtils.isEmpty(ad_source_url)
				&& ad_source_url.indexOf("pid") != -1) {
			// The id starts four characters after the start of "pid", which skips "pid" plus one
			// separator. For "item/pid/12345.html" the start is 5 + 4 = 9 and the last dot is at
			// 14, giving "12345".
			int start = ad_source_url.indexOf("pid") + 4;
			int end = ad_source_url.lastIndexOf(".");
			// With no dot after the id, as in "x?pid=77", lastIndexOf returns -1, so the id runs
			// to the end of the link and comes out as "77".
			if (end < start) {
				end = ad_source_url.length();
			}
			String pid = ad_source_url.substring(start, end);
			LogCat.e("pid --- " + pid);
			// An empty id, such as from a link ending in "pid=", opens nothing.
			if (!TextUtils.isEmpty(pid)) {
				context.startActivity(ProductDetailActivity.createIntent(
						context, pid));
			}
		}
	}

	/**
	 * Returns "" rather than null when there is no path, so callers always get a string; otherwise
	 * the path is appended to a fixed image host.
	 */
	public String getImageUrl() {
		return TextUtils.isEmpty(ad_source_imgpath) ? "" : "http://img1.shop.example/" + ad_source_imgpath;
	}

	public void setAd_schedule_id(String ad_schedule_id) {
		this.ad_schedule_id = ad_schedule_id;
	}

	public void setAd_source_imgpath(String ad_source_imgpath) {
		this.ad_source_imgpath = ad_source_imgpath;
	}

	public void setAd_space_id(String ad_space_id) {
		this.ad_space_id = ad_space_id;
	}

	public void setP_ad_source_id(String p_ad_source_id) {
		this.p_ad_source_id = p_ad_source_id;
	}

	public void setAd_source_id(String ad_source_id) {
		this.ad_source_id = ad_source_id;
	}

	public void setAd_schedule_name(String ad_schedule_name) {
		this.ad_schedule_name = ad_schedule_name;
	}

	public void setAd_source_margin_left(String ad_source_margin_left) {
		this.ad_source_margin_left = ad_source_margin_left;
	}

	public void setAd_schedule_num(String ad_schedule_num) {
		this.ad_schedule_num = ad_schedule_num;
	}

	public void setAd_source_margin_top(String ad_source_margin_top) {
		this.ad_source_margin_top = ad_source_margin_top;
	}

	public void setAd_source_description(String ad_source_description) {
		this.ad_source_description = ad_source_description;
	}

	public void setAd_source_width(String ad_source_width) {
		this.ad_source_width = ad_source_width;
	}

	public void setAd_source_url(String ad_source_url) {
		this.ad_source_url = ad_source_url;
	}

	public void setAd_source_high(String ad_source_high) {
		this.ad_source_high = ad_source_high;
	}

	public void setAd_source_resource(String ad_source_resource) {
		this.ad_source_resource = ad_source_resource;
	}

	public void setAd_source_title(String ad_source_title) {
		this.ad_source_title = ad_source_title;
	}

	public String getAd_schedule_id() {
		return ad_schedule_id;
	}

	public String getAd_schedule_name() {
		return ad_schedule_name;
	}

	public String getAd_schedule_num() {
		return ad_schedule_num;
	}

	public String getAd_source_description() {
		return ad_source_description;
	}

	public String getAd_source_high() {
		return ad_source_high;
	}

	public String getAd_source_id() {
		return ad_source_id;
	}

	public String getAd_source_imgpath() {
		return ad_source_imgpath;
	}

	public String getAd_source_margin_left() {
		return ad_source_margin_left;
	}

	public String getAd_source_margin_top() {
		return ad_source_margin_top;
	}

	public String getAd_source_resource() {
		return ad_source_resource;
	}

	public String getAd_source_title() {
		return ad_source_title;
	}

	public String getAd_source_url() {
		return ad_source_url;
	}

	public String getAd_source_width() {
		return ad_source_width;
	}

	public String getAd_space_id() {
		return ad_space_id;
	}

	public String getP_ad_source_id() {
		return p_ad_source_id;
	}
}
