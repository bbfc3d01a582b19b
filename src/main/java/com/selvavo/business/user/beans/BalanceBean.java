/*
 * Carries balance figures as strings: a coupon value, a cash value and a nested gift entry with
 * total and expired counts, all behind plain setters and getters with no conversion.
 */
package com.selvavo.business.user.beans;

public class BalanceBean {
	private String COUPON;
	private GIFTEntity GIFT;
	private String VA_CASH;

	public void setCOUPON(String COUPON) {
		this.COUPON = COUPON;
	}

	public void setGIFT(GIFTEntity GIFT) {
		this.GIFT = GIFT;
	}

	public void setVA_CASH(String VA_CASH) {
		this.VA_CASH = VA_CASH;
	}

	public String getCOUPON() {
		return COUPON;
	}

	public GIFTEntity getGIFT() {
		return GIFT;
	}

	public String getVA_CASH() {
		return VA_CASH;
	}

	/**
	 * Nested so the gift figures travel as one object; both counts stay strings, and callers parse
	 * them.
	 */
	public static class GIFTEntity {
		private String invalid;// 过期数量
		private String total;// 总的数量

		public void setInvalid(String invalid) {
			this.invalid = invalid;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public String getInvalid() {
			return invalid;
		}

		public String getTotal() {
			return total;
		}
	}
}
