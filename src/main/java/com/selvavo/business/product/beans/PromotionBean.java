/*
 * Holds one product's promotion data, with nested entity classes for per-item gifts, bundle
 * entries and three order-level promotions (reduce, gift and add), and turns that data into
 * display text. getmPromotionMap builds a fresh ordered map from a label to lines of text by
 * calling getGifts, getReduceNameList, getOrderGiftList and getOrderAddList. Each of those
 * builders clears and refills a list it keeps in a field, so every call recomputes from the
 * current step or gift lists and returns the same list instance. getOrderPromotionId picks one
 * order-level promotion id by a fixed priority, and isMobilePrice derives a flag from
 * mobile_price. Nested names such as StepListEntity and TimeListEntity resolve to the class
 * declared inside their own enclosing entity, and their field types differ between siblings.
 */
package com.selvavo.business.product.beans;

import android.text.TextUtils;

import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.Parser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 活动促销名单
 * 
 */
public class PromotionBean {

	/**
	 * Top-level promotion fields are kept as strings with plain accessors; only final_price is
	 * transformed on the way out, by getFinal_price.
	 */
	private String buy_level;
	private String end_date;
	/**
	 * Stored exactly as set, but read back through BigDecimalUtil.formatAmount, so getFinal_price
	 * can return text that differs from what setFinal_price received.
	 */
	private String final_price;
	private String max_buy_num;
	private String min_buy_num;
	/**
	 * getOrderPromotionId reports the id of only one of these three order-level entities, checked
	 * in the order reduce, gift, add. getmPromotionMap instead adds a section for each non-null
	 * entity whose builder yields lines.
	 */
	private OrderAddEntity order_add;
	private OrderGiftEntity order_gift;
	private OrderReduceEntity order_reduce;
	private String pid;
	private String points;
	private String promotion_id;
	private String promotion_name;
	private String promotion_num;
	private String show_status;
	private String start_date;
	private String sub_type;
	private String user_level_min;

	/**
	 * gift is the source list for getGifts. together is only stored and returned; no method in
	 * this class reads it.
	 */
	private List<GiftEntity> gift;
	private List<TogetherEntity> together;

	/**
	 * Written only by getGifts, which clears and refills it on each call, so its contents always
	 * match the most recent getGifts call.
	 */
	private List<String> gifts;
	/**
	 * Reassigned to a brand-new map on every getmPromotionMap call; no other member of this class
	 * reads it.
	 */
	private LinkedHashMap<String, List<String>> mPromotionMap;
	// 判断商品是否为移动专享价格
	private String mobile_price;
	/**
	 * No member of this class reads or writes this field; isMobilePrice() computes its answer from
	 * mobile_price alone, using a local variable of the same name.
	 */
	private String isMobilePrice;

	/**
	 * Builds an insertion-ordered map from a section label to its text lines: per-item gifts
	 * first, then reduce, gift and add. A section is added only when it has at least one line.
	 * With two gifts, a reduce entity named "A" with one step, and null gift and add entities, the
	 * result is {"买赠" -> 2 lines, "A" -> 1 line}.
	 */
	public LinkedHashMap<String, List<String>> getmPromotionMap() {
		// A new map on each call means a map returned earlier keeps its old keys and no longer
		// tracks this bean.
		mPromotionMap = new LinkedHashMap<String, List<String>>();
		// getGifts is called twice here. The second call clears and refills the same list instance
		// from the same gift data, so the size tested here still matches what is stored.
		if (getGifts().size() > 0) {
			// The gift section is inserted first, so it heads the iteration order whenever it is
			// present.
			mPromotionMap.put("买赠", getGifts());
		}

		// The builder methods never return null, so this check only skips entities whose step list
		// produced no lines.
		if (getOrder_reduce() != null
				&& CollectionUtil.notEmpty(getOrder_reduce().getReduceNameList())) {
			// The key is the entity's own name. If it equals an earlier key, such as "买赠", put
			// replaces that value, while the key keeps its first insertion position in the
			// LinkedHashMap. A null name becomes a null key, which LinkedHashMap accepts.
			mPromotionMap.put(getOrder_reduce().getName(), getOrder_reduce()
					.getReduceNameList());
		}
		// Same pattern as the reduce section, using the order gift entity's name and its
		// step-derived lines.
		if (getOrder_gift() != null
				&& CollectionUtil.notEmpty(getOrder_gift().getOrderGiftList())) {
			mPromotionMap.put(getOrder_gift().getName(), getOrder_gift()
					.getOrderGiftList());
		}
		// Same pattern again for the add-on purchase entity; it is the last section inserted, so
		// it iterates last.
		if (getOrder_add() != null
				&& CollectionUtil.notEmpty(getOrder_add().getOrderAddList())) {
			mPromotionMap.put(getOrder_add().getName(), getOrder_add()
					.getOrderAddList());
		}
		// The lists held as values are the entities' cached lists, so a later builder call on the
		// same entity rewrites the contents seen through this map.
		return mPromotionMap;
	}

	/**
	 * Produces one text line per GiftEntity in gift, in list order. It returns an empty list,
	 * never null, when gift is null or empty.
	 */
	public List<String> getGifts() {
		// The list is created once and then reused, so callers holding a previous result will see
		// it cleared and refilled by the next call.
		if (gifts == null) {
			gifts = new ArrayList<String>();
		}
		// Clearing before the rebuild stops lines from piling up across repeated calls, such as
		// the two calls made by getmPromotionMap.
		gifts.clear();

		// Null and empty gift lists both skip the loop and leave the cleared list empty.
		if (getGift() != null && getGift().size() > 0) {
			for (GiftEntity info : getGift()) {
				// A fresh buffer for each gift keeps each line independent; one shared buffer
				// would run every gift together into one growing string.
				StringBuffer sb = new StringBuffer();

				// main_min_buy is only logged here; it plays no part in the built text.
				LogCat.e("info.getMain_min_buy()======" + info.getMain_min_buy());

				// min_buy_num and gift_num are ints, so unset values print as 0. Example:
				// min_buy_num 2, product_name "Cup", gift_num 1 gives "购2件商品可赠Cup x1". A null
				// product_name is appended as "null".
				sb.append("购").append(info.getMin_buy_num()).append("件商品")
						.append("可赠").append(info.getProduct_name())
						.append(" x" + info.getGift_num());

				gifts.add(sb.toString());
			}

		}

		// Returns the field itself rather than a copy.
		return gifts;
	}

