/*
 * Plain holder of a name, content text and image address in public fields.
 */
package com.selvavo.business.index.beans;

public class IndexRecormendBean {
	public String name;
	public String content;
	public String imageUrl;
}
