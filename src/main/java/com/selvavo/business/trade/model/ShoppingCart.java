/*
 * Keeps the app's one shopping cart in memory and in step with the server. Server responses
 * (ShopCarBean, one per seller) are turned by genShopDate into LogicShop objects holding normal
 * products, reduce, free and exchange promotions and suites, and are stored in cartData. Every
 * server call for checking, quantity changes, deleting or adding ends in one of two ways:
 * replaceCartData merges the answer into the matching shops, or genCartData rebuilds the whole
 * list. After that, notifyCartUiFresh recomputes the totals, asks the server for the item count
 * and posts refresh events on EventBus. The edit-mode state (all, modifing, deleteProducts) is
 * kept next to the server selection flags, and order-submission parameters are built from the
 * selected products.
 */
package com.selvavo.business.trade.model;

import android.content.Context;

import com.google.gson.Gson;
import com.selvavo.business.product.beans.Product;
import com.selvavo.business.product.beans.logic.LogicInnerGift;
import com.selvavo.business.product.beans.logic.LogicProduct;
import com.selvavo.business.trade.beans.AddCartRequest;
import com.selvavo.business.trade.beans.InformationBean;
import com.selvavo.business.trade.beans.OrderDictInfo;
import com.selvavo.business.trade.beans.OrderParam;
import com.selvavo.business.trade.beans.ShopCarBean;
import com.selvavo.business.trade.beans.logic.LogicCuxiao;
import com.selvavo.business.trade.beans.logic.LogicShop;
import com.selvavo.business.user.beans.RefundDetailBean;
import com.selvavo.business.user.beans.RefundProBean;
import com.selvavo.business.user.beans.RevertBean;
import com.selvavo.common.LeApplication;
import com.selvavo.common.events.CartRefreshEvent;
import com.selvavo.common.events.CartSelectEvent;
import com.selvavo.common.events.CartSelectStatusEvent;
import com.selvavo.common.events.DeleteProductEvent;
import com.selvavo.common.events.ExpandGroupEvent;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.Parser;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;

/**
 * 购物车功能
 */
public class ShoppingCart extends Observable {
	/**
	 * Response shape of the item-count request; item_count is parsed with Parser.parseInt into
	 * count.
	 */
	public static class Count {
		public String item_count;
	}

	/**
	 * Last item count reported by the server; written only by the single-bean success of
	 * getCartCount and reset to 0 by clearDataLocal.
	 */
	public int count;

	/**
	 * One LogicShop per seller from the last full fetch. getCartData hands out this same list, so
	 * callers see later merges and clears.
	 */
	private List<LogicShop> cartData = new ArrayList<LogicShop>();

	/**
	 * 全选状态
	 */
	private boolean all;

	private boolean allServer;

	/**
	 * 编辑购物车状态
	 */
	private boolean modifing;

	/**
	 * 编辑购物车时待删除的商品 用于批量删除请求
	 */
	private List<LogicProduct> deleteProducts = new ArrayList<LogicProduct>();

	/**
	 * 购物车商品总价
	 */
	private float sumPrice;

	/**
	 * 购物车商品总优惠
	 */
	private float discount;

	/**
	 * Promotion chosen by a caller through setCurrentCuxiao; this class only stores it and clears
	 * it in clearDataLocal.
	 */
	private LogicCuxiao currentCuxiao;

	/**
	 * Instances are created only by Holder and destroy, so every caller shares the instance behind
	 * getInstance.
	 */
	private ShoppingCart() {
	}

	/**
	 * 清空购物车数据
	 */
	public void clearDataLocal() {
		// Only local state is reset; the server-side cart is untouched.
		cartData.clear();
		deleteProducts.clear();
		all = false;
		modifing = false;
		currentCuxiao = null;
		count = 0;
		sumPrice = 0;
		discount = 0;
		// With cartData empty, reFreshSum sets both totals to 0, but the count request still
		// reports whatever the server holds.
		notifyCartUiFresh();
	}

	private void test() {
	}

	public List<LogicShop> getCartData() {
		return cartData;
	}

	/**
	 * Merges by seller id: each bean is rebuilt into a LogicShop and its values are copied into
	 * every existing shop with the same id. A seller not already in cartData is not added, and
	 * shops missing from beans are left as they were.
	 */
	public void replaceCartData(List<ShopCarBean> beans) {
		if (CollectionUtil.notEmpty(beans)) {
			for (ShopCarBean bean : beans) {
				LogicShop shop = genShopDate(bean);
				for (LogicShop logicShop : cartData) {
					if (logicShop.id.equals(shop.id)) {
						logicShop.copyValue(shop);
					}
				}
			}
			// A single refresh after all merges; a null or empty list causes no refresh at all.
			notifyCartUiFresh();
		}

	}

	/**
	 * 用服务器返回的一个shop 数据替换当前数据
	 * 
	 * @param bean
	 */
	public void replaceCartData(ShopCarBean bean) {
		// A null bean is ignored and no refresh is posted.
		if (bean != null) {
			LogicShop shop = genShopDate(bean);
			for (LogicShop logicShop : cartData) {
				if (logicShop.id.equals(shop.id)) {
					logicShop.copyValue(shop);
				}
			}
			notifyCartUiFresh();
		}

	}

	/**
	 * Builds the shop in a fixed order: header fields, normal products, then reduce, free,
	 * exchange and suite promotions. genProductList and genCuxiaoContent are called only after
	 * every one of those lists has been filled.
	 */
	private LogicShop genShopDate(ShopCarBean bean) {
		LogicShop shop = new LogicShop();
		shop.setName(bean.getSeller_name());
		shop.price = bean.getSum_price();
		// Only the exact string "1" counts as checked; any other value, null included, gives
		// false.
		shop.setSelect("1".equals(bean.getCheck_all()));
		shop.id = bean.getSeller_id();
		shop.discount = bean.getSum_discount();
		shop.isLe = "1".equals(bean.getBusiness_type());
		List<Product> listProduct = bean.getProducts();
		if (CollectionUtil.notEmpty(listProduct)) {

			// When the bean has no products, setNormalProduct is never called for this shop.
			genNormalProduct(shop, listProduct);
		}

		genReduceInfo(shop, bean);
		genFreeInfo(shop, bean);
		genAddInfo(shop, bean);

		genSuiteInfo(shop, bean);
		shop.genProductList();
		shop.genCuxiaoContent();
		return shop;
	}

