/*
 * Holds shipment tracking for an order: a bill number, a name, a shipment id and a list of express
 * records. Each record has a mail number, a status and time-stamped steps, with helpers that
 * return the steps without a null and turn a step's time text into a number.
 */
package com.selvavo.business.user.beans;

import android.text.TextUtils;

import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.FormatUitls;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackBean {

	private String bills_no;
	private String ec_name;
	private String shipment_id;
	private List<ExpressEntity> express;

	public void setBills_no(String bills_no) {
		this.bills_no = bills_no;
	}

	public void setEc_name(String ec_name) {
		this.ec_name = ec_name;
	}

	public void setShipment_id(String shipment_id) {
		this.shipment_id = shipment_id;
	}

	public void setExpress(List<ExpressEntity> express) {
		this.express = express;
	}

	public String getBills_no() {
		return bills_no;
	}

	public String getEc_name() {
		return ec_name;
	}

	public String getShipment_id() {
		return shipment_id;
	}

	public List<ExpressEntity> getExpress() {
		return express;
	}

	public static class ExpressEntity {
		private String mailNo;
		private String orderStatus;
		private List<StepsEntity> steps;

		public void setMailNo(String mailNo) {
			this.mailNo = mailNo;
		}

		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}

		public void setSteps(List<StepsEntity> steps) {
			this.steps = steps;
		}

		public String getMailNo() {
			return mailNo;
		}

		public String getOrderStatus() {
			return orderStatus;
		}

		public List<StepsEntity> getSteps() {
			return steps;
		}
		
		private List<StepsEntity> trackList;
		
		/**
		 * Returns the steps list itself, not a copy, when it has entries, and a fresh empty list
		 * otherwise, so callers get no null. The trackList field keeps only that last empty list.
		 */
		public List<StepsEntity> getTrackList() {
			trackList = new ArrayList<OrderTrackBean.ExpressEntity.StepsEntity>();
			if(!CollectionUtil.notEmpty(steps)) {
				return trackList;
			}
			
			return steps;
		}

		public static class StepsEntity {
			private String acceptAddress;
			private String acceptTime;
			
			private long handleTime;
			
			/**
			 * A null or empty acceptTime gives 0 without calling FormatUitls. Otherwise the value
			 * is derived from the text again on every call, and the field keeps only the latest
			 * result.
			 */
			public long getHandleTime() {
				if(TextUtils.isEmpty(acceptTime)) {
					return 0;
				}
				
				handleTime = FormatUitls.onlyKeepNumber(acceptTime);
				return handleTime;
			}

			public void setAcceptTime(String acceptTime) {
				this.acceptTime = acceptTime;
			}

			public void setAcceptAddress(String acceptAddress) {
				this.acceptAddress = acceptAddress;
			}

			public String getAcceptTime() {
				return acceptTime;
			}

			public String getAcceptAddress() {
				return acceptAddress;
			}
		}
	}
}
