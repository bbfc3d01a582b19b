/*
 * Holds one product's detail data with nested types for photos, properties, templates, specs, shop
 * info and two kinds of label, and derives display values from them. Image getters build URLs on a
 * fixed host, most with a size suffix. Several getters also write to fields: the first-label
 * getters cache into propertyLabel and salePointLabel, getP_manin_image memoizes the first
 * matching photo, getEb_logo overwrites eb_logo, and ProductPropertiesEntity.getProperty_value
 * shortens its value in place, so results can depend on earlier calls. getBaseInfo turns up to
 * five properties into styled text.
 */
package com.selvavo.business.product.beans;

import android.text.Html;
import android.text.TextUtils;

import com.selvavo.R;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.FormatUitls;
import com.selvavo.utils.annotations.AdapterItemInfo;

import java.util.ArrayList;
import java.util.List;

public class ProDetailBean {
	private String business_type;
	private String detail;
	private String eb_id;
	private EbInfoEntity eb_info;
	private String eb_name;
	private String english_name;
	private String is_visible;
	private String pc_level1_id;
	private String pc_level2_id;
	private String pc_level3_id;
	private String pid;
	private String product_main_image;
	private String product_name;
	private String self_product_relation;
	private String sell_point_title;
	private String show_status;
	private String shipping_fee_template_id;
	private List<PhotosEntity> photos;
	private List<ProductPropertiesEntity> product_properties;
	private List<ProductTemplateEntity> product_template;
	private List<SpecEntity> spec;
	/**
	 * Starts empty; getP_manin_image treats empty as "not found yet" and fills it on the first
	 * successful search.
	 */
	private String p_manin_image = "";
	/**
	 * Returned as is when eb_info is null; otherwise replaced on every getEb_logo call.
	 */
	private String eb_logo = "";
	private String after_sale_service;
	private ArrayList<PropertyLabel> property_label;
	/**
	 * Read and written through getSale_point_label and setSale_point_label, whose names differ
	 * from this field's.
	 */
	private ArrayList<SalePoint> sell_point_label;

	/**
	 * Last first-entry of property_label seen by getPropertyLabel; null until then.
	 */
	private PropertyLabel propertyLabel;
	private SalePoint salePointLabel;

	/**
	 * @return the shipping_fee_template_id
	 */
	public String getShipping_fee_template_id() {
		return shipping_fee_template_id;
	}

	/**
	 * @param shipping_fee_template_id the shipping_fee_template_id to set
	 */
	public void setShipping_fee_template_id(String shipping_fee_template_id) {
		this.shipping_fee_template_id = shipping_fee_template_id;
	}

	public void setAfter_sale_service(String after_sale_service) {
		this.after_sale_service = after_sale_service;
	}

	public String getEb_logo() {
		// Rebuilds the URL from eb_info's logo on every call that has eb_info, storing it; without
		// eb_info it returns the previous value, "" at first.
		if (this.eb_info != null) {
			eb_logo = "http://img1.wineshop.example/" + eb_info.getLogo();
		}
		return eb_logo;
	}

	public ArrayList<PropertyLabel> getProperty_label() {
		return property_label;
	}

	public void setProperty_label(ArrayList<PropertyLabel> property_label) {
		this.property_label = property_label;
	}

	public ArrayList<SalePoint> getSale_point_label() {
		return sell_point_label;
	}

	public void setSale_point_label(ArrayList<SalePoint> sale_point_label) {
		this.sell_point_label = sale_point_label;
	}

	public PropertyLabel getPropertyLabel() {
		// Refreshes the cache from the first entry when the list has items; with a null or empty
		// list it returns whatever was cached before.
		if (CollectionUtil.notEmpty(this.getProperty_label())) {
			propertyLabel = this.getProperty_label().get(0);
		}
		return propertyLabel;
	}

	public SalePoint getSalePointLabel() {
		// Same rule as getPropertyLabel, applied to the sell_point_label list and salePointLabel.
		if (CollectionUtil.notEmpty(this.getSale_point_label())) {
			salePointLabel = this.getSale_point_label().get(0);
		}
		return salePointLabel;
	}