	/**
	 * Returns the promotion id of the first non-null order-level entity, checked in the order
	 * reduce, gift, add. If both order_reduce and order_add are set, only order_reduce's id is
	 * reported.
	 */
	public String getOrderPromotionId() {
		if (order_reduce != null) {
			// The test is on the entity, not its id, so a present entity with a null promotion_id
			// returns null and stops the search.
			return order_reduce.getPromotion_id();
		}

		if (order_gift != null) {
			return order_gift.getPromotion_id();
		}

		if (order_add != null) {
			return order_add.getPromotion_id();
		}

		// "-1" is returned when none of the three order-level entities is set.
		return "-1";
	}

	public void setBuy_level(String buy_level) {
		this.buy_level = buy_level;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public void setFinal_price(String final_price) {
		this.final_price = final_price;
	}

	public void setMax_buy_num(String max_buy_num) {
		this.max_buy_num = max_buy_num;
	}

	public void setMin_buy_num(String min_buy_num) {
		this.min_buy_num = min_buy_num;
	}

	public void setOrder_add(OrderAddEntity order_add) {
		this.order_add = order_add;
	}

	public void setOrder_gift(OrderGiftEntity order_gift) {
		this.order_gift = order_gift;
	}

	public void setOrder_reduce(OrderReduceEntity order_reduce) {
		this.order_reduce = order_reduce;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setPromotion_id(String promotion_id) {
		this.promotion_id = promotion_id;
	}

	public void setPromotion_name(String promotion_name) {
		this.promotion_name = promotion_name;
	}

	public void setPromotion_num(String promotion_num) {
		this.promotion_num = promotion_num;
	}

	public void setShow_status(String show_status) {
		this.show_status = show_status;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}

	public void setUser_level_min(String user_level_min) {
		this.user_level_min = user_level_min;
	}

	/**
	 * The list reference is stored as given; getGifts reads it on every call, so later changes to
	 * the caller's list show up in the next getGifts result.
	 */
	public void setGift(List<GiftEntity> gift) {
		this.gift = gift;
	}

	public void setTogether(List<TogetherEntity> together) {
		this.together = together;
	}

	public String getBuy_level() {
		return buy_level;
	}

	public String getEnd_date() {
		return end_date;
	}

	/**
	 * Runs the stored raw value through BigDecimalUtil.formatAmount and returns that result's
	 * toString, so the output format is whatever the formatter produces.
	 */
	public String getFinal_price() {

		return BigDecimalUtil.formatAmount(final_price).toString();
	}

	public String getMax_buy_num() {
		return max_buy_num;
	}

	public String getMin_buy_num() {
		return min_buy_num;
	}

	public OrderAddEntity getOrder_add() {
		return order_add;
	}

	public OrderGiftEntity getOrder_gift() {
		return order_gift;
	}

	public OrderReduceEntity getOrder_reduce() {
		return order_reduce;
	}

	public String getPid() {
		return pid;
	}

	public String getPoints() {
		return points;
	}

	public String getPromotion_id() {
		return promotion_id;
	}

	public String getPromotion_name() {
		return promotion_name;
	}

	public String getPromotion_num() {
		return promotion_num;
	}

	public String getShow_status() {
		return show_status;
	}

	public String getStart_date() {
		return start_date;
	}

	public String getSub_type() {
		return sub_type;
	}

	public String getUser_level_min() {
		return user_level_min;
	}

	/**
	 * Returns the raw list, which may be null; getGifts checks for that before iterating.
	 */
	public List<GiftEntity> getGift() {
		return gift;
	}

	public List<TogetherEntity> getTogether() {
		return together;
	}

	/**
	 * A per-item gift rule. getGifts reads min_buy_num, product_name and gift_num to build its
	 * line and logs main_min_buy; no method here reads the other fields.
	 */
	public static class GiftEntity {
		private String detail_id;
		private String detail_product_id;
		private int detail_sort;
		private String discount;
		private String final_price;
		/**
		 * Printed after " x" in the getGifts line; left unset it is 0.
		 */
		private int gift_num;
		private String image_src;
		private int is_gift;
		private int is_must_buy;
		private int max_buy_num;
		/**
		 * Printed as the purchase count in the getGifts line; as an int it defaults to 0 when
		 * never set.
		 */
		private int min_buy_num;
		private int original_quantity;
		private String product_name;
		private int remaining_quantity;
		/**
		 * Held as a String here, while TogetherEntity.DetailListEntity and
		 * OrderAddEntity.DetailListEntity hold sale_count as an int.
		 */
		private String sale_count;

		/**
		 * Read by getGifts only for its log message.
		 */
		private String main_min_buy;

		public void setDetail_id(String detail_id) {
			this.detail_id = detail_id;
		}

		public void setDetail_product_id(String detail_product_id) {
			this.detail_product_id = detail_product_id;
		}

		public void setDetail_sort(int detail_sort) {
			this.detail_sort = detail_sort;
		}

		public void setDiscount(String discount) {
			this.discount = discount;
		}

		public void setFinal_price(String final_price) {
			this.final_price = final_price;
		}

		public void setGift_num(int gift_num) {
			this.gift_num = gift_num;
		}

		public void setImage_src(String image_src) {
			this.image_src = image_src;
		}

		public void setIs_gift(int is_gift) {
			this.is_gift = is_gift;
		}

		public void setIs_must_buy(int is_must_buy) {
			this.is_must_buy = is_must_buy;
		}

		public void setMax_buy_num(int max_buy_num) {
			this.max_buy_num = max_buy_num;
		}

		public void setMin_buy_num(int min_buy_num) {
			this.min_buy_num = min_buy_num;
		}

		public void setOriginal_quantity(int original_quantity) {
			this.original_quantity = original_quantity;
		}

		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}

		public void setRemaining_quantity(int remaining_quantity) {
			this.remaining_quantity = remaining_quantity;
		}

		public void setSale_count(String sale_count) {
			this.sale_count = sale_count;
		}

		public String getDetail_id() {
			return detail_id;
		}

		public String getDetail_product_id() {
			return detail_product_id;
		}

		public int getDetail_sort() {
			return detail_sort;
		}

		public String getDiscount() {
			return discount;
		}

		public String getFinal_price() {
			return final_price;
		}

		public int getGift_num() {
			return gift_num;
		}

		public String getImage_src() {
			return image_src;
		}

		public int getIs_gift() {
			return is_gift;
		}

		public int getIs_must_buy() {
			return is_must_buy;
		}

		public int getMax_buy_num() {
			return max_buy_num;
		}

		public int getMin_buy_num() {
			return min_buy_num;
		}

		public int getOriginal_quantity() {
			return original_quantity;
		}

		public String getProduct_name() {
			return product_name;
		}

		public int getRemaining_quantity() {
			return remaining_quantity;
		}

		public String getSale_count() {
			return sale_count;
		}

		public String getMain_min_buy() {
			return main_min_buy;
		}

		public void setMain_min_buy(String main_min_buy) {
			this.main_min_buy = main_min_buy;
		}

	}

	/**
	 * A bundle entry held in PromotionBean.together. Nothing in this class formats it or reads its
	 * fields; it is only stored and returned through accessors.
	 */
	public static class TogetherEntity {
		private String activity_link_page;
		private int assemble_num;
		private int assemble_price;
		private int business_type;
		private int client_sign;
		private String create_date;
		private String description;
		/**
		 * Resolves to TogetherEntity.DetailListEntity, not the DetailListEntity classes nested in
		 * OrderGiftEntity or OrderAddEntity, which have different fields.
		 */
		private List<DetailListEntity> detail_list;
		private int gift_max_num;
		private String name;
		private int operator_id;
		private String promotion_id;
		private int purchase_limit;
		/**
		 * scope_list and step_list are untyped lists, so whoever reads their elements must know
		 * and cast the element type.
		 */
		private List<?> scope_list;
		private int scope_type;
		private String seller_id;
		private int status;
		private List<?> step_list;
		private int sub_type;
		/**
		 * Bundle totals are kept as strings, while assemble_price in this class is an int.
		 */
		private String sum_final_price;
		private String sum_sale_price;
		/**
		 * Resolves to TogetherEntity.TimeListEntity, whose time_id is a String, unlike the int
		 * time_id of the order-level TimeListEntity classes.
		 */
		private List<TimeListEntity> time_list;
		private int type;
		private String update_date;
		private int user_level_min;

		public void setActivity_link_page(String activity_link_page) {
			this.activity_link_page = activity_link_page;
		}

		public void setAssemble_num(int assemble_num) {
			this.assemble_num = assemble_num;
		}

		public void setAssemble_price(int assemble_price) {
			this.assemble_price = assemble_price;
		}

		public void setBusiness_type(int business_type) {
			this.business_type = business_type;
		}

		public void setClient_sign(int client_sign) {
			this.client_sign = client_sign;
		}

		public void setCreate_date(String create_date) {
			this.create_date = create_date;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setGift_max_num(int gift_max_num) {
			this.gift_max_num = gift_max_num;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOperator_id(int operator_id) {
			this.operator_id = operator_id;
		}

		public void setPromotion_id(String promotion_id) {
			this.promotion_id = promotion_id;
		}

		public void setPurchase_limit(int purchase_limit) {
			this.purchase_limit = purchase_limit;
		}

		public void setScope_type(int scope_type) {
			this.scope_type = scope_type;
		}

		public void setSeller_id(String seller_id) {
			this.seller_id = seller_id;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setSub_type(int sub_type) {
			this.sub_type = sub_type;
		}

		public void setSum_final_price(String sum_final_price) {
			this.sum_final_price = sum_final_price;
		}

		public void setSum_sale_price(String sum_sale_price) {
			this.sum_sale_price = sum_sale_price;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUpdate_date(String update_date) {
			this.update_date = update_date;
		}

		public void setUser_level_min(int user_level_min) {
			this.user_level_min = user_level_min;
		}

		public void setDetail_list(List<DetailListEntity> detail_list) {
			this.detail_list = detail_list;
		}

		public void setScope_list(List<?> scope_list) {
			this.scope_list = scope_list;
		}

		public void setStep_list(List<?> step_list) {
			this.step_list = step_list;
		}

		public void setTime_list(List<TimeListEntity> time_list) {
			this.time_list = time_list;
		}

		public String getActivity_link_page() {
			return activity_link_page;
		}

		public int getAssemble_num() {
			return assemble_num;
		}

		public int getAssemble_price() {
			return assemble_price;
		}

		public int getBusiness_type() {
			return business_type;
		}

		public int getClient_sign() {
			return client_sign;
		}

		public String getCreate_date() {
			return create_date;
		}

		public String getDescription() {
			return description;
		}

		public int getGift_max_num() {
			return gift_max_num;
		}

		public String getName() {
			return name;
		}

		public int getOperator_id() {
			return operator_id;
		}

		public String getPromotion_id() {
			return promotion_id;
		}

		public int getPurchase_limit() {
			return purchase_limit;
		}

		public int getScope_type() {
			return scope_type;
		}

		public String getSeller_id() {
			return seller_id;
		}

		public int getStatus() {
			return status;
		}

		public int getSub_type() {
			return sub_type;
		}

		public String getSum_final_price() {
			return sum_final_price;
		}

		public String getSum_sale_price() {
			return sum_sale_price;
		}

		public int getType() {
			return type;
		}

		public String getUpdate_date() {
			return update_date;
		}

		public int getUser_level_min() {
			return user_level_min;
		}

		public List<DetailListEntity> getDetail_list() {
			return detail_list;
		}

		public List<?> getScope_list() {
			return scope_list;
		}

		public List<?> getStep_list() {
			return step_list;
		}

		public List<TimeListEntity> getTime_list() {
			return time_list;
		}

		/**
		 * A product row in a bundle. Compared with GiftEntity it adds sale_price and holds
		 * sale_count as an int.
		 */
		public static class DetailListEntity {
			private String detail_id;
			private String detail_product_id;
			private int detail_sort;
			private String discount;
			private String final_price;
			private int gift_num;
			private String image_src;
			private int is_gift;
			private int is_must_buy;
			private int max_buy_num;
			private int min_buy_num;
			private int original_quantity;
			private String product_name;
			private int remaining_quantity;
			/**
			 * An int here, so assigning a non-integer value is not possible, unlike the String
			 * sale_count in GiftEntity.
			 */
			private int sale_count;
			private String sale_price;

			public void setDetail_id(String detail_id) {
				this.detail_id = detail_id;
			}

			public void setDetail_product_id(String detail_product_id) {
				this.detail_product_id = detail_product_id;
			}

			public void setDetail_sort(int detail_sort) {
				this.detail_sort = detail_sort;
			}

			public void setDiscount(String discount) {
				this.discount = discount;
			}

			public void setFinal_price(String final_price) {
				this.final_price = final_price;
			}

			public void setGift_num(int gift_num) {
				this.gift_num = gift_num;
			}

			public void setImage_src(String image_src) {
				this.image_src = image_src;
			}

			public void setIs_gift(int is_gift) {
				this.is_gift = is_gift;
			}

			public void setIs_must_buy(int is_must_buy) {
				this.is_must_buy = is_must_buy;
			}

			public void setMax_buy_num(int max_buy_num) {
				this.max_buy_num = max_buy_num;
			}

			public void setMin_buy_num(int min_buy_num) {
				this.min_buy_num = min_buy_num;
			}

			public void setOriginal_quantity(int original_quantity) {
				this.original_quantity = original_quantity;
			}

			public void setProduct_name(String product_name) {
				this.product_name = product_name;
			}

			public void setRemaining_quantity(int remaining_quantity) {
				this.remaining_quantity = remaining_quantity;
			}

			public void setSale_count(int sale_count) {
				this.sale_count = sale_count;
			}

			public void setSale_price(String sale_price) {
				this.sale_price = sale_price;
			}

			public String getDetail_id() {
				return detail_id;
			}

			public String getDetail_product_id() {
				return detail_product_id;
			}

			public int getDetail_sort() {
				return detail_sort;
			}

			public String getDiscount() {
				return discount;
			}

			public String getFinal_price() {
				return final_price;
			}

			public int getGift_num() {
				return gift_num;
			}

			public String getImage_src() {
				return image_src;
			}

			public int getIs_gift() {
				return is_gift;
			}

			public int getIs_must_buy() {
				return is_must_buy;
			}

			public int getMax_buy_num() {
				return max_buy_num;
			}

			public int getMin_buy_num() {
				return min_buy_num;
			}

			public int getOriginal_quantity() {
				return original_quantity;
			}

			public String getProduct_name() {
				return product_name;
			}

			public int getRemaining_quantity() {
				return remaining_quantity;
			}

			public int getSale_count() {
				return sale_count;
			}

			public String getSale_price() {
				return sale_price;
			}

		}

		/**
		 * A time window for a bundle. time_id is a String, while the three order-level
		 * TimeListEntity classes use int.
		 */
		public static class TimeListEntity {
			private String end_date;
			private String start_date;
			private String time_id;

			public void setEnd_date(String end_date) {
				this.end_date = end_date;
			}

			public void setStart_date(String start_date) {
				this.start_date = start_date;
			}

			public void setTime_id(String time_id) {
				this.time_id = time_id;
			}

			public String getEnd_date() {
				return end_date;
			}

			public String getStart_date() {
				return start_date;
			}

			public String getTime_id() {
				return time_id;
			}

		}
	}

	/**
	 * An order-level reduction promotion. getReduceNameList turns its step list into one text line
	 * per step, and its name becomes the section label in getmPromotionMap.
	 */
	public static class OrderReduceEntity {
		private String activity_link_page;
		private int assemble_num;
		private int assemble_price;
		private int business_type;
		private int client_sign;
		private String create_date;
		private String description;
		/**
		 * Untyped, unlike the typed detail lists of OrderGiftEntity and OrderAddEntity.
		 */
		private List<?> detail_list;
		private int gift_max_num;
		private String name;
		private int operator_id;
		private String promotion_id;
		private int purchase_limit;
		private List<?> scope_list;
		private int scope_type;
		private String seller_id;
		private int status;
		/**
		 * Resolves to OrderReduceEntity.StepListEntity, whose amounts are strings appended to the
		 * text exactly as stored.
		 */
		private List<StepListEntity> step_list;
		/**
		 * The value 2 switches getReduceNameList to the "每满" wording; every other value, including
		 * the default 0, keeps "满".
		 */
		private int step_type;
		private int sub_type;
		private int type;
		private String update_date;
		private int user_level_min;
		/**
		 * Resolves to OrderReduceEntity.TimeListEntity (int time_id), not the bundle's variant.
		 */
		private List<TimeListEntity> time_list;

		/**
		 * The cached output list of getReduceNameList; it is cleared and refilled on each call.
		 */
		private List<String> reduceNameList;

		/**
		 * Returns one line per step, in list order, with a wording prefix chosen once from this
		 * entity's step_type. It returns an empty list, never null, when step_list is null or
		 * empty.
		 */
		public List<String> getReduceNameList() {
			if (reduceNameList == null) {
				reduceNameList = new ArrayList<String>();
			}
			// Clearing first keeps repeated calls from adding duplicate lines.
			reduceNameList.clear();
			// With no steps, the prefix is never computed and the cleared list is returned empty.
			if (getStep_list() != null && getStep_list().size() > 0) {
				String step = "满";
				// The prefix comes from the entity's step_type; each StepListEntity's own
				// step_type is not consulted.
				switch (this.step_type) {
				// 每满 reduce
				case 2:
					// step_type 2 selects the "每满" prefix for every line.
					step = "每满";
					break;
				// 满 reduce
				default:
					// Any other value, including 0 when step_type was never set, keeps the initial
					// "满" prefix.
					break;
				}
				// Steps are emitted in the list's own order; step_sort plays no part in ordering.
				for (StepListEntity entity : getStep_list()) {
					StringBuffer sb = new StringBuffer();
					// step_type 2, step_amount "100" and discount_amount "20" give "每满 100 元 减 20
					// 元"; with step_type 1 the same step gives "满 100 元 减 20 元". Null amounts
					// print as "null".
					sb.append(step + " ").append(entity.getStep_amount())
							.append(" 元 减 ").append(entity.getDiscount_amount())
							.append(" 元");
					reduceNameList.add(sb.toString());
				}

			}

			return reduceNameList;
		}

		public void setActivity_link_page(String activity_link_page) {
			this.activity_link_page = activity_link_page;
		}

		public void setAssemble_num(int assemble_num) {
			this.assemble_num = assemble_num;
		}

		public void setAssemble_price(int assemble_price) {
			this.assemble_price = assemble_price;
		}

		public void setBusiness_type(int business_type) {
			this.business_type = business_type;
		}

		public void setClient_sign(int client_sign) {
			this.client_sign = client_sign;
		}

		public void setCreate_date(String create_date) {
			this.create_date = create_date;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setGift_max_num(int gift_max_num) {
			this.gift_max_num = gift_max_num;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOperator_id(int operator_id) {
			this.operator_id = operator_id;
		}

		public void setPromotion_id(String promotion_id) {
			this.promotion_id = promotion_id;
		}

		public void setPurchase_limit(int purchase_limit) {
			this.purchase_limit = purchase_limit;
		}

		public void setScope_type(int scope_type) {
			this.scope_type = scope_type;
		}

		public void setSeller_id(String seller_id) {
			this.seller_id = seller_id;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		/**
		 * A change takes effect on the next getReduceNameList call, because the prefix is chosen
		 * anew each time.
		 */
		public void setStep_type(int step_type) {
			this.step_type = step_type;
		}

		public void setSub_type(int sub_type) {
			this.sub_type = sub_type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUpdate_date(String update_date) {
			this.update_date = update_date;
		}

		public void setUser_level_min(int user_level_min) {
			this.user_level_min = user_level_min;
		}

		public void setDetail_list(List<?> detail_list) {
			this.detail_list = detail_list;
		}

		public void setScope_list(List<?> scope_list) {
			this.scope_list = scope_list;
		}

		public void setStep_list(List<StepListEntity> step_list) {
			this.step_list = step_list;
		}

		public void setTime_list(List<TimeListEntity> time_list) {
			this.time_list = time_list;
		}

		public String getActivity_link_page() {
			return activity_link_page;
		}

		public int getAssemble_num() {
			return assemble_num;
		}

		public int getAssemble_price() {
			return assemble_price;
		}

		public int getBusiness_type() {
			return business_type;
		}

		public int getClient_sign() {
			return client_sign;
		}

		public String getCreate_date() {
			return create_date;
		}

		public String getDescription() {
			return description;
		}

		public int getGift_max_num() {
			return gift_max_num;
		}

		public String getName() {
			return name;
		}

		public int getOperator_id() {
			return operator_id;
		}

		public String getPromotion_id() {
			return promotion_id;
		}

		public int getPurchase_limit() {
			return purchase_limit;
		}

		public int getScope_type() {
			return scope_type;
		}

		public String getSeller_id() {
			return seller_id;
		}

		public int getStatus() {
			return status;
		}

		public int getStep_type() {
			return step_type;
		}

		public int getSub_type() {
			return sub_type;
		}

		public int getType() {
			return type;
		}

		public String getUpdate_date() {
			return update_date;
		}

		public int getUser_level_min() {
			return user_level_min;
		}

		public List<?> getDetail_list() {
			return detail_list;
		}

		public List<?> getScope_list() {
			return scope_list;
		}

		public List<StepListEntity> getStep_list() {
			return step_list;
		}

		public List<TimeListEntity> getTime_list() {
			return time_list;
		}

		/**
		 * Reduction tier values. The amounts are strings that getReduceNameList appends verbatim;
		 * step_id, step_sort and this class's step_type are only stored.
		 */
		public static class StepListEntity {
			private String discount_amount;
			private String step_amount;
			private int step_id;
			private int step_sort;
			private int step_type;

			public void setDiscount_amount(String discount_amount) {
				this.discount_amount = discount_amount;
			}

			public void setStep_amount(String step_amount) {
				this.step_amount = step_amount;
			}

			public void setStep_id(int step_id) {
				this.step_id = step_id;
			}

			public void setStep_sort(int step_sort) {
				this.step_sort = step_sort;
			}

			public void setStep_type(int step_type) {
				this.step_type = step_type;
			}

			public String getDiscount_amount() {
				return discount_amount;
			}

			public String getStep_amount() {
				return step_amount;
			}

			public int getStep_id() {
				return step_id;
			}

			public int getStep_sort() {
				return step_sort;
			}

			public int getStep_type() {
				return step_type;
			}

		}

		/**
		 * A time window for the reduction promotion, with an int time_id.
		 */
		public static class TimeListEntity {
			private String end_date;
			private String start_date;
			private int time_id;

			public void setEnd_date(String end_date) {
				this.end_date = end_date;
			}

			public void setStart_date(String start_date) {
				this.start_date = start_date;
			}

			public void setTime_id(int time_id) {
				this.time_id = time_id;
			}

			public String getEnd_date() {
				return end_date;
			}

			public String getStart_date() {
				return start_date;
			}

			public int getTime_id() {
				return time_id;
			}

		}
	}

	/**
	 * An order-level gift promotion. getOrderGiftList builds one line per step, and its name
	 * becomes the section label in getmPromotionMap.
	 */
	public static class OrderGiftEntity {
		private String activity_link_page;
		private int assemble_num;
		/**
		 * A String here, whereas OrderReduceEntity and TogetherEntity hold assemble_price as an
		 * int.
		 */
		private String assemble_price;
		private int business_type;
		private int client_sign;
		private String create_date;
		private String description;
		private List<DetailListEntity> detail_list;
		/**
		 * Appended after " x" on every getOrderGiftList line, so all tiers show the same count.
		 */
		private int gift_max_num;
		private String name;
		/**
		 * A String here, but an int in OrderReduceEntity and TogetherEntity.
		 */
		private String operator_id;
		private String promotion_id;
		private int purchase_limit;
		/**
		 * Typed to OrderGiftEntity.ScopeListEntity, unlike the untyped scope lists of the other
		 * entities.
		 */
		private List<ScopeListEntity> scope_list;
		private int scope_type;
		private String seller_id;
		private int status;
		private List<StepListEntity> step_list;
		private int step_type;
		private int sub_type;
		private int type;
		private String update_date;
		private int user_level_min;
		private List<TimeListEntity> time_list;

		/**
		 * The cached output list of getOrderGiftList, cleared and refilled on each call.
		 */
		private List<String> orderGiftList;

		/**
		 * Returns one line per step in list order, or an empty list, never null, when step_list is
		 * null or empty.
		 */
		public List<String> getOrderGiftList() {
			if (orderGiftList == null) {
				orderGiftList = new ArrayList<String>();
			}
			// Clearing first keeps repeated calls from adding duplicate lines.
			orderGiftList.clear();
			if (getStep_list() != null && getStep_list().size() > 0) {
				// Only step_amount is read from each step; discount_amount and the step's other
				// fields are ignored.
				for (StepListEntity info : getStep_list()) {
					StringBuffer sb = new StringBuffer();
					// step_amount 200 and gift_max_num 1 give "满200赠送 x1". Because both are ints,
					// unset values print as 0, as in "满0赠送 x0".
					sb.append("满").append(info.getStep_amount()).append("赠送")
							.append(" x").append(getGift_max_num());
					orderGiftList.add(sb.toString());
				}
			}
			return orderGiftList;
		}

		public void setActivity_link_page(String activity_link_page) {
			this.activity_link_page = activity_link_page;
		}

		public void setAssemble_num(int assemble_num) {
			this.assemble_num = assemble_num;
		}

		public void setAssemble_price(String assemble_price) {
			this.assemble_price = assemble_price;
		}

		public void setBusiness_type(int business_type) {
			this.business_type = business_type;
		}

		public void setClient_sign(int client_sign) {
			this.client_sign = client_sign;
		}

		public void setCreate_date(String create_date) {
			this.create_date = create_date;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		/**
		 * gift_max_num is shared by every tier line, so one change alters all lines on the next
		 * getOrderGiftList call.
		 */
		public void setGift_max_num(int gift_max_num) {
			this.gift_max_num = gift_max_num;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOperator_id(String operator_id) {
			this.operator_id = operator_id;
		}

		public void setPromotion_id(String promotion_id) {
			this.promotion_id = promotion_id;
		}

		public void setPurchase_limit(int purchase_limit) {
			this.purchase_limit = purchase_limit;
		}

		public void setScope_type(int scope_type) {
			this.scope_type = scope_type;
		}

		public void setSeller_id(String seller_id) {
			this.seller_id = seller_id;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setStep_type(int step_type) {
			this.step_type = step_type;
		}

		public void setSub_type(int sub_type) {
			this.sub_type = sub_type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUpdate_date(String update_date) {
			this.update_date = update_date;
		}

		public void setUser_level_min(int user_level_min) {
			this.user_level_min = user_level_min;
		}

		public void setDetail_list(List<DetailListEntity> detail_list) {
			this.detail_list = detail_list;
		}

		public void setScope_list(List<ScopeListEntity> scope_list) {
			this.scope_list = scope_list;
		}

		public void setStep_list(List<StepListEntity> step_list) {
			this.step_list = step_list;
		}

		public void setTime_list(List<TimeListEntity> time_list) {
			this.time_list = time_list;
		}

		public String getActivity_link_page() {
			return activity_link_page;
		}

		public int getAssemble_num() {
			return assemble_num;
		}

		public String getAssemble_price() {
			return assemble_price;
		}

		public int getBusiness_type() {
			return business_type;
		}

		public int getClient_sign() {
			return client_sign;
		}

		public String getCreate_date() {
			return create_date;
		}

		public String getDescription() {
			return description;
		}

		public int getGift_max_num() {
			return gift_max_num;
		}

		public String getName() {
			return name;
		}

		public String getOperator_id() {
			return operator_id;
		}

		public String getPromotion_id() {
			return promotion_id;
		}

		public int getPurchase_limit() {
			return purchase_limit;
		}

		public int getScope_type() {
			return scope_type;
		}

		public String getSeller_id() {
			return seller_id;
		}

		public int getStatus() {
			return status;
		}

		public int getStep_type() {
			return step_type;
		}

		public int getSub_type() {
			return sub_type;
		}

		public int getType() {
			return type;
		}

		public String getUpdate_date() {
			return update_date;
		}

		public int getUser_level_min() {
			return user_level_min;
		}

		public List<DetailListEntity> getDetail_list() {
			return detail_list;
		}

		public List<ScopeListEntity> getScope_list() {
			return scope_list;
		}

		public List<StepListEntity> getStep_list() {
			return step_list;
		}

		public List<TimeListEntity> getTime_list() {
			return time_list;
		}

		/**
		 * Gift tier values, held as ints, unlike the string amounts in the reduce and add step
		 * classes. getOrderGiftList reads only step_amount.
		 */
		public static class StepListEntity {
			private int discount_amount;
			private int step_amount;
			private int step_id;
			private int step_sort;
			private int step_type;

			public void setDiscount_amount(int discount_amount) {
				this.discount_amount = discount_amount;
			}

			public void setStep_amount(int step_amount) {
				this.step_amount = step_amount;
			}

			public void setStep_id(int step_id) {
				this.step_id = step_id;
			}

			public void setStep_sort(int step_sort) {
				this.step_sort = step_sort;
			}

			public void setStep_type(int step_type) {
				this.step_type = step_type;
			}

			public int getDiscount_amount() {
				return discount_amount;
			}

			public int getStep_amount() {
				return step_amount;
			}

			public int getStep_id() {
				return step_id;
			}

			public int getStep_sort() {
				return step_sort;
			}

			public int getStep_type() {
				return step_type;
			}

		}

		/**
		 * A time window for the gift promotion, with an int time_id.
		 */
		public static class TimeListEntity {
			private String end_date;
			private String start_date;
			private int time_id;

			public void setEnd_date(String end_date) {
				this.end_date = end_date;
			}

			public void setStart_date(String start_date) {
				this.start_date = start_date;
			}

			public void setTime_id(int time_id) {
				this.time_id = time_id;
			}

			public String getEnd_date() {
				return end_date;
			}

			public String getStart_date() {
				return start_date;
			}

			public int getTime_id() {
				return time_id;
			}

		}

		/**
		 * Links the gift promotion to product ids; nothing in this class reads these values beyond
		 * the accessors.
		 */
		public static class ScopeListEntity {
			private int scope_id;
			private String scope_product_id;

			public void setScope_id(int scope_id) {
				this.scope_id = scope_id;
			}

			public void setScope_product_id(String scope_product_id) {
				this.scope_product_id = scope_product_id;
			}

			public int getScope_id() {
				return scope_id;
			}

			public String getScope_product_id() {
				return scope_product_id;
			}

		}

		/**
		 * A product row for the gift promotion, without the name, image or price fields of
		 * GiftEntity; detail_id is an int here.
		 */
		public static class DetailListEntity {
			private int detail_id;
			private String detail_product_id;
			private int detail_sort;
			private String discount;
			private int gift_num;
			private int is_gift;
			private int is_must_buy;
			private int max_buy_num;
			private int min_buy_num;
			private int original_quantity;
			private int remaining_quantity;
			private String sale_count;

			public void setDetail_id(int detail_id) {
				this.detail_id = detail_id;
			}

			public void setDetail_product_id(String detail_product_id) {
				this.detail_product_id = detail_product_id;
			}

			public void setDetail_sort(int detail_sort) {
				this.detail_sort = detail_sort;
			}

			public void setDiscount(String discount) {
				this.discount = discount;
			}

			public void setGift_num(int gift_num) {
				this.gift_num = gift_num;
			}

			public void setIs_gift(int is_gift) {
				this.is_gift = is_gift;
			}

			public void setIs_must_buy(int is_must_buy) {
				this.is_must_buy = is_must_buy;
			}

			public void setMax_buy_num(int max_buy_num) {
				this.max_buy_num = max_buy_num;
			}

			public void setMin_buy_num(int min_buy_num) {
				this.min_buy_num = min_buy_num;
			}

			public void setOriginal_quantity(int original_quantity) {
				this.original_quantity = original_quantity;
			}

			public void setRemaining_quantity(int remaining_quantity) {
				this.remaining_quantity = remaining_quantity;
			}

			public void setSale_count(String sale_count) {
				this.sale_count = sale_count;
			}

			public int getDetail_id() {
				return detail_id;
			}

			public String getDetail_product_id() {
				return detail_product_id;
			}

			public int getDetail_sort() {
				return detail_sort;
			}

			public String getDiscount() {
				return discount;
			}

			public int getGift_num() {
				return gift_num;
			}

			public int getIs_gift() {
				return is_gift;
			}

			public int getIs_must_buy() {
				return is_must_buy;
			}

			public int getMax_buy_num() {
				return max_buy_num;
			}

			public int getMin_buy_num() {
				return min_buy_num;
			}

			public int getOriginal_quantity() {
				return original_quantity;
			}

			public int getRemaining_quantity() {
				return remaining_quantity;
			}

			public String getSale_count() {
				return sale_count;
			}

		}
	}

	/**
	 * An order-level add-on purchase promotion whose scalar fields are all Strings.
	 * getOrderAddList builds one line per step, and the entity's name becomes its getmPromotionMap
	 * label.
	 */
	public static class OrderAddEntity {
		private String activity_link_page;
		private String assemble_num;
		private String assemble_price;
		private String business_type;
		private String client_sign;
		private String create_date;
		private String description;
		private List<DetailListEntity> detail_list;
		/**
		 * Stored as text but read as an int through getGift_max_num, which parses it with
		 * Parser.parseInt.
		 */
		private String gift_max_num;
		private String name;
		private String operator_id;
		private String promotion_id;
		private String purchase_limit;
		private List<?> scope_list;
		private String scope_type;
		private String seller_id;
		private String status;
		private List<StepListEntity> step_list;
		/**
		 * A String here and not consulted by getOrderAddList, so every line uses the same wording
		 * whatever its value.
		 */
		private String step_type;
		private String sub_type;
		private String type;
		private String update_date;
		private String user_level_min;
		private List<TimeListEntity> time_list;

		/**
		 * The cached output list of getOrderAddList, cleared and refilled on each call.
		 */
		private List<String> orderAddList;

		/**
		 * Returns one line per step in list order, or an empty list, never null, when step_list is
		 * null or empty.
		 */
		public List<String> getOrderAddList() {
			if (orderAddList == null) {
				orderAddList = new ArrayList<String>();
			}
			// Clearing first keeps repeated calls from adding duplicate lines.
			orderAddList.clear();
			if (getStep_list() != null && getStep_list().size() > 0) {
				// Each step contributes its step_amount and discount_amount; step_sort is not used
				// for ordering.
				for (StepListEntity info : getStep_list()) {
					StringBuffer sb = new StringBuffer();
					// step_amount "100", discount_amount "9.9" and gift_max_num "2" give
					// "满100元再加9.9元可换购 x2". The count comes through getGift_max_num, so it is the
					// parsed int, not the stored text.
					sb.append("满").append(info.getStep_amount()).append("元再加")
							.append(info.getDiscount_amount()).append("元可换购")
							.append(" x").append(getGift_max_num());
					orderAddList.add(sb.toString());
				}
			}
			return orderAddList;
		}

		public void setActivity_link_page(String activity_link_page) {
			this.activity_link_page = activity_link_page;
		}

		public void setAssemble_num(String assemble_num) {
			this.assemble_num = assemble_num;
		}

		public void setAssemble_price(String assemble_price) {
			this.assemble_price = assemble_price;
		}

		public void setBusiness_type(String business_type) {
			this.business_type = business_type;
		}

		public void setClient_sign(String client_sign) {
			this.client_sign = client_sign;
		}

		public void setCreate_date(String create_date) {
			this.create_date = create_date;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		/**
		 * Stores the raw text; any parsing happens only later, in getGift_max_num.
		 */
		public void setGift_max_num(String gift_max_num) {
			this.gift_max_num = gift_max_num;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOperator_id(String operator_id) {
			this.operator_id = operator_id;
		}

		public void setPromotion_id(String promotion_id) {
			this.promotion_id = promotion_id;
		}

		public void setPurchase_limit(String purchase_limit) {
			this.purchase_limit = purchase_limit;
		}

		public void setScope_type(String scope_type) {
			this.scope_type = scope_type;
		}

		public void setSeller_id(String seller_id) {
			this.seller_id = seller_id;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setStep_type(String step_type) {
			this.step_type = step_type;
		}

		public void setSub_type(String sub_type) {
			this.sub_type = sub_type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setUpdate_date(String update_date) {
			this.update_date = update_date;
		}

		public void setUser_level_min(String user_level_min) {
			this.user_level_min = user_level_min;
		}

		public void setDetail_list(List<DetailListEntity> detail_list) {
			this.detail_list = detail_list;
		}

		public void setScope_list(List<?> scope_list) {
			this.scope_list = scope_list;
		}

		public void setStep_list(List<StepListEntity> step_list) {
			this.step_list = step_list;
		}

		public void setTime_list(List<TimeListEntity> time_list) {
			this.time_list = time_list;
		}

		public String getActivity_link_page() {
			return activity_link_page;
		}

		public String getAssemble_num() {
			return assemble_num;
		}

		public String getAssemble_price() {
			return assemble_price;
		}

		public String getBusiness_type() {
			return business_type;
		}

		public String getClient_sign() {
			return client_sign;
		}

		public String getCreate_date() {
			return create_date;
		}

		public String getDescription() {
			return description;
		}

		/**
		 * The setter takes a String but this getter returns an int, so code that copies the
		 * property by name between these two accessors must convert it.
		 */
		public int getGift_max_num() {
			return Parser.parseInt(gift_max_num);
		}

		public String getName() {
			return name;
		}

		public String getOperator_id() {
			return operator_id;
		}

		public String getPromotion_id() {
			return promotion_id;
		}

		public String getPurchase_limit() {
			return purchase_limit;
		}

		public String getScope_type() {
			return scope_type;
		}

		public String getSeller_id() {
			return seller_id;
		}

		public String getStatus() {
			return status;
		}

		public String getStep_type() {
			return step_type;
		}

		public String getSub_type() {
			return sub_type;
		}

		public String getType() {
			return type;
		}

		public String getUpdate_date() {
			return update_date;
		}

		public String getUser_level_min() {
			return user_level_min;
		}

		public List<DetailListEntity> getDetail_list() {
			return detail_list;
		}

		public List<?> getScope_list() {
			return scope_list;
		}

		public List<StepListEntity> getStep_list() {
			return step_list;
		}

		public List<TimeListEntity> getTime_list() {
			return time_list;
		}

		/**
		 * A product row for the add-on promotion; discount is an int here, while it is a String in
		 * the other DetailListEntity classes and in GiftEntity.
		 */
		public static class DetailListEntity {
			private int detail_id;
			private String detail_product_id;
			private int detail_sort;
			private int discount;
			private int gift_num;
			private int is_gift;
			private int is_must_buy;
			private int max_buy_num;
			private int min_buy_num;
			private int original_quantity;
			private int remaining_quantity;
			private int sale_count;

			public void setDetail_id(int detail_id) {
				this.detail_id = detail_id;
			}

			public void setDetail_product_id(String detail_product_id) {
				this.detail_product_id = detail_product_id;
			}

			public void setDetail_sort(int detail_sort) {
				this.detail_sort = detail_sort;
			}

			public void setDiscount(int discount) {
				this.discount = discount;
			}

			public void setGift_num(int gift_num) {
				this.gift_num = gift_num;
			}

			public void setIs_gift(int is_gift) {
				this.is_gift = is_gift;
			}

			public void setIs_must_buy(int is_must_buy) {
				this.is_must_buy = is_must_buy;
			}

			public void setMax_buy_num(int max_buy_num) {
				this.max_buy_num = max_buy_num;
			}

			public void setMin_buy_num(int min_buy_num) {
				this.min_buy_num = min_buy_num;
			}

			public void setOriginal_quantity(int original_quantity) {
				this.original_quantity = original_quantity;
			}

			public void setRemaining_quantity(int remaining_quantity) {
				this.remaining_quantity = remaining_quantity;
			}

			public void setSale_count(int sale_count) {
				this.sale_count = sale_count;
			}

			public int getDetail_id() {
				return detail_id;
			}

			public String getDetail_product_id() {
				return detail_product_id;
			}

			public int getDetail_sort() {
				return detail_sort;
			}

			public int getDiscount() {
				return discount;
			}

			public int getGift_num() {
				return gift_num;
			}

			public int getIs_gift() {
				return is_gift;
			}

			public int getIs_must_buy() {
				return is_must_buy;
			}

			public int getMax_buy_num() {
				return max_buy_num;
			}

			public int getMin_buy_num() {
				return min_buy_num;
			}

			public int getOriginal_quantity() {
				return original_quantity;
			}

			public int getRemaining_quantity() {
				return remaining_quantity;
			}

			public int getSale_count() {
				return sale_count;
			}

		}

		/**
		 * Add-on tier values. The amounts are strings that getOrderAddList appends verbatim, and
		 * the other fields are only stored.
		 */
		public static class StepListEntity {
			private String discount_amount;
			private String step_amount;
			private int step_id;
			private int step_sort;
			private int step_type;

			public void setDiscount_amount(String discount_amount) {
				this.discount_amount = discount_amount;
			}

			public void setStep_amount(String step_amount) {
				this.step_amount = step_amount;
			}

			public void setStep_id(int step_id) {
				this.step_id = step_id;
			}

			public void setStep_sort(int step_sort) {
				this.step_sort = step_sort;
			}

			public void setStep_type(int step_type) {
				this.step_type = step_type;
			}

			public String getDiscount_amount() {
				return discount_amount;
			}

			public String getStep_amount() {
				return step_amount;
			}

			public int getStep_id() {
				return step_id;
			}

			public int getStep_sort() {
				return step_sort;
			}

			public int getStep_type() {
				return step_type;
			}

		}

		/**
		 * A time window for the add-on promotion, with an int time_id.
		 */
		public static class TimeListEntity {
			private String end_date;
			private String start_date;
			private int time_id;

			public void setEnd_date(String end_date) {
				this.end_date = end_date;
			}

			public void setStart_date(String start_date) {
				this.start_date = start_date;
			}

			public void setTime_id(int time_id) {
				this.time_id = time_id;
			}

			public String getEnd_date() {
				return end_date;
			}

			public String getStart_date() {
				return start_date;
			}

			public int getTime_id() {
				return time_id;
			}

		}
	}

	/**
	 * Returns the stored text unparsed; isMobilePrice is the derived boolean view of it.
	 */
	public String getMobile_price() {
		return mobile_price;
	}

	/**
	 * The value set here is the only input to isMobilePrice().
	 */
	public void setMobile_price(String mobile_price) {
		this.mobile_price = mobile_price;
	}

	/**
	 * True only when mobile_price is non-empty and parses to a number above zero. "12.5" gives
	 * true, while "0", "" and null give false.
	 */
	public boolean isMobilePrice() {
		// This local variable shadows the unused isMobilePrice field; assigning it leaves the
		// field untouched.
		boolean isMobilePrice = false;
		// TextUtils.isEmpty covers both null and "", so Parser.parseDouble is called only when
		// there is text to parse.
		if (!TextUtils.isEmpty(mobile_price)
				&& Parser.parseDouble(mobile_price) > 0) {
			isMobilePrice = true;
		}
		// Writes a log entry on every call, including calls made purely to read the flag.
		LogCat.e(" product is mobile price = " + isMobilePrice);
		return isMobilePrice;
	}

}