	// 组织套装信息数据
	private void genSuiteInfo(LogicShop shop, ShopCarBean bean) {
		// Each suite that has products becomes a SUITE-type LogicCuxiao, and suites without
		// products are skipped. shop.suits is assigned only when the bean lists at least one
		// suite.
		List<ShopCarBean.Suite> suits = bean.getSuite();
		if (CollectionUtil.notEmpty(suits)) {
			List<LogicCuxiao> suiteobjs = new ArrayList<LogicCuxiao>(
					suits.size());
			for (ShopCarBean.Suite suit : suits) {
				List<Product> products = suit.getProduct_info();
				if (CollectionUtil.notEmpty(products)) {
					LogicCuxiao suiteObj = new LogicCuxiao(LogicCuxiao.SUITE);
					suiteObj.setName(suit.getPromotion_name());
					suiteObj.setId(suit.getPromotion_id());
					suiteObj.checkStatus = "1".equals(suit.getCheck_status());
					suiteObj.shopId = shop.id;
					suiteObj.suite_final_price = suit.getSuite_final_price();
					suiteObj.suiteBuyCount = suit
							.getSuite_purchase_quantity();
					// The suite's stock string, parsed, caps how many suites can be bought.
					suiteObj.maxSuiteBuy = Parser.parseInt(suit
							.getStock());
					suiteObj.setSubType(suit.getSub_type());

					List<LogicProduct> logicProducts = new ArrayList<LogicProduct>();
					for (int i = 0; i < products.size(); ++i) {
						LogicProduct product = new LogicProduct();
						product.initial(products.get(i));
						// Every product in the suite takes the suite's check status, so the whole
						// suite is selected or deselected together.
						product.setSelected(suiteObj.checkStatus);
						product.setShop_id(shop.id);
						product.setIsSuite(true);
						product.cuxiao_id = suit.getPromotion_id();
						product.sub_type_order = suit.getSub_type();
						// Only the last product is flagged and carries the suite price. For
						// example, with 3 products only index 2 gets setIsLastSuite and the final
						// price.
						if (i == (products.size() - 1)) {
							product.setIsLastSuite(true);
							product.setSuite_final_price(suit.getSuite_final_price());
						}
						logicProducts.add(product);
					}
					suiteObj.setProduct(logicProducts);
					suiteobjs.add(suiteObj);
				}

			}
			shop.suits = suiteobjs;
		}

	}

	// 重新刷新所有购物车数据
	public synchronized void genCartData(List<ShopCarBean> beans) {
		cartData.clear();
		notifyCartUiFresh();
		if (CollectionUtil.notEmpty(beans)) {
			for (ShopCarBean bean : beans) {
				cartData.add(genShopDate(bean));
			}
			// Diagnostic logging of the shop count and of the product count of each shop.
			LogCat.e("cart  购物车 shop 数量 " + cartData.size());
			
			if (cartData.size() > 0) {
				for (LogicShop shop : cartData) {
					LogCat.e("cart  购物车 shop 商品数量  " +shop.products.size());
				}
			}
		}

	}

	/**
	 * order_add entries become CHANGE-type promotions, which genAddAndFreeInfo stores in
	 * shop.exchange.
	 */
	private void genAddInfo(LogicShop shop, ShopCarBean bean) {
		List<ShopCarBean.OrderGiftEntity> cuxiaoEntitys = bean.getOrder_add();
		genAddAndFreeInfo(shop, cuxiaoEntitys, LogicCuxiao.CHANGE);
	}

	/**
	 * Shared builder for free-gift and exchange promotions, with type choosing the target list.
	 * Unlike genReduceInfo, an entry is not skipped when its meet-product list is empty.
	 */
	private void genAddAndFreeInfo(LogicShop shop,
			List<ShopCarBean.OrderGiftEntity> cuxiaoEntitys, int type) {
		if (CollectionUtil.notEmpty(cuxiaoEntitys)) {
			for (ShopCarBean.OrderGiftEntity cuxiaoEntity : cuxiaoEntitys) {

				List<Product> products = cuxiaoEntity.getMeet_product();
				LogicCuxiao cuxiao = new LogicCuxiao(type);
				cuxiao.setSubType(cuxiaoEntity.getSub_type());
				// 优惠商品所属店铺id
				cuxiao.shopId = shop.id;
				cuxiao.setName(cuxiaoEntity.getPromotion_name());
				cuxiao.setContent(cuxiaoEntity.getPromotion_desc());
				cuxiao.setId(cuxiaoEntity.getPromotion_id());
				// Upper limit on gifts, parsed from the server string.
				cuxiao.maxGiftNum = Parser.parseInt(cuxiaoEntity.getGift_max_num());
				cuxiao.sum_amount = cuxiaoEntity.getSum_amount();
				
				// 重新copy 了 product
				List<LogicProduct> logicProducts = new ArrayList<LogicProduct>();
				for (Product p : products) {

					LogicProduct product = new LogicProduct();
					product.initial(p);
					product.setShop_id(shop.id);
					LogCat.e("促销名称 ＝ " + cuxiao.getName());
					// 产品冗余一份促销信息
					product.setCuxiaoName(cuxiao.getName());
					product.sub_type_order = cuxiaoEntity.getSub_type();
					logicProducts.add(product);

				}

				cuxiao.setProduct(logicProducts);
				// Gift entries are built with the promotion id and name. The step list is attached
				// only when there are gifts.
				List<ShopCarBean.OGiftEntity> additions = cuxiaoEntity.getO_gift();
				if (CollectionUtil.notEmpty(additions)) {
					List<LogicProduct> addProduct = new ArrayList<LogicProduct>();
					for (ShopCarBean.OGiftEntity p : additions) {
						LogicProduct product = new LogicProduct();
						product.initial(p, cuxiaoEntity.getPromotion_id(),cuxiao.getName());
						addProduct.add(product);
					}
					cuxiao.setGifts(addProduct);

					List<ShopCarBean.StepListEntity> step = cuxiaoEntity.getStep_list();
					cuxiao.setStep(step);
				}
				// For a type other than FREE or CHANGE, the promotion is built but stored nowhere.
				if (type == LogicCuxiao.FREE) {
					shop.free.add(cuxiao);
				} else if (type == LogicCuxiao.CHANGE) {
					shop.exchange.add(cuxiao);
				}

			}
		}

	}

	/**
	 * order_gift entries become FREE-type promotions stored in shop.free.
	 */
	private void genFreeInfo(LogicShop shop, ShopCarBean bean) {
		List<ShopCarBean.OrderGiftEntity> cuxiaoEntitys = bean.getOrder_gift();
		genAddAndFreeInfo(shop, cuxiaoEntitys, LogicCuxiao.FREE);
	}

