/*
 * Models a page of a user's order list and turns each order's products into the shapes used to add
 * them to a cart. OrderListBean holds a count and a list of MYORDERSEntity orders. Each order
 * carries its amounts and status as strings, a product_json list and an ORDERITEMSEntity that
 * splits products into plain ones and promotion groups. Product data lives in two near-identical
 * classes, CommonProductsEntity and productsBean, and the methods here copy field by field between
 * them. getProducts and getmulProducts each merge plain and promotion products into one list,
 * while cart payloads come out as JSON strings or as LogicProduct lists.
 */
package com.selvavo.business.user.beans;

import com.google.gson.Gson;
import com.selvavo.business.product.beans.logic.LogicProduct;
import com.selvavo.business.trade.beans.AddCartRequest;
import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.Parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder for one order-list result: a count plus the orders themselves, with plain
 * setters and getters and no checks between the two values.
 */
public class OrderListBean {

	/**
	 * Starts at 0 and is never derived from MYORDERS, so it can differ from the list size; callers
	 * must set it themselves.
	 */
	private int ALLCOUNT = 0;
	/**
	 * Stays null until setMYORDERS is called, so callers iterating the result must handle null as
	 * well as an empty list.
	 */
	private List<MYORDERSEntity> MYORDERS;

	public void setALLCOUNT(int ALLCOUNT) {
		this.ALLCOUNT = ALLCOUNT;
	}

	public void setMYORDERS(List<MYORDERSEntity> MYORDERS) {
		this.MYORDERS = MYORDERS;
	}

	public int getALLCOUNT() {
		return ALLCOUNT;
	}

	public List<MYORDERSEntity> getMYORDERS() {
		return MYORDERS;
	}

	/**
	 * One order: most amounts and ids are kept as raw strings, and only on_amount and order_amount
	 * are reformatted on read. Its product_json list is the source for both cart-payload methods
	 * below.
	 */
	public static class MYORDERSEntity {
		private String IS_PAID;
		private int status_id;
		private String is_return;

		private ORDERITEMSEntity ORDER_ITEMS;
		private String PRODUCT_IDS;
		private String create_at;
		private String discount_amount;
		private String order_amount;
		
		
		/**
		 * 促销应减金额
		 */
		private String on_amount;
		
		/**
		 * The stored string is not changed; each call passes it through
		 * BigDecimalUtil.formatAmount and returns the result's toString, so the returned text can
		 * differ from what was set.
		 */
		public String getOn_amount() {
			
			return BigDecimalUtil.formatAmount(on_amount).toString();
		}

		public void setOn_amount(String on_amount) {
			this.on_amount = on_amount;
		}
		
		/**
		 * Returns the literal "[]" when CollectionUtil.notEmpty rejects product_json; otherwise
		 * Gson serializes the list using the ProductJsonEntity field names as keys, for example
		 * one entry with pid "12", promotion_id "3", pur_quantity "2" gives
		 * [{"pid":"12","promotion_id":"3","pur_quantity":"2"}]. By default Gson leaves out fields
		 * that are null. The JSON is also logged through LogCat.e.
		 */
		public String getAddCartParams() {
			String addCartparams = "[]";
			if(CollectionUtil.notEmpty(product_json)) {
				Gson gson = new Gson();
				addCartparams = gson.toJson(product_json);
				LogCat.e("list to jsonarray = " + addCartparams);
			}
			return addCartparams;
		}

		/**
		 * Builds a new list on every call and stores it in addCartParams, replacing any earlier
		 * list, so earlier callers keep their old list. Each ProductJsonEntity maps one-to-one
		 * onto a LogicProduct in the same order: pid becomes the id, promotion_id becomes the
		 * cuxiao id and pur_quantity becomes the sale count. An empty product_json yields an empty
		 * list, never null.
		 */
		public List<LogicProduct> getAddToCartParams() {
			addCartParams = new ArrayList<LogicProduct>();
			if(CollectionUtil.notEmpty(product_json)) {
				for(ProductJsonEntity item : product_json) {
					LogicProduct params = new LogicProduct();
					params.setId(item.getPid());
					params.setCuxiao_id(item.getPromotion_id());
					params.setSale_count(item.getPur_quantity() + "");
					addCartParams.add(params);
				}
			}
			return addCartParams;
		}
		/**
		 * Holds only the last result of getAddToCartParams and is written nowhere else in this
		 * class.
		 */
		private List<LogicProduct> addCartParams;
		
