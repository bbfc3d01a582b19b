/*
 * Binds a cart, held as a list of shops each with its own product list, to an expandable list:
 * group rows are shops with a select-all control, and child rows are ordinary products, suite
 * headers or promotion headers. Most taps do not change the list directly but call the
 * ShoppingCart singleton (checkItemToServer, changeCountToServer, checkAllToServer and similar),
 * and the adapter redraws when a CartRefreshEvent is delivered. ShoppingCart.isModifing() switches
 * every row between the purchase checkbox and an edit-mode checkbox used to mark items for
 * removal. Promotion rows open a popup whose gift choice is kept in the shared chooseGifts list,
 * posted as a comma-joined id list, and may replace the cart data with the reply.
 */
package com.selvavo.business.trade.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BackControl;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.beans.logic.LogicInnerGift;
import com.selvavo.business.product.beans.logic.LogicProduct;
import com.selvavo.business.trade.activity.CoudanActivity;
import com.selvavo.business.trade.beans.ShopCarBean;
import com.selvavo.business.trade.beans.logic.LogicCuxiao;
import com.selvavo.business.trade.beans.logic.LogicShop;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.common.events.CartRefreshEvent;
import com.selvavo.common.events.DeleteProductEvent;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.Parser;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class ShopCartAdapter extends BaseExpandableListAdapter {

	/**
	 * Shops in display order; each entry's products list supplies the child rows. The reference is
	 * stored, not copied, so the DeleteProductEvent handler clearing it also empties the caller's
	 * list.
	 */
	private List<LogicShop> cartData;
	private Context context;
	private ViewGroup list;
	/**
	 * Gifts ticked in the gift popup that is open. It is shared by every popup, so it is cleared
	 * when a popup is opened from a promotion row and again when one is dismissed, so each popup
	 * starts empty.
	 */
	private List<LogicProduct> chooseGifts = new ArrayList<LogicProduct>();

	public ShopCartAdapter(Context context, List<LogicShop> cartData) {
		this.cartData = cartData;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		// A null list yields no groups; getChildrenCount has no such guard, so once groups exist
		// the list must be non-null.
		return cartData == null ? 0 : cartData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A shop whose products list is null shows as a header with no children.
		return cartData.get(groupPosition).products == null ? 0
				: cartData.get(groupPosition).products.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		// Every id is 0, so ids are reported as not stable.
		return false;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A recycled row keeps the sections and listeners a previous product type left, which is
		// why each init method below resets visibility and listeners for the suite, promotion and
		// product sections.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_cart_child, null);
		}
		// Fake products stand for a suite header or a promotion header rather than an item: a fake
		// product with isSuite true goes to initSuite, a fake one without it to initCuxiao, and a
		// real one to initProduct.
		if (cartData.get(groupPosition).products.get(childPosition)
				.isFakeProduct()) {
			if (cartData.get(groupPosition).products.get(childPosition)
					.isSuite()) {
				initSuite(cartData.get(groupPosition).products
						.get(childPosition), groupPosition, childPosition,
						convertView);
			} else {
				initCuxiao(cartData.get(groupPosition).products
						.get(childPosition), groupPosition, childPosition,
						convertView);
			}
		} else {
			initProduct(cartData.get(groupPosition).products.get(childPosition),
					groupPosition, childPosition, convertView);
		}
		return convertView;
	}

	private void initSuite(final LogicProduct product, int groupPosition,
			int childPosition, View convertView) {
		// Turns off clicking and drops any long-press delete handler a recycled row may carry from
		// initProduct or initCuxiao.
		convertView.setClickable(false);
		convertView.setOnLongClickListener(null);
		convertView.findViewById(R.id.suite).setVisibility(View.VISIBLE);
		convertView.findViewById(R.id.cuxiao).setVisibility(View.GONE);

		convertView.findViewById(R.id.linear_content).setVisibility(View.GONE);
		convertView.findViewById(R.id.child_line).setVisibility(View.GONE);
		convertView.findViewById(R.id.total_2).setVisibility(View.GONE);
		convertView.findViewById(R.id.free_product).setVisibility(View.GONE);
		TextView count = (TextView) convertView
				.findViewById(R.id.tv_ss_pro_count2);

		View sub = convertView.findViewById(R.id.ico_minus2);
		View add = convertView.findViewById(R.id.ico_add2);
		// The suite header has its own count controls, wired through the same handlers as a
		// product row, so quantity changes apply to this suite entry.
		initCountChanger(sub, add, count, product, groupPosition, childPosition);

		TextView name = (TextView) convertView.findViewById(R.id.suite_name);
		name.setText(product.name);

		CheckBox check = (CheckBox) convertView
				.findViewById(R.id.check_child_suite);
		// The listener is attached before setChecked restores the saved state, so the comparison
		// with product.isSelected() is what stops that programmatic restore from sending a
		// request. Suite rows take the shop id from product.getShop_id().
		check.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked != product.isSelected()) {
					ShoppingCart.getInstance().checkItemToServer(context,
							product, isChecked, product.getShop_id());
				}
			}
		});
		check.setChecked(product.isSelected());

		CheckBox checkMody = (CheckBox) convertView
				.findViewById(R.id.check_child_modifying_suite);
		// The edit-mode tick updates ShoppingCart's edit selection and pending removals, then
		// redraws so the shop's select-all image follows.
		checkMody.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ShoppingCart.getInstance().checkOnModifing(isChecked, product);
				ShoppingCart.getInstance().preRemoveProduct(product, isChecked);
				ShopCartAdapter.this.notifyDataSetChanged();
			}
		});
		checkMody.setChecked(product.isCheckedOnModify());
		// The hidden box is INVISIBLE rather than GONE, so the row layout stays the same when edit
		// mode toggles.
		if (ShoppingCart.getInstance().isModifing()) {
			checkMody.setVisibility(View.VISIBLE);
			check.setVisibility(View.INVISIBLE);
		} else {
			checkMody.setVisibility(View.INVISIBLE);
			check.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.shopcart_group_item, null);
		}
		if (list == null) {
			list = parent;
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(cartData.get(groupPosition).name);
		// isLe picks the alternative shop icon; other shops get the default one.
		if (!cartData.get(groupPosition).isLe) {
			((ImageView) convertView.findViewById(R.id.shop_icon))
					.setImageResource(R.drawable.shop_icon);
		} else {
			((ImageView) convertView.findViewById(R.id.shop_icon))
					.setImageResource(R.drawable.index_le_icon);
		}
		final ImageView check = (ImageView) convertView
				.findViewById(R.id.check_group1);
		final View checkLly = convertView.findViewById(R.id.check_group);
		// The group's selection is not flipped locally: the inverse of isSelect() goes to
		// checkAllToServer, and the image only changes when the adapter is redrawn.
		checkLly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean checked = cartData.get(groupPosition).isSelect();
				ShoppingCart.getInstance().checkAllToServer(context,
						cartData.get(groupPosition).id, !checked);
			}
		});

		final ImageView checkModify = (ImageView) convertView
				.findViewById(R.id.check_group1_modify);
		final View checkLlyModift = convertView
				.findViewById(R.id.check_group_modify);
		// Edit-mode select-all works locally: the image changes at once, ShoppingCart applies the
		// choice to this shop, and the redraw brings the child boxes in line.
		checkLlyModift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean select = !cartData.get(groupPosition).isAllCheck();
				dealGroupChecked(checkModify, select);
				ShoppingCart.getInstance().dealModifyingShopCheck(select,
						cartData.get(groupPosition));
				notifyDataSetChanged();
			}
		});

		dealGroupChecked(check, cartData.get(groupPosition).isSelect());
		dealGroupChecked(checkModify, cartData.get(groupPosition).isAllCheck());
		// Same swap as in child rows: in edit mode the edit-mode toggle shows and the purchase
		// toggle is hidden, each keeping its space.
		if (ShoppingCart.getInstance().isModifing()) {
			LogCat.e("正在编辑");
			checkLlyModift.setVisibility(View.VISIBLE);
			checkLly.setVisibility(View.INVISIBLE);
		} else {
			LogCat.e("不在编辑");
			checkLlyModift.setVisibility(View.INVISIBLE);
			checkLly.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Group checks are ImageViews, so their state is drawn by swapping the background between
	 * check_on and check_off.
	 */
	private void dealGroupChecked(ImageView check, boolean value) {
		check.setBackgroundResource(value ? R.drawable.check_on
				: R.drawable.check_off);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report not selectable; their own click and long-click listeners handle taps.
		return false;
	}

	private void initCuxiao(LogicProduct product, int groupPosition,
			int childPosition, View convertView) {
		// Promotion headers stay clickable, since a tap opens CoudanActivity, but drop any
		// long-press delete handler left from a recycled product row.
		convertView.setClickable(true);
		convertView.setOnLongClickListener(null);
		convertView.findViewById(R.id.cuxiao).setVisibility(View.VISIBLE);
		convertView.findViewById(R.id.suite).setVisibility(View.GONE);

		convertView.findViewById(R.id.linear_content).setVisibility(View.GONE);
		convertView.findViewById(R.id.child_line).setVisibility(View.GONE);
		convertView.findViewById(R.id.total_2).setVisibility(View.GONE);
		convertView.findViewById(R.id.free_product).setVisibility(View.GONE);

		final LogicCuxiao cuxiao = product.getCuxiaoObject();
		// REDUCE hides the gift button. FREE and CHANGE get their own labels, which switch
		// once giftChoosedNum is nonzero. Any other type is INVISIBLE so the row keeps its width.
		if (product.getFakeCuxiaoType() == LogicCuxiao.REDUCE) {
			convertView.findViewById(R.id.choose_gift).setVisibility(View.GONE);
		} else {
			TextView choos = (TextView) convertView
					.findViewById(R.id.choose_gift);
			choos.setVisibility(View.VISIBLE);
			if (cuxiao.cuxiaoType == LogicCuxiao.FREE) {
				choos.setText(cuxiao.giftChoosedNum == 0 ? "选择赠品" : "重选赠品");
			} else if (cuxiao.cuxiaoType == LogicCuxiao.CHANGE) {
				choos.setText(cuxiao.giftChoosedNum == 0 ? "换购" : "重新换购");
			} else {
				choos.setVisibility(View.INVISIBLE);
			}

			// When canCuxiao() is false the button is greyed and its listener removed, so the gift
			// popup can't be opened even though the label shows.
			if (cuxiao.canCuxiao()) {
				choos.setBackgroundResource(R.drawable.selector_btn_red_and_tran);
				choos.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (cuxiao != null && cuxiao.hasGift()) {
							// Each popup starts from an empty selection, which chooseGift seeds
							// with the gifts already marked selected.
							chooseGifts.clear();
							chooseGift(cuxiao.getGifts(), cuxiao);
						}
					}
				});
			} else {
				choos.setBackgroundResource(R.drawable.shape_button_gray);
				choos.setOnClickListener(null);

			}
		}

		((TextView) convertView.findViewById(R.id.cuxiao_name))
				.setText(cartData.get(groupPosition).getProductList()
						.get(childPosition).name);
		((TextView) convertView.findViewById(R.id.cuxiao_text))
				.setText(cuxiao.getCuxiaoTitleString());

		// The chosen promotion is handed over through ShoppingCart.setCurrentCuxiao before the
		// activity starts, because the Intent carries no extras.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShoppingCart.getInstance().setCurrentCuxiao(cuxiao);
				Intent intent = new Intent(context, CoudanActivity.class);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * 弹出赠品选择窗口
	 * 
	 * @param cuxiao
	 */
	private void chooseGift(final List<LogicProduct> gifts,
			final LogicCuxiao cuxiao) {
		// The popup needs a BackControl host to grey the background and also casts the context to
		// Activity for its decor view; any other context gets no popup.
		if (context instanceof BackControl) {
			View content = View.inflate(context, R.layout.choose_gift_lly, null);
			// Full screen width, half screen height, shown at the bottom of the window.
			final PopupWindow window = new PopupWindow(content,
					DeviceUtils.getScreenWidth(context),
					DeviceUtils.getScreenHeight(context) / 2);

			window.setOutsideTouchable(true);
			// A background drawable is set so that, with setOutsideTouchable, a touch outside the
			// popup can dismiss it.
			window.setBackgroundDrawable(new BitmapDrawable());
			window.showAtLocation(((Activity) context).getWindow()
					.getDecorView(), Gravity.BOTTOM, 0, 0);
			((BackControl) context).setBackgroundGray(true);
			// Dismissal undoes the grey background and empties chooseGifts, whether it follows a
			// successful confirm or an outside touch.
			window.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					((BackControl) context).setBackgroundGray(false);
					chooseGifts.clear();
				}
			});

			GridView gv = (GridView) window.getContentView().findViewById(
					R.id.gift_gv);
			TextView title = (TextView) window.getContentView().findViewById(
					R.id.title_text);
			// Only FREE promotions change the title; other types keep the title from the layout.
			if (cuxiao.cuxiaoType == LogicCuxiao.FREE) {
				title.setText("满赠");
			}
			final TextView count = (TextView) window.getContentView()
					.findViewById(R.id.text_count);
			// Seeds the selection from gifts already marked selected, stopping at the cap: with
			// maxGiftNum 1 and two pre-selected gifts, only the first is taken, while a maxGiftNum
			// of 0 lets all of them in.
			for (LogicProduct gift : gifts) {
				if (gift.isGiftSelected() && !chooseGifts.contains(gift)
						&& (cuxiao.maxGiftNum == 0 || chooseGifts.size() < cuxiao.maxGiftNum)) {
					chooseGifts.add(gift);
				}
			}
			count.setText(giftCountText(cuxiao));

			final Button confirm = (Button) window.getContentView()
					.findViewById(R.id.confirm);
			confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Ids are joined with commas in selection order, e.g. gifts 12 then 34 give
					// "12,34"; an empty selection posts an empty pids string.
					String pids = "";
					if (CollectionUtil.notEmpty(chooseGifts)) {
						StringBuilder builder = new StringBuilder();
						for (int i = 0; i < chooseGifts.size(); i++) {
							builder.append(chooseGifts.get(i).getId());
							if (i != chooseGifts.size() - 1) {
								builder.append(",");
							}
						}
						pids = builder.toString();
					}

					HashMap<String, String> pidsm = new HashMap<String, String>();
					pidsm.put("pid", pids);
					// Records event WJW138 with the joined ids before the request is sent.
					EventUtils.eventLog(context, "WJW138", pidsm);

					HashMap<String, String> param = new HashMap<String, String>();
					param.put("pids", pids);
					// The request identifies the promotion by id, sub type and seller along with
					// the chosen gift ids.
					param.put("promotion_id", cuxiao.id);
					param.put("sub_type", cuxiao.getSubType());
					param.put("seller_id", cuxiao.shopId);
					VolleyHelper
							.postJsonWithDialog(
									context,
									param,
									"http://api.shop.example/api/simple/shoppingCartService/changeOrderGift",
									ShopCarBean.class,
									new OnRequestListener<ShopCarBean>() {

										@Override
										public void onSuccess(
												ArrayList<ShopCarBean> beans,
												int status, String message) {
											window.dismiss();
										}

										@Override
										public void onSuccess(
												ShopCarBean bean, int status,
												String message) {
											// The single-bean reply replaces the cart data with a
											// one-element list; the list and string replies only
											// close the popup.
											if (bean != null) {
												List<ShopCarBean> list = new ArrayList<ShopCarBean>();
												list.add(bean);
												ShoppingCart.getInstance()
														.replaceCartData(list);
											}
											window.dismiss();
										}

										@Override
										public void onSuccess(String result,
												int status, String message) {
											window.dismiss();
										}

										// On failure only a toast is shown; the popup stays open
										// with its selection.
										@Override
										public void onFailed(int status,
												String volleyError) {
											DialogUtils.showToastMessage(
													volleyError, context);
										}
									});
				}
			});

			gv.setAdapter(new BaseAdapter() {

				@Override
				public int getCount() {
					return gifts.size();
				}

				@Override
				public Object getItem(int position) {
					return null;
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {

					View view = View.inflate(context, R.layout.item_gift, null);
					ImageView image = (ImageView) view
							.findViewById(R.id.iv_product);
					final LogicProduct gift = gifts.get(position);
					DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.defalt_pictrue)
							.showImageOnFail(R.drawable.defalt_pictrue)
							.cacheInMemory(true).cacheOnDisc(true).build();
					ImageLoader.getInstance().displayImage(
							gift.getImageUrl(), image, imageOptions);

					final CheckBox checkBox = (CheckBox) view
							.findViewById(R.id.check_child_modifying);
					final TextView name = (TextView) view
							.findViewById(R.id.name);
					TextView price = (TextView) view.findViewById(R.id.price);
					name.setText(gift.getName());
					price.setText("￥ " + gift.getPrice());

					// Gifts that can't be selected hide their box, and the cell click below checks
					// that visibility, so those cells ignore taps.
					if (!gift.isGiftCanSelected()) {
						checkBox.setVisibility(View.INVISIBLE);
					} else {
						checkBox.setVisibility(View.VISIBLE);
					}

					// Adding is refused once the cap is reached: with maxGiftNum 2 and two chosen,
					// a third tick shows a toast and is undone by setChecked(false), which
					// re-enters this listener with false and finds nothing to remove.
					checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								if (!chooseGifts.contains(gift)) {
									if (cuxiao.maxGiftNum != 0
											&& cuxiao.maxGiftNum <= chooseGifts
													.size()) {
										DialogUtils.showToastMessage(
												"只能选择" + cuxiao.maxGiftNum
														+ "件商品", context);
										buttonView.setChecked(false);
									} else {
										if (!chooseGifts.contains(gift)) {
											chooseGifts.add(gift);
											// The count text is redrawn on each add and remove,
											// but event WJW137 is recorded only for adds.
											count.setText(giftCountText(cuxiao));

											EventUtils.eventLog(context,
													"WJW137");
										}
									}
								}
							} else {
								if (chooseGifts.contains(gift)) {
									chooseGifts.remove(gift);
									count.setText(giftCountText(cuxiao));
								}
							}

						}
					});
					// The box shows the current selection, which was seeded from the gifts already
					// marked selected, up to maxGiftNum, when the popup opened.
					checkBox.setChecked(chooseGifts.contains(gift));
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (checkBox.getVisibility() == View.VISIBLE) {
								checkBox.setChecked(!checkBox.isChecked());
							}
						}
					});
					return view;
				}
			});
		}
	}

	private String giftCountText(LogicCuxiao cuxiao) {
		// A maxGiftNum of 0 means there is no cap, so no remaining count is shown.
		if (cuxiao.maxGiftNum == 0) {
			return "已选择" + chooseGifts.size() + "件";
		}
		// With a cap, the remaining count is maxGiftNum minus the chosen count, e.g. a cap of 3
		// with 1 chosen shows 2 more.
		return "已选择" + chooseGifts.size() + "件,还可选择"
				+ (cuxiao.maxGiftNum - chooseGifts.size()) + "件";
	}

	private void initProduct(final LogicProduct product, final int groupPosition,
			final int childPosition, View convertView) {
		convertView.setClickable(true);
		// Removes the promotion row's click handler a recycled view may carry; taps on a product
		// go to content_lly and the image instead.
		convertView.setOnClickListener(null);
		convertView.findViewById(R.id.cuxiao).setVisibility(View.GONE);
		convertView.findViewById(R.id.suite).setVisibility(View.GONE);
		convertView.findViewById(R.id.linear_content)
				.setVisibility(View.VISIBLE);
		TextView total = (TextView) convertView.findViewById(R.id.total_2);
		// Gifts and suite members can't be selected or re-counted on their own, so the box and
		// counter are hidden but keep their space.
		if (product.isGift() || product.isSuite()) {
			convertView.findViewById(R.id.child_checkbox).setVisibility(
					View.INVISIBLE);
			convertView.findViewById(R.id.linear_count).setVisibility(
					View.INVISIBLE);
		} else {
			convertView.findViewById(R.id.child_checkbox).setVisibility(
					View.VISIBLE);
			convertView.findViewById(R.id.linear_count).setVisibility(
					View.VISIBLE);
		}

		// Suite members share one subtotal shown only on the last member: a three-item suite hides
		// subtotal and divider on its first two rows and shows getSuite_final_price() on the
		// third. Other products show getTotalPirce().
		if (product.isSuite() && !product.isLastSuite()) {
			total.setVisibility(View.GONE);
			convertView.findViewById(R.id.child_line).setVisibility(View.GONE);
		} else {
			total.setVisibility(View.VISIBLE);
			total.setText("小计 : "
					+ (product.isSuite() ? product.getSuite_final_price()
							: product.getTotalPirce()));
			convertView.findViewById(R.id.child_line).setVisibility(View.VISIBLE);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(product.name);
		TextView en_name = (TextView) convertView.findViewById(R.id.eg_name);
		en_name.setText(product.getEgName());
		TextView price = (TextView) convertView.findViewById(R.id.price);
		price.setText("￥ " + product.getPrice());
		TextView count = (TextView) convertView
				.findViewById(R.id.tv_ss_pro_count);
		View sub = convertView.findViewById(R.id.ico_minus);
		View add = convertView.findViewById(R.id.ico_add);
		initCountChanger(sub, add, count, product, groupPosition, childPosition);

		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.defalt_pictrue)
				.showImageOnFail(R.drawable.defalt_pictrue).cacheInMemory(true)
				.cacheOnDisc(true).build();
		ImageView image = (ImageView) convertView
				.findViewById(R.id.iv_product);
		ImageLoader.getInstance().displayImage(product.getImageUrl(), image,
				imageOptions);

		final CheckBox check = (CheckBox) convertView
				.findViewById(R.id.check_child);
		// Same guard as the suite row: a request goes out only when the new state differs from
		// isSelected(), so the restore below sends nothing. Here the shop id comes from the group.
		check.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked != cartData.get(groupPosition).products
						.get(childPosition).isSelected()) {
					ShoppingCart.getInstance().checkItemToServer(
							context,
							cartData.get(groupPosition).products
									.get(childPosition), isChecked,
							cartData.get(groupPosition).id);
				}
			}
		});
		check.setChecked(cartData.get(groupPosition).products
				.get(childPosition).isSelected());

		final CheckBox checkModify = (CheckBox) convertView
				.findViewById(R.id.check_child_modifying);
		// As in suite rows, edit mode only updates ShoppingCart's edit selection and pending
		// removals, then redraws.
		checkModify.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ShoppingCart.getInstance().checkOnModifing(
						isChecked,
						cartData.get(groupPosition).products.get(childPosition));
				ShoppingCart.getInstance().preRemoveProduct(
						cartData.get(groupPosition).products.get(childPosition),
						isChecked);
				notifyDataSetChanged();
			}
		});
		checkModify.setChecked(cartData.get(groupPosition).products.get(
				childPosition).isCheckedOnModify());

		// The wider child_checkbox area forwards taps to whichever box the current mode shows.
		convertView.findViewById(R.id.child_checkbox).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (ShoppingCart.getInstance().isModifing()) {
							checkModify.setChecked(!checkModify.isChecked());
						} else {
							check.setChecked(!check.isChecked());
						}
					}
				});

		// Gift rows carry the promotion name as a tag.
		TextView tag = (TextView) convertView.findViewById(R.id.tag_gift);
		if (product.isGift()) {
			tag.setVisibility(View.VISIBLE);
			tag.setText(product.getCuxiaoName());
		} else {
			tag.setVisibility(View.GONE);
		}
		if (ShoppingCart.getInstance().isModifing()) {
			checkModify.setVisibility(View.VISIBLE);
			check.setVisibility(View.INVISIBLE);
		} else {
			checkModify.setVisibility(View.INVISIBLE);
			check.setVisibility(View.VISIBLE);
		}

		List<LogicInnerGift> gifts = cartData.get(groupPosition).products
				.get(childPosition).getGifts();
		LinearLayout gifts_lly = (LinearLayout) convertView
				.findViewById(R.id.inner_gift);
		if (gifts != null && gifts.size() > 0) {
			convertView.findViewById(R.id.free_product).setVisibility(
					View.VISIBLE);
			// Lines from a recycled row are removed before rebuilding, or they would pile up on
			// each bind.
			gifts_lly.removeAllViews();
			for (int i = 0; i < gifts.size(); i++) {
				TextView giftText = new TextView(context);
				giftText.setTextColor(context.getResources().getColor(
						R.color.c999999));
				// Each line is the label, the name and the count, e.g. a gift with count 2 ends in
				// "  x2".
				String text = gifts.get(i).getName() + "  x"
						+ gifts.get(i).getCount();
				text = "赠品: " + text;
				if (i > 0) {
					// 后续赠品隐藏"赠品:"前缀，保持对齐
					SpannableStringBuilder builder = new SpannableStringBuilder(
							text);
					ForegroundColorSpan trans = new ForegroundColorSpan(
							Color.TRANSPARENT);
					// Characters 0 to 3 are the two-character label and its colon; painting them
					// transparent keeps their width, so later names line up under the first.
					builder.setSpan(trans, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					giftText.setText(builder);
				} else {
					giftText.setText(text);
				}

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// LayoutParams margins are in pixels, not dp.
				params.bottomMargin = 5;
				giftText.setLayoutParams(params);
				gifts_lly.addView(giftText);
			}
		} else {
			convertView.findViewById(R.id.free_product).setVisibility(
					View.GONE);
		}

		// Content area and image open the product page; the long-press handler on them and on the
		// whole row asks for confirmation and then deletes only this product.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(ProductDetailActivity.createIntent(
						context, product.id));
			}
		};
		View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				DialogUtils mDialog = new DialogUtils(context, "删除商品",
						new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								List<LogicProduct> deletes = new ArrayList<LogicProduct>();
								deletes.add(product);
								ShoppingCart.getInstance().deleteItemToServer(
										context, deletes, null, true);
							}
						}, null, null, "确定", null, "取消");
				mDialog.setLeftTextColor(R.color.color_blue);
				mDialog.setRightTextColor(R.color.color_red);
				mDialog.show();
				return true;
			}
		};

		convertView.findViewById(R.id.content_lly).setOnClickListener(listener);
		convertView.findViewById(R.id.iv_product).setOnClickListener(listener);

		convertView.findViewById(R.id.content_lly).setOnLongClickListener(
				longClickListener);
		convertView.findViewById(R.id.iv_product).setOnLongClickListener(
				longClickListener);
		convertView.setOnLongClickListener(longClickListener);
	}

	/**
	 * Count controls shared by product and suite rows. The click handlers fetch the product from
	 * cartData by position at click time rather than using the bound product.
	 */
	private void initCountChanger(View sub, View add, TextView count,
			final LogicProduct product, final int groupPosition,
			final int childPosition) {

		count.setText(product.getSale_count());
		sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = Parser.parseInt(cartData.get(groupPosition).products.get(childPosition).getSale_count());
				count--;
				// A request is sent only if the new count stays within 1 to maxBuy; e.g. at count
				// 1 a minus gives 0 and nothing happens.
				if (count >= 1
						&& count <= cartData.get(groupPosition).products
								.get(childPosition).maxBuy) {
					ShoppingCart.getInstance().changeCountToServer(
							context,
							cartData.get(groupPosition).products
									.get(childPosition), count);
					EventUtils.eventLog(context, "WJW147");
				}
			}
		});

		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = Parser.parseInt(cartData.get(groupPosition).products.get(childPosition).getSale_count());
				count++;
				if (count >= 1
						&& count <= cartData.get(groupPosition).products
								.get(childPosition).maxBuy) {
					ShoppingCart.getInstance().changeCountToServer(
							context,
							cartData.get(groupPosition).products
									.get(childPosition), count);
					EventUtils.eventLog(context, "WJW147");
				} else if (count >= 1){
					DialogUtils.showToastMessage("商品数量不足!", context);
				}
			}
		});
	}

	/**
	 * Redraws on each CartRefreshEvent unless the event sets no_freshAdapter.
	 */
	public void onEventMainThread(CartRefreshEvent event) {
		LogCat.e("onEventMainThread(CartRefreshEvent event)  "
				+ ShoppingCart.getInstance().getCount());
		if (!event.no_freshAdapter) {
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Empties the shop list in place and redraws, so the cart shows no groups until new data is
	 * put into the same list.
	 */
	public void onEventMainThread(DeleteProductEvent event) {
		LogCat.e("onEventMainThread(DeleteProductEvent event)");
		cartData.clear();
		notifyDataSetChanged();
	}
}