	/**
	 * order_reduce entries become REDUCE promotions. An entry with no meet products is dropped, so
	 * shop.reduce holds only promotions that cover products.
	 */
	private void genReduceInfo(LogicShop shop, ShopCarBean bean) {
		List<ShopCarBean.OrderGiftEntity> reduces = bean.getOrder_reduce();
		if (CollectionUtil.notEmpty(reduces)) {
			for (ShopCarBean.OrderGiftEntity reduce : reduces) {

				List<Product> products = reduce.getMeet_product();
				if (CollectionUtil.notEmpty(products)) {
					LogicCuxiao cuReduce = new LogicCuxiao(LogicCuxiao.REDUCE);
					cuReduce.setName(reduce.getPromotion_name());
					cuReduce.setContent(reduce.getPromotion_desc());

					cuReduce.setId(reduce.getPromotion_id());
					cuReduce.sum_amount = reduce.getSum_amount();
					cuReduce.shopId = shop.id; 
					// Step type, difference amount and step amount are copied so the UI can show
					// how far the cart is from the next tier.
					cuReduce.setReduceType(reduce.getStep_type());
					cuReduce.setSubType(reduce.getSub_type());
					cuReduce.diff_amount = reduce.getDiff_amount();
					cuReduce.setStep_amount(reduce.getStep_amount());
					// 重新copy 了 product
					List<LogicProduct> logicProducts = new ArrayList<LogicProduct>();
					for (Product p : products) {

						LogicProduct product = new LogicProduct();
						product.initial(p);
						product.setShop_id(shop.id);
						product.sub_type_order = reduce.getSub_type();
						logicProducts.add(product);
					}
					cuReduce.setProduct(logicProducts);
					List<ShopCarBean.StepListEntity> step = reduce.getStep_list();
					cuReduce.setStep(step);
					shop.reduce.add(cuReduce);
				}
			}
		}
	}

	/**
	 * Wraps each server Product in a LogicProduct bound to this shop's id, then replaces the
	 * shop's normal product list.
	 */
	private void genNormalProduct(LogicShop shop, List<Product> listProduct) {
		List<LogicProduct> normPs = new ArrayList<LogicProduct>();
		for (Product p : listProduct) {
			LogicProduct logicProduct = new LogicProduct();
			logicProduct.initial(p);
			logicProduct.setShop_id(shop.id);
			normPs.add(logicProduct);
		}
		shop.setNormalProduct(normPs);
	}

	private void refresh() {

	}

	/**
	 * 更新信息给购物车界面
	 */
	private void notifyCartUiFresh() {
		//从服务器更新购物车数量
		getCartCount();
		// getCartCount only sends a request and returns at once. reFreshSum runs synchronously, so
		// the totals are already updated when the events below are delivered.
		reFreshSum();
		// CartRefreshEvent asks listeners to redraw the cart, and ExpandGroupEvent is posted right
		// after it.
		EventBus.getDefault().post(new CartRefreshEvent());
		EventBus.getDefault().post(new ExpandGroupEvent());
	}

	/**
	 * Returns whatever Holder.instance holds now. After destroy, references fetched earlier still
	 * point to the old cart.
	 */
	public static ShoppingCart getInstance() {

		return Holder.instance;
	}

	/**
	 * @param product
	 *            删除product
	 * @param removeFromServer
	 *            是否从服务器删除
	 */
	public void preRemoveProduct(LogicProduct product, boolean removeFromServer) {
		// deleteProducts stays free of duplicates through contains, which relies on LogicProduct
		// equality. Removing a product that is not pending does nothing.
		if (removeFromServer) {
			if (!deleteProducts.contains(product)) {
				deleteProducts.add(product);
			}
		} else {
			if (deleteProducts.contains(product)) {
				deleteProducts.remove(product);
			}
		}
	}

	/**
	 * 编辑购物车时候选择商品
	 *
	 */
	public boolean checkOnModifing(boolean removeFromServer, LogicProduct p) {
		// The flag is set before onManuCheck so the recount includes this product. The returned
		// value is the all flag as recounted.
		p.setCheckedOnModify(removeFromServer);
		onManuCheck();
		// 选择的时候表示那些需要在点击删除的时候操作
		preRemoveProduct(p, removeFromServer);
		return all;

	}

	/**
	 * 编辑购物车的完成按钮
	 */
	public void removeDone(Context context, OnRequestListener listn) {
		// Edit-mode deletion always runs with the loading dialog (showDialog true).
		if (CollectionUtil.notEmpty(deleteProducts)) {
			deleteItemToServer(context, deleteProducts, listn, true);
		} else {
			DialogUtils.showToastMessage("至少选择一个删除商品", context);
		}
	}

	public boolean isModifing() {
		return modifing;
	}

	/**
	 * @param modifing
	 */
	public void setModifing(boolean modifing) {
		// Leaving edit mode throws away pending deletions; entering it keeps whatever is already
		// queued.
		this.modifing = modifing;
		if (!modifing) {
			deleteProducts.clear();
		}
	}

	/**
	 * 手工检查全选状态
	 */
	public void onManuCheck() {

		// Starts as true and turns false at the first unchecked product that counts: a real
		// non-suite product or a fake suite product. Real suite products and fake non-suite
		// products are ignored. For example, one unchecked real product in any shop makes all
		// false. The break leaves only the inner loop, but nothing sets all back to true.
		all = true;
		for (LogicShop s : cartData) {
			for (LogicProduct p : s.products) {
				// 套装是独立存在的
				if (!p.isCheckedOnModify()) {
					if (p.isFakeProduct()) {
						if (!p.isSuite()) {

						} else {
							all = false;
							break;
						}
					} else {
						if (!p.isSuite()) {
							all = false;
							break;
						}
					}
				}
			}
		}

		// An empty cart never counts as fully selected.
		if (cartData.size() < 1) {
			all = false;
		}
		EventBus.getDefault().post(new CartSelectStatusEvent(all));
	}

	/**
	 * 修改购物车商品 选中或者取消 和服务器校验
	 * 
	 * @param value
	 */
	public void checkItemToServer(Context context, LogicProduct product,
			boolean value, String sellerId) {
		// For a suite product no pid is sent, so the request names the suite only through
		// promotion_id and sub_type.
		HashMap<String, String> map = new HashMap<String, String>();
		if(!product.isSuite()){
			map.put("pid", product.id);
		}
		
		map.put("promotion_id", product.cuxiao_id);
		map.put("sub_type", product.sub_type_order);
		map.put("check_status", value ? "1" : "0");
		map.put("seller_id", sellerId);

		changeCheckAndFreshDate(context, map,
				"http://api.shop.example/api/simple/shoppingCartService/uptItemCheckStatus");
		// The analytics event is logged only for non-suite products.
		HashMap<String, String> map2 = new HashMap<String, String>();
		//埋点
		if(!product.isSuite()){
			map2.put("pid", product.id);
			EventUtils.eventLog(context, "WJW139", map2);
		}

	}