		private String order_id;
		private String order_status;
		private String order_status_id;
		private String paid_amount;
		private String parent_order_id;
		private String payment_method_id;
		private String product_discounts;
		private String products_amount;
		private String receiver;
		private String seller_coupon_amount;
		private String seller_id;
		private String seller_name;
		private int seller_type;
		private String shipping_method_id;
		/**
		 * Source for both getAddCartParams and getAddToCartParams; it is separate from
		 * ORDER_ITEMS, and neither is filled from the other here.
		 */
		private List<ProductJsonEntity> product_json;
		
		/**
		 * Kept only in memory through isSelected and setIsSelected; no other method here reads it.
		 */
		private boolean isSelected;
		
		public boolean isSelected() {
			return isSelected;
		}

		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public void setIS_PAID(String IS_PAID) {
			this.IS_PAID = IS_PAID;
		}

		public void setStatus_id(int status_id) {
			this.status_id = status_id;
		}

		public void setIs_return(String is_return) {
			this.is_return = is_return;
		}

		public void setORDER_ITEMS(ORDERITEMSEntity ORDER_ITEMS) {
			this.ORDER_ITEMS = ORDER_ITEMS;
		}

		public void setPRODUCT_IDS(String PRODUCT_IDS) {
			this.PRODUCT_IDS = PRODUCT_IDS;
		}

		public void setCreate_at(String create_at) {
			this.create_at = create_at;
		}

		public void setDiscount_amount(String discount_amount) {
			this.discount_amount = discount_amount;
		}

		public void setOrder_amount(String order_amount) {
			this.order_amount = order_amount;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public void setOrder_status(String order_status) {
			this.order_status = order_status;
		}

		public void setOrder_status_id(String order_status_id) {
			this.order_status_id = order_status_id;
		}

		public void setPaid_amount(String paid_amount) {
			this.paid_amount = paid_amount;
		}

		public void setParent_order_id(String parent_order_id) {
			this.parent_order_id = parent_order_id;
		}

		public void setPayment_method_id(String payment_method_id) {
			this.payment_method_id = payment_method_id;
		}

		public void setProduct_discounts(String product_discounts) {
			this.product_discounts = product_discounts;
		}

		public void setProducts_amount(String products_amount) {
			this.products_amount = products_amount;
		}

		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}

		public void setSeller_coupon_amount(String seller_coupon_amount) {
			this.seller_coupon_amount = seller_coupon_amount;
		}

		public void setSeller_id(String seller_id) {
			this.seller_id = seller_id;
		}

		public void setSeller_name(String seller_name) {
			this.seller_name = seller_name;
		}

		public void setSeller_type(int seller_type) {
			this.seller_type = seller_type;
		}

		public void setShipping_method_id(String shipping_method_id) {
			this.shipping_method_id = shipping_method_id;
		}

		public void setProduct_json(List<ProductJsonEntity> product_json) {
			this.product_json = product_json;
		}

		public String getIS_PAID() {
			return IS_PAID;
		}

		public int getStatus_id() {
			return status_id;
		}

		public String getIs_return() {
			return is_return;
		}

		public ORDERITEMSEntity getORDER_ITEMS() {
			return ORDER_ITEMS;
		}

		public String getPRODUCT_IDS() {
			return PRODUCT_IDS;
		}

		public String getCreate_at() {
			return create_at;
		}

		public String getDiscount_amount() {
			return discount_amount;
		}

		/**
		 * Like getOn_amount, this reformats through BigDecimalUtil.formatAmount on every read,
		 * while getPaid_amount and the other amounts return the raw string.
		 */
		public String getOrder_amount() {
			return BigDecimalUtil.formatAmount(order_amount).toString();
		}

		public String getOrder_id() {
			return order_id;
		}

		public String getOrder_status() {
			return order_status;
		}

		public String getOrder_status_id() {
			return order_status_id;
		}

		public String getPaid_amount() {
			return paid_amount;
		}

		public String getParent_order_id() {
			return parent_order_id;
		}

		public String getPayment_method_id() {
			return payment_method_id;
		}

		public String getProduct_discounts() {
			return product_discounts;
		}

		public String getProducts_amount() {
			return products_amount;
		}

		public String getReceiver() {
			return receiver;
		}

		public String getSeller_coupon_amount() {
			return seller_coupon_amount;
		}