	public void setBusiness_type(String business_type) {
		this.business_type = business_type;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setEb_id(String eb_id) {
		this.eb_id = eb_id;
	}

	public void setEb_info(EbInfoEntity eb_info) {
		this.eb_info = eb_info;
	}

	public void setEb_name(String eb_name) {
		this.eb_name = eb_name;
	}

	public void setEnglish_name(String english_name) {
		this.english_name = english_name;
	}

	public void setIs_visible(String is_visible) {
		this.is_visible = is_visible;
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

	public void setSelf_product_relation(String self_product_relation) {
		this.self_product_relation = self_product_relation;
	}

	public void setSell_point_title(String sell_point_title) {
		this.sell_point_title = sell_point_title;
	}

	public void setShow_status(String show_status) {
		this.show_status = show_status;
	}

	public void setPhotos(List<PhotosEntity> photos) {
		this.photos = photos;
	}

	public void setProduct_properties(List<ProductPropertiesEntity> product_properties) {
		this.product_properties = product_properties;
	}

	public void setProduct_template(List<ProductTemplateEntity> product_template) {
		this.product_template = product_template;
	}

	public void setSpec(List<SpecEntity> spec) {
		this.spec = spec;
	}

	public String getAfter_sale_service() {
		return after_sale_service;
	}

	public String getBusiness_type() {
		return business_type;
	}

	public String getDetail() {
		return detail;
	}

	public String getEb_id() {
		return eb_id;
	}

	public EbInfoEntity getEb_info() {
		return eb_info;
	}

	public String getEb_name() {
		return eb_name;
	}

	public String getEnglish_name() {
		return english_name;
	}

	public String getIs_visible() {
		return is_visible;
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

	public String getSelf_product_relation() {
		return self_product_relation;
	}

	public String getSell_point_title() {
		return sell_point_title;
	}

	public String getShow_status() {
		return show_status;
	}

	public List<PhotosEntity> getPhotos() {
		return photos;
	}

	public List<ProductPropertiesEntity> getProduct_properties() {
		return product_properties;
	}

	public List<ProductTemplateEntity> getProduct_template() {
		return product_template;
	}

	public List<SpecEntity> getSpec() {
		return spec;
	}

	public CharSequence getBaseInfo() {
		// Builds HTML such as <strong>A: </strong>x<br/><br/><strong>C: </strong>y, with the name
		// in bold, then converts it with Html.fromHtml; a null or empty property list gives empty
		// text.
		StringBuffer strBuffer = new StringBuffer();
		if (this.getProduct_properties() != null && this.getProduct_properties().size() > 0) {
			// j counts entries written, capping output at five; the loop still walks the whole
			// list but adds nothing after the fifth.
			int j = 0;
			for (int i = 0; i < this.getProduct_properties().size(); i++) {
				ProductPropertiesEntity bean = this.getProduct_properties().get(i);
				// getProperty_value cuts values at their first space and overwrites the stored
				// value, e.g. "y z" shows as y; a value starting with a space becomes empty and is
				// skipped.
				if (j < 5 && !TextUtils.isEmpty(bean.getProperty_value())) {
					strBuffer.append("<strong>");
					strBuffer.append(bean.getPa_name() + ":").append(" ");
					strBuffer.append("</strong>");
					strBuffer.append(bean.getProperty_value());
					strBuffer.append("<br/><br/>");
					j++;
				}
			}

			// Drops the separator after the last entry so the text does not end with blank lines.
			if (strBuffer.toString().endsWith("<br/><br/>")) {
				strBuffer.delete(strBuffer.lastIndexOf("<br/><br/>"), strBuffer.length());
			}
		}
		return Html.fromHtml(strBuffer.toString());
	}

	public String getP_manin_image() {
		// Returns the memoized value once found, so later changes to photos are not seen.
		if (!TextUtils.isEmpty(p_manin_image))
			return p_manin_image;
		if (this.getPhotos() != null) {
			for (PhotosEntity product : this.getPhotos()) {
				// media_id is text, so only the exact string "2" matches; the first match in list
				// order wins and a null media_id is skipped.
				if (product.getMedia_id() != null && product.getMedia_id().equals("2")) {
					// getSource already returns the full host URL with the !380x230 suffix, so the
					// cached value is ready to show; with no match the field stays "".
					p_manin_image = product.getSource();
					break;
				}
			}
		}
		return p_manin_image;
	}

	public String getProduct_main_image() {
		// Null gives "" rather than a URL.
		if (product_main_image == null) {
			return "";
		}
		if (product_main_image.contains("http://")) {
			return product_main_image + "!175x175";
		} else {
			return "http://img1.wineshop.example/" + product_main_image + "!175x175";
		}
	}

	public void setProduct_main_image(String product_main_image) {
		this.product_main_image = product_main_image;
	}

	public static class PhotosEntity {
		private String media_id;
		private String order;
		private String source;
		private String title;

		public void setMedia_id(String media_id) {
			this.media_id = media_id;
		}

		public void setOrder(String order) {
			this.order = order;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getMedia_id() {
			return media_id;
		}

		public String getOrder() {
			return order;
		}

		public String getSource() {
			// Builds the full address on each call from host, stored path and a !380x230 suffix;
			// the raw path is not kept by any getter.
			return "http://img1.wineshop.example/" + source + "!380x230";
		}

		public String getTitle() {
			return title;
		}
	}

	public static class ProductPropertiesEntity {
		private int is_search_show;
		private int is_visible;
		private int pa_id;
		private String pa_key;
		@AdapterItemInfo(viewId = R.id.item_drawer_key)
		private String pa_name;
		private String pid;
		@AdapterItemInfo(viewId = R.id.item_drawer_value)
		private String property_value;
		private int sort;

		public void setIs_search_show(int is_search_show) {
			this.is_search_show = is_search_show;
		}

		public void setIs_visible(int is_visible) {
			this.is_visible = is_visible;
		}

		public void setPa_id(int pa_id) {
			this.pa_id = pa_id;
		}

		public void setPa_key(String pa_key) {
			this.pa_key = pa_key;
		}

		public void setPa_name(String pa_name) {
			this.pa_name = pa_name;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public void setProperty_value(String property_value) {
			this.property_value = property_value;
		}

		public void setSort(int sort) {
			this.sort = sort;
		}

		public int getIs_search_show() {
			return is_search_show;
		}

		public int getIs_visible() {
			return is_visible;
		}

		public int getPa_id() {
			return pa_id;
		}

		public String getPa_key() {
			return pa_key;
		}

		public String getPa_name() {
			return pa_name;
		}

		public String getPid() {
			return pid;
		}

		public String getProperty_value() {
			// Keeps only the text before the first space and writes it back, so the rest is lost
			// after the first call; "a b c" becomes a.
			if (property_value != null && property_value.contains(" ")) {
				property_value = property_value.split(" ")[0];
			}
			return property_value;
		}

		public int getSort() {
			return sort;
		}
	}

	public static class ProductTemplateEntity {
		private String chinese_name;
		private String content1;
		private String content2;
		private String english_name;
		private String product_id;
		private String rank;
		private String show_type;
		private String sort;
		private String template_id;
		private String template_name;
		private String template_type_id;
		private String type_id;
		private String type_name;
		private List<ImagesEntity> images;

		public void setChinese_name(String chinese_name) {
			this.chinese_name = chinese_name;
		}

		public void setContent1(String content1) {
			this.content1 = content1;
		}

		public void setContent2(String content2) {
			this.content2 = content2;
		}

		public void setEnglish_name(String english_name) {
			this.english_name = english_name;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setRank(String rank) {
			this.rank = rank;
		}

		public void setShow_type(String show_type) {
			this.show_type = show_type;
		}

		public void setSort(String sort) {
			this.sort = sort;
		}

		public void setTemplate_id(String template_id) {
			this.template_id = template_id;
		}

		public void setTemplate_name(String template_name) {
			this.template_name = template_name;
		}

		public void setTemplate_type_id(String template_type_id) {
			this.template_type_id = template_type_id;
		}

		public void setType_id(String type_id) {
			this.type_id = type_id;
		}

		public void setType_name(String type_name) {
			this.type_name = type_name;
		}

		public void setImages(List<ImagesEntity> images) {
			this.images = images;
		}

		public String getChinese_name() {
			return chinese_name;
		}

		public String getContent1() {
			return content1;
		}

		public String getContent2() {
			return content2;
		}

		public String getEnglish_name() {
			return english_name;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getRank() {
			return rank;
		}

		public String getShow_type() {
			return show_type;
		}

		public String getSort() {
			return sort;
		}

		public String getTemplate_id() {
			return template_id;
		}

		public String getTemplate_name() {
			return template_name;
		}

		public String getTemplate_type_id() {
			return template_type_id;
		}

		public String getType_id() {
			return type_id;
		}

		public String getType_name() {
			return type_name;
		}

		public List<ImagesEntity> getImages() {
			return images;
		}

		public static class ImagesEntity {
			private String image_desc;
			private String image_name;
			private String image_url;
			private String rank;
			private String template_id;

			public void setImage_desc(String image_desc) {
				this.image_desc = image_desc;
			}

			public void setImage_name(String image_name) {
				this.image_name = image_name;
			}

			public void setImage_url(String image_url) {
				this.image_url = image_url;
			}

			public void setRank(String rank) {
				this.rank = rank;
			}

			public void setTemplate_id(String template_id) {
				this.template_id = template_id;
			}

			public String getImage_desc() {
				return image_desc;
			}

			public String getImage_name() {
				return image_name;
			}

			public String getImage_url() {
				return image_url;
			}

			public String getRank() {
				return rank;
			}

			public String getTemplate_id() {
				return template_id;
			}
		}
	}

	public static class SpecEntity {
		private String pid;
		private String product_name;

		public void setPid(String pid) {
			this.pid = pid;
		}

		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}

		public String getPid() {
			return pid;
		}

		public String getProduct_name() {
			return product_name;
		}
	}

	public static class EbInfoEntity {
		private String arrival_id;
		private int business_type;
		private String city_name;
		private String company_name;
		private String district_name;
		private int eb_id;
		private String eb_name;
		private int is_cod;
		private int is_value_added;
		private String last_update_time;
		private String logo;
		private String province_name;
		private String telephone;

		public void setArrival_id(String arrival_id) {
			this.arrival_id = arrival_id;
		}

		public void setBusiness_type(int business_type) {
			this.business_type = business_type;
		}

		public void setCity_name(String city_name) {
			this.city_name = city_name;
		}

		public void setCompany_name(String company_name) {
			this.company_name = company_name;
		}

		public void setDistrict_name(String district_name) {
			this.district_name = district_name;
		}

		public void setEb_id(int eb_id) {
			this.eb_id = eb_id;
		}

		public void setEb_name(String eb_name) {
			this.eb_name = eb_name;
		}

		public void setIs_cod(int is_cod) {
			this.is_cod = is_cod;
		}

		public void setIs_value_added(int is_value_added) {
			this.is_value_added = is_value_added;
		}

		public void setLast_update_time(String last_update_time) {
			this.last_update_time = last_update_time;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setProvince_name(String province_name) {
			this.province_name = province_name;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		public String getArrival_id() {
			return arrival_id;
		}

		public int getBusiness_type() {
			return business_type;
		}

		public String getCity_name() {
			return city_name;
		}

		public String getCompany_name() {
			return company_name;
		}

		public String getDistrict_name() {
			return district_name;
		}

		public int getEb_id() {
			return eb_id;
		}

		public String getEb_name() {
			return eb_name;
		}

		public int getIs_cod() {
			return is_cod;
		}

		public int getIs_value_added() {
			return is_value_added;
		}

		public String getLast_update_time() {
			return last_update_time;
		}

		public String getLogo() {
			return logo;
		}

		public String getProvince_name() {
			return province_name;
		}

		public String getTelephone() {
			return telephone;
		}
	}

	public static class PropertyLabel {
		private String label_name;
		private String picture;
		private int apply_to;

		/**
		 * @param label_name the label_name to set
		 */
		public void setLabel_name(String label_name) {
			this.label_name = label_name;
		}

		/**
		 * @param picture the picture to set
		 */
		public void setPicture(String picture) {
			this.picture = picture;
		}

		/**
		 * @param apply_to the apply_to to set
		 */
		public void setApply_to(int apply_to) {
			this.apply_to = apply_to;
		}

		/**
		 * @return the label_name
		 */
		public String getLabel_name() {
			return label_name;
		}

		/**
		 * @return the picture
		 */
		public String getPicture() {
			// Always adds the host, even when picture already holds a full address, unlike
			// SellLabel.getPicture.
			return "http://img1.wineshop.example/" + picture;
		}

		/**
		 * @return the apply_to
		 */
		public int getApply_to() {
			// Returns the raw number, unlike SellLabel.getApply_to, which returns a flag.
			return apply_to;
		}
	}

	public static class SalePoint {

		private String label_name;
		private String picture;
		private int apply_to;
		private String end_time;
		private String start_time;

		/**
		 * @param end_time the end_time to set
		 */
		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		/**
		 * @param label_name the label_name to set
		 */
		public void setLabel_name(String label_name) {
			this.label_name = label_name;
		}

		/**
		 * @param picture the picture to set
		 */
		public void setPicture(String picture) {
			this.picture = picture;
		}

		/**
		 * @param start_time the start_time to set
		 */
		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		/**
		 * @param apply_to the apply_to to set
		 */
		public void setApply_to(int apply_to) {
			this.apply_to = apply_to;
		}

		/**
		 * @return the end_time
		 */
		public String getEnd_time() {
			return end_time;
		}

		/**
		 * @return the label_name
		 */
		public String getLabel_name() {
			return label_name;
		}

		/**
		 * @return the picture
		 */
		public String getPicture() {
			// Same unconditional host prefix as PropertyLabel.getPicture.
			return "http://img1.wineshop.example/" + picture;
		}

		/**
		 * @return the start_time
		 */
		public String getStart_time() {
			return start_time;
		}

		/**
		 * @return the apply_to
		 */
		public int getApply_to() {
			return apply_to;
		}

		public boolean isShow() {
			// Same rule as SellLabel.isShow: a non-empty end_time decides alone and must be later
			// than now; otherwise a non-empty start_time must be at or before now; with neither
			// the label is hidden. All values go through FormatUitls.onlyKeepNum, so both stored
			// times need the digit layout of the formatted current time.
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

	}

}