	/**
	 * Posts the server-side selection state, computed by isAllServer, for the select-all checkbox.
	 */
	private void notifyCheckServerStatus() {
		CartSelectEvent e = new CartSelectEvent(isAllServer());
		EventBus.getDefault().post(e);
	}

	/**
	 * 服务器端是否全选 只依赖非虚拟商品是否选中
	 * 
	 * @return
	 */
	public boolean isAllServer() {
		// False for an empty cart. Otherwise true only when every non-fake product is selected.
		// For example, a shop with one selected real product and one unselected fake product gives
		// true.
		boolean flag = false;
		if (CollectionUtil.notEmpty(cartData)) {
			flag = true;
			for (LogicShop s : cartData) {
				for (LogicProduct p : s.products) {
					if (!p.isFakeProduct()) {
						if (!p.isSelected()) {
							flag = false;
							break;
						}
					}
				}
			}
		}

		return flag;
	}

	/**
	 * 根据购物车数据重新计算sum 和 discount
	 */
	private void reFreshSum() {
		// Adds every shop's price and discount as BigDecimal, then rounds half-up to 2 places once
		// at the end. For example, 10.125 + 5 gives 15.125, which rounds to 15.13.
		float sum = 0;
		float discount = 0;
		BigDecimal bSum = new BigDecimal(sum);
		BigDecimal bDisCount = new BigDecimal(discount);
		for (LogicShop bean : cartData) {
			BigDecimal bigDecimal = new BigDecimal(bean.price);
			bSum = bSum.add(bigDecimal);
			BigDecimal count = new BigDecimal(bean.discount);
			bDisCount = bDisCount.add(count);
		}
		sum = bSum.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		discount = bDisCount.setScale(2, BigDecimal.ROUND_HALF_UP)
				.floatValue();
		
		this.sumPrice = sum;
		this.discount = discount;
	}

	public float getSumPrice() {
		return sumPrice;
	}

	public float getDiscount() {
		return discount;
	}

	/**
	 * 刷新购物车数据
	 */
	public void refreshCartDateFromServer(Context context,
			final OnRequestListener listner) {
		// Fetches the full cart behind a loading dialog; the BG variant below sends the same
		// request without one. Both are handled by createListener.
		Class<ShopCarBean> clas = ShopCarBean.class;
		VolleyHelper.postJsonWithDialog(context, new HashMap<String, String>(),
				"http://api.shop.example/api/simple/viewShoppingCartService/viewCart", clas, createListener(listner));
	}

	// 刷新 购物车数据，但是不阻塞界面
	public void refreshCartDateFromServerInBG(final OnRequestListener listner) {
		Class<ShopCarBean> clas = ShopCarBean.class;
		VolleyHelper.postJson(new HashMap<String, String>(),
				"http://api.shop.example/api/simple/viewShoppingCartService/viewCart", clas, createListener(listner));
	}
	
	/**
	 * 创建从服务器获取列表的listener
	 * 
	 * @param listner
	 * @return
	 */
	private OnRequestListener createListener(
			final OnRequestListener listner) {
		// Success with a non-empty list rebuilds cartData. A null or empty list does nothing, and
		// the caller's listener is not called either. Single-bean success leaves cartData alone.
		// String success is treated as an empty cart.
		OnRequestListener<ShopCarBean> listner1 = new OnRequestListener<ShopCarBean>() {

			@Override
			public void onSuccess(ArrayList<ShopCarBean> beans, int status,
					String message) {
				if (beans != null && beans.size() > 0) {
					// genCartData notified before it filled the list, so the notify below is what
					// brings totals and views up to date. onManuCheck then recounts the edit-mode
					// state on the new products.
					genCartData(beans);
					notifyCartUiFresh();
					EventBus.getDefault().post(new ExpandGroupEvent());
					 onManuCheck();
					if (listner != null) {
						listner.onSuccess(beans, status, message);
					}
					notifyCheckServerStatus();
				}
			}

			@Override
			public void onSuccess(ShopCarBean bean, int status, String message) {
				if (listner != null) {
					listner.onSuccess(bean, status, message);
				}
				notifyCheckServerStatus();
			}

			@Override
			public void onSuccess(String result, int status, String message) {
				// Clearing and then notifying sets both totals to 0 and turns the all flag off.
				cartData.clear();
				notifyCartUiFresh();
				onManuCheck();
				if (listner != null) {
					listner.onSuccess(result, status, message);
				}
				notifyCheckServerStatus();
			}

			@Override
			public void onFailed(int status, String volleyError) {
				if (listner != null) {
					listner.onFailed(status, volleyError);
				}
				// This listener has no Context of its own, so the toast uses the application
				// context.
				DialogUtils.showToastMessage(volleyError,
						LeApplication.getInstance());
				notifyCheckServerStatus();
			}

		};
		return listner1;
	}

	/**
	 * 从服务器删除商品
	 * 
	 * @param showDialog
	 *            是否显示加载对话框
	 */
	public void deleteItemToServer(final Context context,
			List<LogicProduct> products, final OnRequestListener listner, Boolean... showDialog) {
		// Optional flag: only its first value is read, and it defaults to false when none is
		// given.
		boolean showDialogFlag = false;
		if(CollectionUtil.notEmpty(showDialog)){
			showDialogFlag = showDialog[0];
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		String sbd = "";
		sbd += "[";
		// Gifts are skipped. For example, with [A, G] where G is a gift, the loop yields "[{A},"
		// and the trim below gives "[{A}]".
		for (int i = 0; i < products.size(); i++) {
			LogicProduct product = products.get(i);
			if (product.isGift()) {
				continue;
			}
			AddCartRequest p = new AddCartRequest();
			p.initial(product);
			Gson g = new Gson();
			sbd += g.toJson(p);
			if (i < products.size() - 1) {
				sbd += ",";
			}
		}
		// A skipped gift at the end leaves a trailing comma, which is not valid JSON.
		if (sbd.endsWith(",")) {
			sbd = sbd.substring(0, sbd.length() - 1);
		}
		sbd += "]";
		map.put("product_info", sbd);
		// Copied into a final local so the anonymous listener can read it.
		final boolean showDialogCopy = showDialogFlag;
		OnRequestListener<Object> listner1 = new OnRequestListener<Object>() {

			@Override
			public void onSuccess(ArrayList<Object> beans, int status,
					String message) {
				// DeleteProductEvent is posted only on list-shaped success.
				EventBus.getDefault().post(new DeleteProductEvent());
				 if(showDialogCopy){
					 refreshCartDateFromServer(context, null); 
				 }else{
					 refreshCartDateFromServerInBG(null);
				 }
				// Pending deletions are cleared on every success shape; a failure leaves them
				// queued.
				deleteProducts.clear();
				if (listner != null) {
					listner.onSuccess(beans, status, message);
				}
			}

			@Override
			public void onSuccess(Object bean, int status, String message) {
				 if(showDialogCopy){
					 refreshCartDateFromServer(context, null); 
				 }else{
					 refreshCartDateFromServerInBG(null);
				 }
				deleteProducts.clear();
				if (listner != null) {
					listner.onSuccess(bean, status, message);
				}
			}

			@Override
			public void onSuccess(String result, int status, String message) {
				 if(showDialogCopy){
					 refreshCartDateFromServer(context, null); 
				 }else{
					 refreshCartDateFromServerInBG(null);
				 }
				deleteProducts.clear();
				if (listner != null) {
					listner.onSuccess(result, status, message);
				}
			}

			@Override
			public void onFailed(int status, String volleyError) {
				
				if (listner != null) {
					listner.onFailed(status, volleyError);
				}
			}
		};
		
		if(showDialogFlag){
			VolleyHelper.postJsonWithDialog(context, map,
					"http://api.shop.example/api/simple/shoppingCartService/delCartItem", Object.class, listner1);	
		}else{
			VolleyHelper.postJson(map,
					"http://api.shop.example/api/simple/shoppingCartService/delCartItem", Object.class, listner1);
		}
		
	}

	/**
	 * 修改店铺内商品的全选状态 点击店铺的全选选框，需要回调店铺内的界面状态，商品选框的状态
	 * 
	 * @param value
	 */
	public void checkAllToServer(Context context, String shopId, boolean value) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("seller_id", shopId);
		map.put("check_status", value ? "1" : "0");
		changeCheckAndFreshDate(context, map,
				"http://api.shop.example/api/simple/shoppingCartService/checkAll");
	}

