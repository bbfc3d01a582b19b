package com.selvavo.business.baseClass.others;

import android.content.Context;

/**
 * 设置标题栏的内容
 */
public interface TitleInterface {

    /**
     * Each text setter pairs its text with a text appearance style resource id.
     */
    public void setTitleText(Context context,String titleText, int textAppearance);

    public void setLeftText(String leftText, int textAppearance);

    public void setLeftImage(int resourceID);

    public void setRightText(String rightText, int textAppearance);

    public void setRightImage(int resourceID);

    public void showOrHideTitleBar(Boolean isShow);
}