		public String getSeller_id() {
			return seller_id;
		}

		public String getSeller_name() {
			return seller_name;
		}

		public int getSeller_type() {
			return seller_type;
		}

		public String getShipping_method_id() {
			return shipping_method_id;
		}

		public List<ProductJsonEntity> getProduct_json() {
			return product_json;
		}

		/**
		 * Product reference inside product_json; all three values stay strings, including the
		 * quantity.
		 */
		public static class ProductJsonEntity {
			private String pid;
			private String promotion_id;
			private String pur_quantity;

			public void setPid(String pid) {
				this.pid = pid;
			}

			public void setPromotion_id(String promotion_id) {
				this.promotion_id = promotion_id;
			}

			public void setPur_quantity(String pur_quantity) {
				this.pur_quantity = pur_quantity;
			}

			public String getPid() {
				return pid;
			}

			public String getPromotion_id() {
				return promotion_id;
			}

			public String getPur_quantity() {
				return pur_quantity;
			}
		}

		/**
		 * Splits an order's products into common_products and promotion_products, where each
		 * promotion group holds its own productsBean list. The methods below flatten both parts
		 * into single lists of one product type.
		 */
		public static class ORDERITEMSEntity {
			private List<CommonProductsEntity> common_products;
			private List<PromotionProductsEntity> promotion_products;

			public void setCommon_products(
					List<CommonProductsEntity> common_products) {
				this.common_products = common_products;
			}

			public void setPromotion_products(
					List<PromotionProductsEntity> promotion_products) {
				this.promotion_products = promotion_products;
			}

			public List<CommonProductsEntity> getCommon_products() {
				return common_products;
			}

			public List<PromotionProductsEntity> getPromotion_products() {
				return promotion_products;
			}
			
			
			/**
			 * Builds the JSON array by hand rather than serializing a list, and uses only
			 * common_products: products inside promotion groups are never included. An empty or
			 * null list returns "[]".
			 */
			public String addCartParams() {
				String cartParams = "[]";
				
				if(CollectionUtil.notEmpty(common_products)) {
					StringBuilder builder = new StringBuilder();
					builder.append("[");
					
					// Each product becomes one AddCartRequest that Gson serializes on its own,
					// followed by a comma. After the loop there is always at least one object, so
					// the builder holds more than "[".
					for(CommonProductsEntity item : common_products) {
						AddCartRequest request = new AddCartRequest();
						request.setPid(item.getPid());
						request.setPromotion_id(item.getPromotion_id());
						// getQuantity has already run the stored string through Parser.parseInt,
						// so the quantity written out is the parsed int turned back into text.
						request.setPur_quantity(item.getQuantity()+"");
						Gson gson = new Gson(); 
						String json = gson.toJson(request); 
						builder.append(json.toString() + ",");
					}
					
					// drop the trailing comma
					if(builder.length() > 1) {
						builder.deleteCharAt(builder.length() - 1);
					}
					
					// Worked case: two products give "[{...},{...}," and, once the last comma is
					// dropped, this closing bracket makes "[{...},{...}]".
					builder.append("]");
					cartParams = builder.toString();
				}
				
				return cartParams;
			}