	/**
	 * 所有商品的选框全选
	 * 
	 * @param value
	 */
	public void checkAllToServer(Context context, boolean value) {
		// With no seller_id, the same endpoint applies the status to the whole cart.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("check_status", value ? "1" : "0");

		changeCheckAndFreshDate(context, map,
				"http://api.shop.example/api/simple/shoppingCartService/checkAll");
	}

	/**
	 * Any success merges the server's shops in place and posts the selection state; String success
	 * does nothing. Failure re-notifies, so the views redraw from the unchanged local data.
	 */
	private void changeCheckAndFreshDate(Context context,
			HashMap<String, String> map, String url) {

		OnRequestListener<ShopCarBean> listn = new OnRequestListener<ShopCarBean>() {

			@Override
			public void onSuccess(ArrayList<ShopCarBean> beans, int status,
					String message) {
				replaceCartData(beans);
				notifyCheckServerStatus();
			}

			@Override
			public void onSuccess(ShopCarBean bean, int status, String message) {
				List<ShopCarBean> beans = new ArrayList<ShopCarBean>();
				beans.add(bean);
				replaceCartData(beans);
				notifyCheckServerStatus();
			}

			@Override
			public void onSuccess(String result, int status, String message) {

			}

			@Override
			public void onFailed(int status, String volleyError) {
				DialogUtils.showToastMessage(volleyError,
						LeApplication.getInstance());
				notifyCartUiFresh();
				notifyCheckServerStatus();
			}
		};
		VolleyHelper.postJsonWithDialog(context, map, url, ShopCarBean.class,
				listn);

	}

	/**
	 * 修改店铺内商品全选状态
	 * 
	 * @param checked
	 * @param shop
	 */
	public void dealModifyingShopCheck(boolean checked, LogicShop shop) {
		// Changes local edit-mode flags only. deleteProducts is not updated and no event is
		// posted.
		shop.setSelectModify(checked);

		for (LogicProduct p : shop.products) {
			p.setCheckedOnModify(checked);
		}
	}

	/**
	 * 销毁购物车信息
	 */
	public void destroy() {
		// The old instance's observers and data are not carried into the new one.
		Holder.instance = new ShoppingCart();
	}

	public void changeCountToServer(final Context context, LogicProduct product,
			final int count) {
		// Starts from the product's current request fields and overrides the quantity, so a count
		// of 3 is sent as "3". The response is merged in place, and no selection event is posted.
		AddCartRequest p = new AddCartRequest();
		p.initial(product);
		p.setPur_quantity(count + "");
		Class<ShopCarBean> cs = ShopCarBean.class;
		OnRequestListener<ShopCarBean> listner = new OnRequestListener<ShopCarBean>() {

			@Override
			public void onSuccess(ArrayList<ShopCarBean> beans, int status,
					String message) {
				replaceCartData(beans);
			}

			@Override
			public void onSuccess(ShopCarBean bean, int status, String message) {
				List<ShopCarBean> beans = new ArrayList<ShopCarBean>();
				beans.add(bean);
				replaceCartData(beans);
			}

			@Override
			public void onSuccess(String result, int status, String message) {

			}

			@Override
			public void onFailed(int status, String volleyError) {
				DialogUtils.showToastMessage(volleyError, context);
			}
		};
		VolleyHelper.postJsonWithDialog(context, p,
				"http://api.shop.example/api/simple/shoppingCartService/updCartItem", cs, listner);
	}

	@Override
	public void setChanged() {
		super.setChanged();
	}

	/**
	 * 是否全选
	 */
	public boolean isAll() {
		return all;
	}

	public LogicCuxiao getCurrentCuxiao() {
		return currentCuxiao;
	}

	public void setCurrentCuxiao(LogicCuxiao currentCuxiao) {
		this.currentCuxiao = currentCuxiao;
	}

	/**
	 * 选中全部商品
	 */
	public void selectAll() {
		// Local edit-mode selection followed by a refresh; nothing is sent to the server.
		all = true;
		dealSelect(true);
		notifyCartUiFresh();
	}

	/**
	 * 反选全部商品
	 */
	public void clearlAll() {
		all = false;
		dealSelect(false);
		notifyCartUiFresh();
	}

	/**
	 * Sets the flag and tells the listeners without touching any product.
	 */
	public void changeSelectStatus(boolean value) {
		all = value;
		EventBus.getDefault().post(new CartSelectStatusEvent(value));
	}

	/**
	 * Touches the same set of products that onManuCheck counts. Selecting also queues each one in
	 * deleteProducts, so selecting everything then tapping done deletes them all.
	 */
	private synchronized void dealSelect(boolean value) {
		for (LogicShop shop : cartData) {
			shop.setSelectModify(value);
			for (LogicProduct product : shop.products) {
				// 只处理普通商品和套装的虚拟商品
				if ((product.isFakeProduct() && product.isSuite())
						|| (!product.isFakeProduct() && !product.isSuite())) {
					product.setCheckedOnModify(value);
					if (value) {
						if (!deleteProducts.contains(product)) {
							deleteProducts.add(product);
						}
					} else {
						deleteProducts.remove(product);
					}
				}
			}
		}

	}

