package com.selvavo.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The money sums the cart and checkout show (totals, balances, prices × counts). */
@RunWith(RobolectricTestRunner.class)
public class BigDecimalUtilTest {

    @Test
    public void amountsRoundHalfUpToCentsAndBlankCountsAsZero() {
        assertEquals("3.01", BigDecimalUtil.addAmount("1.005", "2", "").toString());
        assertEquals("6.66", BigDecimalUtil.subAmount("10", "2.345", "1").toString());
        assertEquals("0.00", BigDecimalUtil.formatAmount(null).toString());
        assertEquals("12.35", BigDecimalUtil.formatAmount("12.345").toString());
        assertEquals("7.50", BigDecimalUtil.multy("2.5", "3"));
        assertEquals("0.00", BigDecimalUtil.multy("2.5", ""));
    }
}
