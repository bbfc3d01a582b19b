/*
 * Represents one page of a user's favorite products: a total count, paging fields and a list of
 * FavoritesEntity rows. Each row keeps its product fields as strings, adds two booleans, mode and
 * isSelected, that start false, and turns its image path into a full address when read. getCount
 * and getShow_status convert their strings with Parser.parseInt, and every other getter returns
 * the stored value.
 */
package com.selvavo.business.user.beans;

import com.selvavo.utils.Parser;

import java.util.List;

public class CollectionBean {
	private String count;//收藏的商品个数
	private String current_page;
	private String page_num;
	private List<FavoritesEntity> favorites;

	public void setCount(String count) {
		this.count = count;
	}

	public void setCurrent_page(String current_page) {
		this.current_page = current_page;
	}

	public void setPage_num(String page_num) {
		this.page_num = page_num;
	}

	public void setFavorites(List<FavoritesEntity> favorites) {
		this.favorites = favorites;
	}

	/**
	 * Parses the stored count string with Parser.parseInt on each call, so the field keeps the
	 * server text and callers get an int.
	 */
	public int getCount() {
		return Parser.parseInt(count);
	}

	public String getCurrent_page() {
		return current_page;
	}

	public String getPage_num() {
		return page_num;
	}

	/**
	 * Returns the list field itself, not a copy, so changes made through it, such as toggling
	 * isSelected on a row, are seen by every holder of this bean.
	 */
	public List<FavoritesEntity> getFavorites() {
		return favorites;
	}

	public static class FavoritesEntity {
		private String buy_level;
		private String create_date;
		private String eb_id;
		private String english_name;
		private String final_price;
		private String id;
		private String max_buy_num;
		private String max_point;
		private String min_buy_num;
		private String pc_level1_id;
		private String pc_level2_id;// 商品分类id
		private String pc_level3_id;// 商品分类id
		private String pid;// pid
		private String product_main_image;// 商品大图
		private String product_name;// 商品名称
		private String sale_price;// 价格
		private String sell_point_title;// 卖点
		private String show_status;// 是否可售 （1:可售 0：不可售）
		private String stock;// 库存
		private String storage_id;
		/**
		 * mode and isSelected start false and change only through their setters; none of the
		 * string fields affects them.
		 */
		private boolean mode = false;
		private boolean isSelected = false;

		public boolean isMode() {
			return mode;
		}

		public void setMode(boolean mode) {
			this.mode = mode;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public void setBuy_level(String buy_level) {
			this.buy_level = buy_level;
		}

		public void setCreate_date(String create_date) {
			this.create_date = create_date;
		}

		public void setEb_id(String eb_id) {
			this.eb_id = eb_id;
		}

		public void setEnglish_name(String english_name) {
			this.english_name = english_name;
		}

		public void setFinal_price(String final_price) {
			this.final_price = final_price;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setMax_buy_num(String max_buy_num) {
			this.max_buy_num = max_buy_num;
		}

		public void setMax_point(String max_point) {
			this.max_point = max_point;
		}

		public void setMin_buy_num(String min_buy_num) {
			this.min_buy_num = min_buy_num;
		}

		public void setPc_level1_id(String pc_level1_id) {
			this.pc_level1_id = pc_level1_id;
		}

		public void setPc_level2_id(String pc_level2_id) {
			this.pc_level2_id = pc_level2_id;
		}

		public void setPc_level3_id(String pc_level3_id) {
			this.pc_level3_id = pc_level3_id;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}

		public void setSale_price(String sale_price) {
			this.sale_price = sale_price;
		}

		public void setSell_point_title(String sell_point_title) {
			this.sell_point_title = sell_point_title;
		}

		public void setShow_status(String show_status) {
			this.show_status = show_status;
		}

		public void setStock(String stock) {
			this.stock = stock;
		}

		public void setStorage_id(String storage_id) {
			this.storage_id = storage_id;
		}

		/**
		 * Stores product_main_image even though the method is named for a transparent image;
		 * getTransparent_image reads the same field.
		 */
		public void setTransparent_image(String product_main_image) {
			this.product_main_image = product_main_image;
		}

		public String getBuy_level() {
			return buy_level;
		}

		public String getCreate_date() {
			return create_date;
		}

		public String getEb_id() {
			return eb_id;
		}

		public String getEnglish_name() {
			return english_name;
		}

		public String getFinal_price() {
			return final_price;
		}

		public String getId() {
			return id;
		}

		public String getMax_buy_num() {
			return max_buy_num;
		}

		public String getMax_point() {
			return max_point;
		}

		public String getMin_buy_num() {
			return min_buy_num;
		}

		public String getPc_level1_id() {
			return pc_level1_id;
		}

		public String getPc_level2_id() {
			return pc_level2_id;
		}

		public String getPc_level3_id() {
			return pc_level3_id;
		}

		public String getPid() {
			return pid;
		}

		public String getProduct_name() {
			return product_name;
		}

		public String getSale_price() {
			return sale_price;
		}

		public String getSell_point_title() {
			return sell_point_title;
		}

		/**
		 * Converts show_status with Parser.parseInt so callers can test the sale flag as a number
		 * against the values listed on the field.
		 */
		public int getShow_status() {
			return Parser.parseInt(show_status);
		}

		public String getStock() {
			return stock;
		}

		public String getStorage_id() {
			return storage_id;
		}

		/**
		 * Builds the image address by putting a fixed host prefix in front of the stored relative
		 * path, so "a/b.jpg" becomes the prefix followed by "a/b.jpg"; a path that was never set
		 * yields the prefix followed by null.
		 */
		public String getTransparent_image() {
			return "http://img1.shop.example/" + product_main_image;
		}
	}
}
