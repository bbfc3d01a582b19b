/*
 * Plain holder for a delete result; both values stay strings, so callers parse the count and
 * compare the outcome text themselves.
 */
package com.selvavo.business.user.beans;

public class DeleteResponse {
	private String count;// 删除成功的个数
	private String process_results;// 是否成功，true OR false

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getProcess_results() {
		return process_results;
	}

	public void setProcess_results(String process_results) {
		this.process_results = process_results;
	}

}
