/*
 * Models one promotion in a seller's cart group for display and selection: a threshold reduction,
 * a gift offer, an exchange offer or a bundle. The constructor fixes the kind and its label, and
 * setStep sorts the thresholds from largest to smallest. The text methods rely on that order,
 * either to find the highest threshold reached by sum_amount or to list every threshold from
 * smallest up. getFakeProduct turns the promotion into the header row that LogicShop places before
 * its products.
 */
package com.selvavo.business.trade.beans.logic;

import android.text.TextUtils;

import com.selvavo.business.product.beans.logic.LogicProduct;
import com.selvavo.business.trade.beans.ShopCarBean;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.Parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogicCuxiao {
    public String id;
    public String name;
    public String shopId;
    public String simpleName;//不需要解析的简单名字
    public List<LogicProduct> product;
    public String content;
    /**
     * Kept sorted by setStep from the largest step_amount down, so index 0 is the highest
     * threshold; assigning the field directly skips that sort.
     */
    public List<ShopCarBean.StepListEntity> step;
    public String sum_amount;
    public String diff_amount;
    public List<LogicProduct> gifts;
    public String reduce;
    public int maxGiftNum;
    public int giftChoosedNum;

    /**
     * Kind codes stored in cuxiaoType. The constructor gives only REDUCE and FREE their own label
     * and event codes; any other value, CHANGE and SUITE included, falls into the exchange branch.
     */
    public static final int REDUCE = 111;
    public static final int FREE = 112;
    public static final int CHANGE = 113;
    public static final int SUITE = 114;

    public String reduceType;//1表示公式计算，2表示读字段值；

    public String suite_final_price;//套装专用
    public int maxSuiteBuy;//套装专用
    public String suiteBuyCount;
    public boolean checkStatus;

    /**
     * Read only by getCuxiaoTitleString, in place of the matched step's amount when reduceType is
     * "2" and diff_amount is zero or less.
     */
    private String step_amount;

    private String subType;

    public boolean hasProduct() {
        return CollectionUtil.notEmpty(product);
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int cuxiaoType;

    private String umengEventType;
    private String umengEventChoose;


    public LogicCuxiao(int cuxiaoType) {
        this.cuxiaoType = cuxiaoType;
        if (cuxiaoType == REDUCE) {
            simpleName = "满减";
            umengEventType = "131";
            umengEventChoose = "132";
        } else if (cuxiaoType == FREE) {
            simpleName = "满赠";
            umengEventType = "133";
            umengEventChoose = "134";
        } else {
            simpleName = "换购";
            umengEventType = "135";
            umengEventChoose = "136";
        }
    }

    public String getStep_amount() {
        return step_amount;
    }

    public void setStep_amount(String step_amount) {
        this.step_amount = step_amount;
    }

    public String getUmengEventType() {
        return umengEventType;
    }

    public String getUmengEventChoose() {
        return umengEventChoose;
    }

    LogicProduct fake;

    /**
     * Builds the header once and returns that same object afterwards, so fields changed after the
     * first call, such as name, content or checkStatus, are not copied into it. For a bundle, a
     * maxSuiteBuy of 0 gives a buy limit of 1000, while 5 gives 5.
     */
    public LogicProduct getFakeProduct() {
        if (fake == null) {
            fake = new LogicProduct();
            fake.setFakeProduct(true);
            fake.name = name;
            fake.fakeContent = content;
            fake.setFakeCuxiaoType(cuxiaoType);
            fake.setShop_id(shopId);
            fake.sub_type_order = subType;
            fake.cuxiao_id = id;
            if (cuxiaoType == SUITE) {
                fake.setIsSuite(true);
                fake.setSelected(checkStatus);
                fake.setSale_count(suiteBuyCount);
                fake.maxBuy = maxSuiteBuy == 0 ? 1000 : maxSuiteBuy;
                fake.price = suite_final_price;
            }
            fake.setCuxiaoObject(this);
        }
        return fake;
    }

    private void confirmCuxiaoPrice(int totalPrice) {

        if (CollectionUtil.notEmpty(step)) {
            for (int i = step.size() - 1; i >= 0; i--) {
                ShopCarBean.StepListEntity st = step.get(i);
                if (Parser.parseInt(st.getStep_amount()) <= totalPrice) {

                }
            }
        }
    }

    public void setReduceType(String reduceType) {
        this.reduceType = reduceType;
    }

    /**
     * Adds each real product's price parsed as an int, skipping header rows; with no products the
     * total is 0.
     */
    private int getProductTotalPrice() {
        int total = 0;
        if (CollectionUtil.notEmpty(product))
            for (LogicProduct p : product) {
                if (!p.isFakeProduct()) {
                    total += Parser.parseInt(p.price);
                }
            }

        return total;
    }

    /**
     * Returns a new list of the gifts that can be selected, in stored order. gifts must be set
     * first, because the loop reads it without a null check.
     */
    public List<LogicProduct> getGifts() {
        //只显示可勾选的产品
        List<LogicProduct> canChose = new ArrayList<>();
        for (LogicProduct p : gifts) {
            if (p.isGiftCanSelected()) {
                canChose.add(p);
            }
        }
        return canChose;
    }

    /**
     * Recounts giftChoosedNum over the full list, including gifts that getGifts would hide. A null
     * or empty list gives 0; three gifts with two selected give 2.
     */
    public void setGifts(List<LogicProduct> gifts) {
        this.gifts = gifts;
        giftChoosedNum = 0;
        if (CollectionUtil.notEmpty(this.gifts))
            for (LogicProduct p : gifts) {
                if (p.isGiftSelected()) {
                    giftChoosedNum++;
                }
            }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<LogicProduct> getProduct() {
        return product;
    }

    public void setProduct(List<LogicProduct> product) {
        this.product = product;
    }

    /**
     * Sorts the given list in place with the largest threshold first, so the caller's list is
     * reordered too. Example: amounts 100, 300, 200 become 300, 200, 100.
     */
    public void setStep(List<ShopCarBean.StepListEntity> step) {
        this.step = step;
        if (CollectionUtil.notEmpty(this.step)) {
            Collections.sort(this.step, new Comparator<ShopCarBean.StepListEntity>() {
                @Override
                public int compare(ShopCarBean.StepListEntity lhs, ShopCarBean.StepListEntity rhs) {
                    return Parser.parseInt(rhs.getStep_amount()) - Parser.parseInt(lhs.getStep_amount());
                }
            });
        }
    }

    /**
     * Walks the steps in sorted order and stops at the first amount the price meets; an empty list
     * gives false, and step must not be null.
     */
    private boolean canCuxiao(double price) {
        boolean res = false;
        for (ShopCarBean.StepListEntity st : step) {
            if (price >= Parser.parseDouble(st.getStep_amount())) {
                res = true;
                break;
            }
        }
        return res;
    }

    public boolean canCuxiao() {
        return canCuxiao(Parser.parseDouble(sum_amount));
    }

    /**
     * Reduce example with steps 300/30, 200/15 and 100/5 and a sum_amount of 250: the loop stops
     * at 200 and the text reads 已满200元,已减15元. When reduceType is "2" and diff_amount is zero or
     * less, step_amount and reduce replace the step's own figures. A sum of 0, or one below every
     * threshold, gets the default text.
     */
    public String getCuxiaoTitleString() {
        double price = Parser.parseDouble(sum_amount);
        double lowest = CollectionUtil.notEmpty(step) ? Parser.parseDouble(step.get(0).getStep_amount()) : 0;
        StringBuilder s = new StringBuilder();
        if (price > 0 && canCuxiao(price))
            for (ShopCarBean.StepListEntity st : step) {
                if (price >= Parser.parseDouble(st.getStep_amount())) {
                    s.append("已满");
                    if ("2".equals(reduceType) && Parser.parseDouble(diff_amount) <= 0)
                        s.append(step_amount);
                    else
                        s.append(st.getStep_amount());
                    s.append("元");
                    if (cuxiaoType == REDUCE) {
                        s.append(",已减");
                        if ("2".equals(reduceType) && Parser.parseDouble(diff_amount) <= 0)
                            s.append(reduce);
                        else
                            s.append(st.getDiscount_amount());
                        s.append("元");
                    } else if (cuxiaoType == FREE) {
                        s.append(",可领取赠品");
                    } else {
                        s.append(",可换购商品");
                    }
                    break;
                }
            }
        else
            return getDefaultCuxiaoText();
        return s.toString();
    }

    /**
     * Cached once it is non-empty; later calls to setStep do not rebuild it.
     */
    private String defaultCuxiaoText;

    /**
     * Walks the steps from end to start, so thresholds appear smallest first. With steps 300/30
     * and 100/5 a reduce promotion gives 满100元,减5元; 满300元,减30元, and a FREE promotion gives
     * 满100元、300元,可领取赠品. An empty list yields an empty string, which is not cached.
     */
    public String getDefaultCuxiaoText() {
        if (TextUtils.isEmpty(defaultCuxiaoText)) {
            //满xxx元，减xxx元；满xxx元，减xxx元
            StringBuilder s = new StringBuilder();
            for (int i = this.step.size() - 1; i >= 0; i--) {
                ShopCarBean.StepListEntity step = this.step.get(i);
                if (cuxiaoType == REDUCE) {
                    s.append("满");
                    s.append(step.getStep_amount());
                    s.append("元,减");
                    s.append(step.getDiscount_amount());
                    s.append("元");
                    if (i != 0)
                        s.append("; ");
                } else {
                    if (i == this.step.size() - 1) {
                        s.append("满");
                    }
                    s.append(step.getStep_amount());
                    s.append("元");
                    if (i != 0)
                        s.append("、");
                    if (i == 0) {
                        s.append(cuxiaoType == FREE ? ",可领取赠品" : ",可换购商品");
                    }

                }
            }
            defaultCuxiaoText = s.toString();
        }

        return defaultCuxiaoText;
    }

    public boolean hasGift() {
        return CollectionUtil.notEmpty(gifts);
    }
}