	/**
	 * 获取购物车商品数量
	 */
	public void getCartCount() {

		// List and String successes send "" to observers without updating count. Only single-bean
		// success updates count. Failure changes nothing.
		Class<Count> clas = Count.class;
		VolleyHelper.postJson(new HashMap<String, String>(),
				"http://api.shop.example/api/simple/shoppingCartService/getCartItemCount", clas, new OnRequestListener<Count>() {
					@Override
					public void onSuccess(ArrayList<Count> beans, int status,
										  String message) {

						setChanged();
						notifyObservers("");
					}

					@Override
					public void onSuccess(Count bean, int status, String message) {
						setChanged();
						// For example, "5" is passed on as "5", while "0" is passed on as "".
						count = Parser.parseInt(bean.item_count);
						notifyObservers(count == 0 ?"":bean.item_count);
						CartRefreshEvent e = new CartRefreshEvent();
						// no_freshAdapter tells listeners this refresh only concerns the count.
						e.no_freshAdapter = true;
						EventBus.getDefault().post(e);

					}

					@Override
					public void onSuccess(String result, int status,
										  String message) {
						setChanged();
						notifyObservers("");

					}

					@Override
					public void onFailed(int status, String volleyError) {

					}
				});

	}

	/**
	 * 获取购物车商品数量
	 */
	public int getCount() {
		return count;

	}
	
	/**
	 * 获取 添加订单提交的实体信息
	 */
	public OrderParam getOrderParam(String shippingMethod,String shippingTime,String orderDesc) {
		// For each shop, every selected non-fake product becomes a ProDetail. Each of its inner
		// gifts is added as another ProDetail with is_gift "1", order_pro_id "0" and the product
		// id as parent_id. Shops with no selected products are left out of the order.
		OrderParam param = new OrderParam();
		ArrayList<OrderParam.OrderItem> items = new ArrayList<OrderParam.OrderItem>();
		for (LogicShop logicItem : cartData) {
			OrderParam.OrderItem item = new OrderParam.OrderItem();
			List<LogicProduct> products = logicItem.products;
			ArrayList<OrderParam.ProDetail> details = new ArrayList<OrderParam.ProDetail>();
			for (LogicProduct p : products) {
				if (p.isFakeProduct()) {
					continue;
				}
				// 只收集选中的商品
				if (!p.isSelected()) {
					continue;
				}
				
				OrderParam.ProDetail detail = new OrderParam.ProDetail();
				detail.is_gift = p.isGift() ? "1" : "0";
				detail.order_pro_id = p.cuxiao_id_order;
				detail.product_id = p.id;
				detail.quantity = p.sale_count;
				detail.promotion_id = p.cuxiao_id;
				details.add(detail);
				if (CollectionUtil.notEmpty(p.getGifts())) {
					for (LogicInnerGift gift : p.getGifts()) {
						OrderParam.ProDetail inner = new OrderParam.ProDetail();
						inner.is_gift = "1";
						inner.order_pro_id = "0";
						inner.product_id = gift.getPid();
						inner.quantity = gift.getCount();
						inner.promotion_id = gift.getPromotionId();
						inner.parent_id = p.getId();
						details.add(inner);
					}
				}
			}
			if (details.size() > 0) {
				item.setProduct_detail(details);
				
				item.promotion_id = getPromotionParam(details);
				item.order_desc = "";
				item.seller_id = logicItem.id;
				item.order_desc = orderDesc;
				item.shipping_method_id = shippingMethod;
				item.shipping_option = shippingTime;
				items.add(item);
			}

		}
		param.order_items = items;
		return param;
	}
	
	/**
	 * Rebuilds items with empty shipping fields and stores it. addParams fills in shipping later
	 * on this stored object, so it must be called after getItems.
	 */
	public OrderParam getItems() {
		items = getOrderParam("", "", "");
		return items;
	}
	
	public void addParams(String shippingMethod,String shippingTime,String orderDesc) {
		if (items != null && items.order_items != null) {
			for (int i = 0; i < items.order_items.size(); i++) {
				OrderParam.OrderItem p = items.order_items.get(i);
				// Only order items that have product details get the shipping and note values.
				if (p.getProduct_detail().size() > 0) {
					p.order_desc = orderDesc;
					p.shipping_method_id = shippingMethod;
					p.shipping_option = shippingTime;
				}	
			}
		}
	}
	
	/**
	 * Holds the last result of getItems; addParams edits it in place.
	 */
	public OrderParam items;
	
	/**
	 * 获取 添加订单提交的实体信息
	 */
	public OrderParam getOrderParam(String shippingMethod,String shippingTime,String orderDesc,ArrayList<LogicProduct> productList) {
		// Builds a single-seller order from an explicit list. productList must not be empty,
		// because its first product supplies the seller id. Selection is not checked here and
		// inner gifts are not expanded.
		OrderParam param = new OrderParam();
		ArrayList<OrderParam.OrderItem> items = new ArrayList<OrderParam.OrderItem>();
		
		OrderParam.OrderItem item = new OrderParam.OrderItem();
		item.order_desc = "";
		item.seller_id = productList.get(0).getShop_id();
		item.order_desc = orderDesc;
		item.shipping_method_id = shippingMethod;
		item.shipping_option = shippingTime;
		ArrayList<OrderParam.ProDetail> details = new ArrayList<OrderParam.ProDetail>();
		
		String cardNo = "";
		String cardPwd = "";
		for (LogicProduct product : productList) {
			
			if (!product.isFakeProduct()) {
				OrderParam.ProDetail detail = new OrderParam.ProDetail();
				detail.is_gift = product.isGift() ? "1" : "0";
				detail.order_pro_id = product.cuxiao_id_order;
				detail.product_id = product.id;
				detail.quantity = product.sale_count;
				detail.promotion_id = product.cuxiao_id;
				// Overwritten on each non-fake product, so the last one in the list supplies the
				// card number and password.
				cardNo = product.getCardNo();
				cardPwd = product.getCardPwd();
				details.add(detail);
			}
			

		}

		item.promotion_id = getPromotionParam(details);
		item.setProduct_detail(details);
		items.add(item);

		param.delivery_no = cardNo;
		param.delivery_pw = cardPwd;
		param.order_type = "1";
		param.order_items = items;
		return param;
	}

	// 促销参数
	private String getPromotionParam(List<OrderParam.ProDetail> list) {
		return null;
	}