			/**
			 * Returns a new list on every call: common_products first in their order, then each
			 * promotion group's products in group order. The promotion products are fresh
			 * CommonProductsEntity copies made by getPromotion_products, not the stored beans.
			 */
			public List<CommonProductsEntity> getProducts() {
				ArrayList<CommonProductsEntity> productAll = new ArrayList<CommonProductsEntity>();
				if(CollectionUtil.notEmpty(common_products)) {
					productAll.addAll(common_products);
				}
				
				if(CollectionUtil.notEmpty(promotion_products)) {
					// Groups whose products list is empty or null add nothing, and the loop moves
					// on to the next group.
					for(PromotionProductsEntity entity : promotion_products) {
						if(CollectionUtil.notEmpty(entity.getPromotion_products())) {
							productAll.addAll(entity.getPromotion_products());
						}
					}
				}
				
				return productAll;
			}
			
			
			/**
			 * Does the reverse of getProducts: common_products are copied into new productsBean
			 * objects, while promotion groups add their stored productsBean instances directly. A
			 * change to an item from the second part therefore changes the group's own data.
			 */
			public List<productsBean> getmulProducts() {
				ArrayList<productsBean> products = new ArrayList<productsBean>();
				if(CollectionUtil.notEmpty(common_products)) {
					for(CommonProductsEntity productsEntity:common_products){
						productsBean bean = new productsBean();

						bean.setBusiness_type(productsEntity.getBusiness_type());
						bean.setEb_id(productsEntity.getEb_id());
						bean.setEb_name(productsEntity.getEb_name());
						bean.setEnglish_name(productsEntity.getEnglish_name());
						bean.setFinal_price(productsEntity.getFinal_price());
						bean.setPid(productsEntity.getPid());
						bean.setIs_gift(productsEntity.getIs_gift());
						bean.setShow_status(productsEntity.getShow_status());
						bean.setIs_virtual(productsEntity.getIs_virtual());
						// product_id is filled from pid, not from the source's product_id field,
						// so both hold the same value in the copy.
						bean.setProduct_id(productsEntity.getPid());
						bean.setProduct_image(productsEntity.getProduct_image());
						// The getter has already added the image host prefix. Because productsBean
						// only adds it when the host text is missing, reading it again does not
						// add it twice.
						bean.setProduct_main_image(productsEntity.getProduct_main_image());
						bean.setProduct_name(productsEntity.getProduct_name());
						// Round trip through int: for example a stored "3" comes back as 3 and is
						// stored as "3" again.
						bean.setQuantity(productsEntity.getQuantity()+"");
						bean.setSku_id(productsEntity.getSku_id());
						bean.setPromotion_id(productsEntity.getPromotion_id());
						bean.setPromotion_name(productsEntity.getPromotion_name());
						bean.setPromotion_subtype(productsEntity.getPromotion_subtype());
						products.add(bean);
					}

				}
				
				if(CollectionUtil.notEmpty(promotion_products)) {
					for(PromotionProductsEntity entity : promotion_products) {
						if(CollectionUtil.notEmpty(entity.getProducts())) {
							// addAll stores references, not copies, of the group's beans.
							products.addAll(entity.getProducts());
						}
					}
				}
				return products;
			}

			
				/**
				 * Product as stored inside a promotion group; it mirrors CommonProductsEntity and
				 * is converted to and from it field by field. It also has gift_pids and
				 * is_presale, which the conversions in this document neither read nor write.
				 */
				public static class productsBean {
	
					
					private String business_type;
					private String eb_id;
					private String eb_name;
					private String english_name;
					private String final_price;
					private Object gift_pids;
					private String is_gift;
					private String is_presale;
					private String is_virtual;
					private String pid;
					private String product_id;
					private String product_image;
					private String product_main_image;
					private String product_name;
					private String product_price;
					private String promotion_id;
					private String promotion_name;
					private String promotion_subtype;
					private String quantity;
					private String show_status;
					private String sku_id;
					
