/*
 * Holds one parsed catalog entry: its name, download link and image URL.
 */
package com.lanlenor.christmasmatching.otherapp;

public class AppBean {

	public String AppName;
	public String Link;
	public String img;
}