	/**
	 * 获取订单配送时间和货运方式
	 * 
	 * @param context
	 * @param listener
	 */
	public void getOrderDictInfo(Context context,
			final OnRequestListener listener) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Three dictionary names joined with "^" in one request.
		map.put("dict_key", "shippingTime^invoiceCategory^invoiceType");
		Class<OrderDictInfo> clas = OrderDictInfo.class;
		OnRequestListener listener1 = listener;
		// A null listener is replaced with a no-op, so the request is still sent.
		if (listener1 == null) {
			listener1 = new OnRequestListener<OrderDictInfo>() {

				@Override
				public void onSuccess(ArrayList<OrderDictInfo> beans,
						int status, String message) {
				}

				@Override
				public void onSuccess(OrderDictInfo bean, int status,
						String message) {
				}

				@Override
				public void onSuccess(String result, int status, String message) {
				}

				@Override
				public void onFailed(int status, String volleyError) {
				}
			};
		}
		VolleyHelper.postJsonWithDialog(context, map,
				"http://api.shop.example/api/simple/shippingDictService/getShippingDict", clas, listener1);
	}

	/**
	 * 根据商品详情生成订单
	 */
	public ArrayList<InformationBean> createOrderByDetail(
			ArrayList<Product> fromDetail) {
		
		return null;

	}

	/**
	 * 根据购物车商品生成 不参加促销的订单
	 */
	public ArrayList<InformationBean> createOrderByCart() {
		// Returns null for an empty cart. Otherwise it lists every non-fake product, whether
		// selected or not.
		ArrayList<InformationBean> orderList = null;
		if (cartData != null && cartData.size() > 0) {
			orderList = new ArrayList<InformationBean>();
			for (LogicShop shop : cartData) {
				if (shop.products != null && shop.products.size() > 0) {
					for (LogicProduct product : shop.products) {
						if (product.isFakeProduct()) {
							continue;
						}
						InformationBean order = new InformationBean();
						order.setImageUrl(product.getImageUrl());
						order.setFinal_price(product.getPrice());
						order.setChinaName(product.getName());
						order.setEnglishName(product.getEgName());
						order.setBuyCount(product.sale_count);
						orderList.add(order);
					}
				}
			}
		}
		return orderList;
	}

	/**
	 * 生成amount 参数
	 * 
	 * @return
	 */
	public String getAmoutRequest(ArrayList<InformationBean> params) {
		// Returns a JSON array, or an empty string for null or empty input. The comma after the
		// last element is removed, so two beans give "[{..},{..}]".
		StringBuilder sb = new StringBuilder();
		if (params != null && params.size() > 0) {
			Gson gson = new Gson();
			sb.append("[");
			for (InformationBean request : params) {
				sb.append(gson.toJson(request)).append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			sb.append("]");

		}

		return sb.toString();
	}

	/**
	 * Returns null when the cart is empty. Otherwise it returns only selected non-fake products,
	 * which can be an empty list.
	 */
	public ArrayList<LogicProduct> getAllProducts() {
		ArrayList<LogicProduct> products = null;
		if (cartData != null && cartData.size() > 0) {
			products = new ArrayList<LogicProduct>();
			for (LogicShop shop : cartData) {
				if (shop.products != null) {
					for (LogicProduct p : shop.products) {
						if (!p.isFakeProduct() && p.isSelected()) {
							LogCat.e("cuxiao name = " + p.getCuxiaoName());
							products.add(p);
						}
					}
				}
			}
		}
		return products;
	}

	/**
	 * Keyed by product id; when ids repeat, the first product wins.
	 */
	public HashMap<String, LogicProduct> getMapProducts() {
		ArrayList<LogicProduct> products = getAllProducts();
		HashMap<String, LogicProduct> maps = null;
		if (products != null) {
			maps = new HashMap<String, LogicProduct>();
			for (LogicProduct p : products) {
				if (maps.get(p.id) == null) {
					maps.put(p.id, p);
				}
			}

		}
		return maps;
	}

	/**
	 * 判断购物车的所有商品，是否是 多商家
	 * 
	 * @return
	 */
	public boolean isMuliShop() {
		// Takes the shop id of only the first selected product in each shop. Two shops that each
		// have a selection give true; selections in one shop give false.
		HashSet<String> shopIds = new HashSet<String>();
		for (LogicShop shop : cartData) {
			for (LogicProduct product : shop.products) {
				if (product.isSelected()) {
					shopIds.add(product.getShop_id());
					break;
				}

			}
		}
		if (shopIds.size() > 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 构造加入购物车的参数，一次只能添加一种商品到购物车
	 * 
	 * @param productId
	 * @param promotionId
	 * @param buyCount
	 *            ：购买数量
	 * @return
	 */
	public String createAddToCardParams(String productId, String promotionId,
			String buyCount) {
		// Always a one-element JSON array.
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		AddCartRequest request = new AddCartRequest();
		request.setPid(productId);
		request.setPromotion_id(promotionId);
		request.setPur_quantity(buyCount);
		Gson gson = new Gson();
		sb.append(gson.toJson(request));
		sb.append("]");
		return sb.toString();
	}

	// 生成批量添加购物车的参数
	private String createMultyAddToCardParam(List<LogicProduct> products) {

		// Gifts and fake suite products are skipped, and a trailing comma is trimmed. If nothing
		// is left, the result is "[]", because the last character is then "[".
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (int i = 0; i < products.size(); i++) {
			// 所有的赠品免费商品都应该跳过
			if (products.get(i).isGift()) {
				continue;
			}
			// 套装免费商品都应该跳过
			if (products.get(i).isFakeProduct()) {
				continue;
			}

			AddCartRequest request = new AddCartRequest();
			request.setPid(products.get(i).id);
			request.setPromotion_id(products.get(i).cuxiao_id);

			request.setPur_quantity(products.get(i).sale_count);
			Gson gson = new Gson();
			sb.append(gson.toJson(request));
			if (i != products.size() - 1) {
				sb.append(",");
			}
		}

		if (sb.charAt(sb.length() - 1) == ',') {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append("]");
		return sb.toString();
	}

	public void addToCart(Context context, List<LogicProduct> products,
			OnRequestListener listner) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The list is sent as one product_info array to the default add endpoint.
		map.put("product_info", createMultyAddToCardParam(products));
		doAddCart(context, listner, map);
	}

	/**
	 * 单个商品添加到购物车
	 * 
	 * @param context
	 * @param productId
	 * @param promotionId
	 * @param buyCount
	 * @param listner
	 */
	public void addToCart(Context context, String productId,
			String promotionId, String buyCount, OnRequestListener listner) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("product_info",
				createAddToCardParams(productId, promotionId, buyCount));
		doAddCart(context, listner, map);
	}

	public void addToCartCoudan(Context context, String productId,
			LogicCuxiao cuxiao, OnRequestListener listner) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The product is sent with promotion "0" and quantity "1", and the promotion context goes
		// in separate parameters to a different endpoint.
		map.put("product_info", createAddToCardParams(productId, "0", "1"));
		map.put("order_promotion_id", cuxiao.getId());
		map.put("sub_type", cuxiao.getSubType());
		map.put("seller_id", cuxiao.shopId);
		doAddCart(context, listner, map,
				"http://api.shop.example/api/simple/pieceTogetherService/pieceTogetherPageAddItem");
	}
	
	// 合并购物车
	public void combinCatr(Context context) {
			// Collects every product of every shop, fake products and gifts included;
			// createMultyAddToCardParam filters those out. The local cart is cleared right away,
			// without waiting for the reply, and doAddCart's success then reloads it from the
			// server.
			List<LogicProduct> products = new ArrayList<LogicProduct>();
			for (LogicShop shop : cartData) {
				if (CollectionUtil.notEmpty(shop.products)) {
					products.addAll(shop.products);
				}
			}

			if (CollectionUtil.notEmpty(products)) {
				addToCart(context, products, null);
				cartData.clear();
				notifyCartUiFresh();
			}
	}

	/**
	 * 添加购物车通用请求 添加单个 或者多个 商品
	 * 
	 * @param context
	 * @param listner
	 * @param map
	 * @param url
	 *            可选的请求地址
	 */
	private void doAddCart(final Context context, final OnRequestListener listner,
			HashMap<String, String> map, String... url) {
		// Every success shape reloads the cart in the background, but only single-bean success
		// shows the confirmation toast. The failure analytics event is logged only when a listener
		// was passed.
		OnRequestListener<Object> listener1 = new OnRequestListener<Object>() {

			@Override
			public void onSuccess(ArrayList<Object> beans, int status,
					String message) {

				refreshCartDateFromServerInBG(null);
				if (listner != null) {
					listner.onSuccess(beans, status, message);
				}
			}

			@Override
			public void onSuccess(Object bean, int status, String message) {
				refreshCartDateFromServerInBG(null);
				DialogUtils.showToastMessage("加入购物车成功", context);
				if (listner != null) {
					listner.onSuccess(bean, status, message);
				}
			}

			@Override
			public void onSuccess(String result, int status, String message) {
				refreshCartDateFromServerInBG(null);
				if (listner != null) {
					listner.onSuccess(result, status, message);
				}
			}

			@Override
			public void onFailed(int status, String volleyError) {
				DialogUtils.showToastMessage(volleyError, context);
				if (listner != null) {
					listner.onFailed(status, volleyError);
					HashMap<String, String> map1 = new HashMap<String, String>();
					map1.put("msg", volleyError);
					EventUtils.eventLog(context, "WJW101", map1);
				}
			}
		};

		Class<Object> clas = Object.class;
		// Uses the optional URL when one is given, otherwise the default add endpoint.
		VolleyHelper.postJsonWithDialog(context, map,
				CollectionUtil.notEmpty(url) ? url[0]
						: "http://api.shop.example/api/simple/shoppingCartService/addCartItem", clas, listener1);
	}

	/**
	 * 清空购物车
	 */
	public void clearAll(final Context context) {
		// Sent as a GET behind a dialog. Success reloads the cart, and failure is only logged.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("is_checked", "0");
		Class<Object> clas = Object.class;
		OnRequestListener<Object> listener = new OnRequestListener<Object>() {
			@Override
			public void onSuccess(ArrayList<Object> beans, int status,
					String message) {
				//清空之后重新刷新
				refreshCartDateFromServer(context, null);
			}

			@Override
			public void onSuccess(Object bean, int status, String message) {
				//清空之后重新刷新
				refreshCartDateFromServer(context, null);
			}

			@Override
			public void onSuccess(String result, int status, String message) {

			}

			@Override
			public void onFailed(int status, String volleyError) {
				LogCat.e("清空购物车失败 : " + volleyError);
			}
		};

		VolleyHelper.getJsonWithDialog(context, map,
				"http://api.shop.example/api/simple/shoppingCartService/clearCart", clas, listener);

	}
	
	/**
	 * Refund item list stored here so other screens can pass it along.
	 */
	private ArrayList<RefundProBean.ItemsListEntity> orderitemsEntity;

	public ArrayList<RefundProBean.ItemsListEntity> getOrderitemsEntity() {
		return orderitemsEntity;
	}

	public void setOrderitemsEntity(
			ArrayList<RefundProBean.ItemsListEntity> orderitemsEntity) {
		this.orderitemsEntity = orderitemsEntity;
	}
	
	private ArrayList<RefundDetailBean.ItemListEntity> refundList ;
	
	public ArrayList<RefundDetailBean.ItemListEntity> getRefundList() {
		return refundList;
	}

	public void setRefundList(List<RefundDetailBean.ItemListEntity> refundList) {
		// The argument must be an ArrayList or null; any other List type fails the cast with
		// ClassCastException.
		this.refundList = (ArrayList<RefundDetailBean.ItemListEntity>) refundList;
	}

	static class Holder {
		/**
		 * Holder is initialised on first use of getInstance. The field is not final, so destroy
		 * can replace it.
		 */
		protected static ShoppingCart instance = new ShoppingCart();
	}
	/**
	 * Copies each returned item into a refund entry and replaces refundList. The product id fills
	 * both pid and product_id, and the quantity is stored as a string. Null or empty input leaves
	 * refundList unchanged.
	 */
	public void item2Refund(List<RevertBean.ListEntity.ItemListEntity> itemList) {
		if (CollectionUtil.notEmpty(itemList)) {
			ArrayList<RefundDetailBean.ItemListEntity> refunds = new ArrayList<RefundDetailBean.ItemListEntity>();
			for (RevertBean.ListEntity.ItemListEntity item : itemList) {
				RefundDetailBean.ItemListEntity entity = new RefundDetailBean.ItemListEntity();
				entity.setFinal_price(item.getFinal_price());
				entity.setEnglish_name(item.getEnglish_name());
				entity.setGoods_img(item.getGoods_img());
				entity.setIs_gift(item.getIs_gift());
				entity.setShow_status(item.getShow_status());
				entity.setProduct_price(item.getProduct_price());
				entity.setItem_id(item.getItem_id());
				entity.setPid(item.getProduct_id());
				entity.setProduct_name(item.getProduct_name());
				entity.setProduct_id(item.getProduct_id());
				
				entity.setQuantity(item.getQuantity()+"");
				refunds.add(entity);
			}
			setRefundList(refunds);
		}
	}
}