					public String getBusiness_type() {
						return business_type;
					}
					public void setBusiness_type(String business_type) {
						this.business_type = business_type;
					}
					public String getEb_id() {
						return eb_id;
					}
					public void setEb_id(String eb_id) {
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
					public String getIs_presale() {
						return is_presale;
					}
					public void setIs_presale(String is_presale) {
						this.is_presale = is_presale;
					}
					public String getIs_virtual() {
						return is_virtual;
					}
					public void setIs_virtual(String is_virtual) {
						this.is_virtual = is_virtual;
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
					
					
					// relative image paths get the image host prepended
					public String getProduct_main_image() {
						// Null is returned as null. Any other value without the host text gets the
						// prefix, for example "a/b.jpg" becomes the host followed by "a/b.jpg",
						// and a value that already contains the host comes back unchanged.
						if(product_main_image != null && !product_main_image.contains("http://img1.shop.example/")) {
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
					/**
					 * Stored as text but read as an int through Parser.parseInt; what unparsable
					 * or null text yields depends on Parser.
					 */
					public int getQuantity() {
						
						return Parser.parseInt(quantity);
					}
					public void setQuantity(String quantity) {
						this.quantity = quantity;
					}
					public String getShow_status() {
						return show_status;
					}
					public void setShow_status(String show_status) {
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
			 * One promotion group: its name, id, subtype and price, plus the productsBean list it
			 * applies to.
			 */
			public static class PromotionProductsEntity {
				
				
				
				private List<productsBean> products;
					
				public List<productsBean> getProducts() {
					return products;
				}

				public void setProducts(List<productsBean> products) {
					this.products = products;
				}

				private String promotion_id;
				private String promotion_name;
				private String promotion_subtype;
				private String promotion_price;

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
				 * Holds only the last result of getPromotion_products and is never set from
				 * outside.
				 */
				private List<CommonProductsEntity> promotion_products;

				/**
				 * Rebuilds the field on every call from products, copying each productsBean into a
				 * new CommonProductsEntity in order; a null or empty products list yields an empty
				 * list.
				 */
				public List<CommonProductsEntity> getPromotion_products() {
					promotion_products = new ArrayList<CommonProductsEntity>();
					if(CollectionUtil.notEmpty(products)) {
						CommonProductsEntity entity;
						for(productsBean bean : products) {
							entity = new CommonProductsEntity();
							entity.setBusiness_type(bean.getBusiness_type());
							entity.setEb_id(bean.getEb_id());
							entity.setEb_name(bean.getEb_name());
							entity.setEnglish_name(bean.getEnglish_name());
							entity.setFinal_price(bean.getFinal_price());
							entity.setPid(bean.getPid());
							entity.setIs_gift(bean.getIs_gift());
							entity.setShow_status(bean.getShow_status());
							entity.setIs_virtual(bean.getIs_virtual());
							// As in getmulProducts, product_id comes from pid, so a product_id
							// stored separately in the bean is not carried over.
							entity.setProduct_id(bean.getPid());
							entity.setProduct_image(bean.getProduct_image());
							// The copy stores the already-prefixed image, and
							// CommonProductsEntity's own getter leaves it unchanged because it
							// contains the host.
							entity.setProduct_main_image(bean.getProduct_main_image());
							entity.setProduct_name(bean.getProduct_name());
							// The quantity passes through Parser.parseInt and back to text, so the
							// copy holds the parsed form.
							entity.setQuantity(bean.getQuantity()+"");
							entity.setSku_id(bean.getSku_id());
							entity.setPromotion_id(bean.getPromotion_id());
							entity.setPromotion_name(bean.getPromotion_name());
							entity.setPromotion_subtype(bean.getPromotion_subtype());
							
							promotion_products.add(entity);
						}
					}
					
					return promotion_products;
				}

				public String getPromotion_price() {
					return promotion_price;
				}

				public void setPromotion_price(String promotion_price) {
					this.promotion_price = promotion_price;
				}

			}

			/**
			 * Flat product used for plain order items and for the copies made from promotion
			 * groups; getProducts returns only this type.
			 */
			public static class CommonProductsEntity {
				
				private String business_type;
				private String eb_id;
				private String eb_name;
				private String english_name;
				private String final_price;
				private String pid;
				private String product_id;
				
				public String getProduct_id() {
					return product_id;
				}

				public void setProduct_id(String product_id) {
					this.product_id = product_id;
				}
				private String is_gift;
				private String is_virtual;
				
				
				
				private String product_image;
				private String product_main_image;
				private String product_name;
				private String product_price;
				private String promotion_id;
				private String promotion_name;
				private String promotion_subtype;
				private String quantity;
				private String show_status;
				private String sku_id;
				
				
				
				public void setBusiness_type(String business_type) {
					this.business_type = business_type;
				}
				public void setEb_id(String eb_id) {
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
				public void setQuantity(String quantity) {
					this.quantity = quantity;
				}
				public void setShow_status(String show_status) {
					this.show_status = show_status;
				}
				public void setSku_id(String sku_id) {
					this.sku_id = sku_id;
				}
				public String getBusiness_type() {
					return business_type;
				}
				public String getEb_id() {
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
				// relative image paths get the image host prepended
				public String getProduct_main_image() {	
					// Same rule as productsBean: only non-null values that lack the host text are
					// prefixed, which keeps the copies between the two classes from being prefixed
					// twice.
					if(product_main_image != null && !product_main_image.contains("http://img1.shop.example/")) {
						return "http://img1.shop.example/" + product_main_image;
					}
					return product_main_image;
				}
				public String getProduct_name() {
					return product_name;
				}
				public String getProduct_price() {
					return product_price;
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
				 * Parsed on every read from the stored string; it is the int used when
				 * addCartParams and getmulProducts write quantities back out.
				 */
				public int getQuantity() {
					return Parser.parseInt(quantity) ;
				}
				public String getShow_status() {
					return show_status;
				}
				public String getSku_id() {
					return sku_id;
				}
			}
		}

	}
}
