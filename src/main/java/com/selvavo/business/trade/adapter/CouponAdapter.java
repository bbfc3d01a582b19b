/*
 * Adapter that draws coupon cards. Free-shipping coupons and cash coupons get different value
 * text, and the coupon's status picks both the color scheme and the stamp. Each card's description
 * panel opens or closes from the bean's isOpen flag. The fold button flips that flag and then
 * redraws the list, so the open state lives on the bean and survives view recycling. A check mark
 * shows on coupons whose bean reports itself as selected.
 */
package com.selvavo.business.trade.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.user.beans.CouponResponseBean;
import com.selvavo.utils.LogCat;

import java.util.List;

public class CouponAdapter extends LeBaseAdapter<CouponResponseBean> {
    private int viewWidth = 0;
    private BitmapDrawable bd;
    private Drawable bitmap;
    private BitmapDrawable right;
    private BitmapDrawable left;
    private CouponResponseBean ship;
    private CouponResponseBean normal;


    public CouponAdapter(Context context, List<CouponResponseBean> datas) {
        super(context, datas);
    }

    @Override
    public int createView() {
        return R.layout.coupon_item_layout;
    }

    /**
     * Binds one coupon row and returns the same convertView it was given.
     */
    @Override
    public View bindView(final int position, View convertView, final CouponResponseBean obj, ViewHolder holder) {

        TextView value = (TextView) holder.findView(convertView, R.id.item_value);
        TextView valid_date = (TextView) holder.findView(convertView, R.id.valid_date);
        TextView use_rule = (TextView) holder.findView(convertView, R.id.use_rule);
        TextView use_rule1 = (TextView) holder.findView(convertView, R.id.use_rule1);
        final View foldBtn = holder.findView(convertView, R.id.item_fold_btn);
        final ImageView icon = (ImageView) holder.findView(convertView, R.id.item_icon);
        final TextView itemDis = (TextView) holder.findView(convertView, R.id.item_describe);
        ImageView waveType = (ImageView) holder.findView(convertView, R.id.wave_stype);
        ImageView stampIcon = (ImageView) holder.findView(convertView, R.id.stamp_icon);
        final View describe_llo = holder.findView(convertView, R.id.item_describe_llo);
        TextView rmb = (TextView) holder.findView(convertView, R.id.rmb);
        TextView validTv = (TextView) holder.findView(convertView, R.id.valid_tv);
        TextView consumptionUsable = (TextView) holder.findView(convertView, R.id.consumption_usable);
        final ImageView checkedBtn = (ImageView) holder.findView(convertView, R.id.checked_btn);

        //优惠券底部锯齿
        View dashView = holder.findView(convertView, R.id.dash_view);
        // Draws the dashed bottom edge in a software layer. Dashed shape drawables often do not
        // show their dash pattern under hardware acceleration.
        dashView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // COUPON_SHIPPING equal to "1" marks a free-shipping coupon, which shows a label instead
        // of an amount and hides the currency sign. For example, store "A" with an empty remark
        // gives "限购[A]商品".
        if("1".equals(obj.getCOUPON_SHIPPING())){
            value.setText("包邮");
            consumptionUsable.setText("(券)");
            rmb.setVisibility(View.GONE);
            itemDis.setText("限购["+ obj.getSTORE_NAME()+ "]商品"+ (obj.getREMARK().isEmpty() ? "": ","+obj.getREMARK()));
        }
        else{
            // Cash coupons show their amount and the minimum spend, and the remark is added after
            // a comma only when it is non-empty.
            value.setText(obj.getCASH());
            consumptionUsable.setText("满" + obj.getUSE_QUOTA() + "元可用");
            rmb.setVisibility(View.VISIBLE);
            itemDis.setText("满" + obj.getUSE_QUOTA() + "元可用, 限购["+ obj.getSTORE_NAME() + "]商品"+ (obj.getREMARK().isEmpty() ? "": ","+obj.getREMARK()));
        }

        valid_date.setText(obj.getUSE_START_DATE()+" 至 "+ obj.getUSE_END_DATE());
        // STORE_TYPE 1 means site-wide and 2 means self-operated; every other value falls back to
        // the shop-only text.
        if (obj.getSTORE_TYPE() == 1) {
            use_rule.setText("仅限全站商品 ");
        } else if (obj.getSTORE_TYPE() == 2) {
            use_rule.setText("仅限自营商品 ");
        } else {
            use_rule.setText("仅限店铺商品 ");
        }
        use_rule1.setText(obj.getPlatformName());
        LogCat.e("信息核对","USE_QUOTA=" + obj.getREMARK()+"STORE_NAME()"+obj.getSTORE_NAME());
        int statu = obj.getSTATUS();
        String type = obj.getCOUPON_SHIPPING();
        // Only status 2 counts as usable. A usable coupon gets orange colors when it is a
        // free-shipping coupon and red colors otherwise, and any other status turns the whole card
        // gray.
        if (2 == statu){//优惠券状态可用,优惠券头部色彩
            if ("1".equals(type)){//包邮券
                waveType.setBackgroundResource(R.mipmap.wave_orange);
                dashView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.dash_shape_orange));
                value.setTextColor(getContext().getResources().getColor(R.color.cfa8919));
                consumptionUsable.setTextColor(getContext().getResources().getColor(R.color.cfa8919));
            }else{
                waveType.setBackgroundResource(R.mipmap.wave_red);
                dashView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.dash_shape_red));
                value.setTextColor(getContext().getResources().getColor(R.color.red_text));
                consumptionUsable.setTextColor(getContext().getResources().getColor(R.color.red_text));
            }
        }else {
            waveType.setBackgroundResource(R.mipmap.wave_gray);
            dashView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.dash_shape_gray));
            //已使用或已过期，字体灰色
            value.setTextColor(getContext().getResources().getColor(R.color.c999999));
            consumptionUsable.setTextColor(getContext().getResources().getColor(R.color.c999999));
        }
        // The text colors follow the same rule: gray for every status other than 2, and dark or
        // red for usable coupons.
        use_rule.setTextColor(getContext().getResources().getColor(2 != statu ? R.color.c999999 : R.color.c333333));
        use_rule1.setTextColor(getContext().getResources().getColor(2 != statu ? R.color.c999999 : R.color.c333333));
        valid_date.setTextColor(getContext().getResources().getColor(2 != statu ? R.color.c999999 : R.color.c333333));
        rmb.setTextColor(getContext().getResources().getColor(2 != statu ? R.color.c999999 : R.color.red_text));
        validTv.setTextColor(getContext().getResources().getColor(2 != statu ? R.color.c999999 : R.color.c333333));
        // The stamp shows only on coupons that are not usable, and it is raised above its siblings
        // so it overlaps the card.
        stampIcon.setVisibility(2 != statu ?  View.VISIBLE: View.GONE );

        stampIcon.bringToFront();
        // Status 3 picks the used stamp and status 4 the expired stamp.
        if (obj.getSTATUS() == 3){
            stampIcon.setImageResource(R.mipmap.stamp_used);
        }else if (obj.getSTATUS() == 4){
            stampIcon.setImageResource(R.mipmap.stamp_overdue);
        }

        // Restores the panel state from the bean, because a recycled view may still carry the
        // previous row's state.
        openDesc(obj.isOpen, icon, describe_llo);
        foldBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility set here is reset by openDesc from the old flag. The panel the
                // user sees comes from the rebind after isOpen is flipped and notifyDataSetChanged
                // runs.
                if (describe_llo.getVisibility() == View.VISIBLE){
                    icon.setImageResource(R.mipmap.coupon_down);
                    describe_llo.setVisibility(View.GONE);
                }else {
                    icon.setImageResource(R.mipmap.coupon_up);
                    describe_llo.setVisibility(View.VISIBLE);
                }
                openDesc(obj.isOpen, icon, describe_llo);
                obj.isOpen =! obj.isOpen;
                notifyDataSetChanged();
            }

        });
        // Passing resource 0 clears the check image, so a recycled row does not keep a previous
        // row's check mark.
        if (obj.isSelected()) {
            checkedBtn.setImageResource(R.mipmap.ic_radio_press);
            LogCat.i("couponAdapter", "position=" + position + "选中为：" + obj.isSelected());
        } else {
            checkedBtn.setImageResource(0);
        }



        return convertView;
    }
    /**
     * Shows the description panel with the up arrow when b is true, and hides it with the down
     * arrow when b is false.
     */
    private void openDesc(boolean b , ImageView icon , View describe_llo){
        if (!b){
            icon.setImageResource(R.mipmap.coupon_down);
            describe_llo.setVisibility(View.GONE);
        }else {
            icon.setImageResource(R.mipmap.coupon_up);
            describe_llo.setVisibility(View.VISIBLE);
        }
    }

}
