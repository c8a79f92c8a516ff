/*
 * Holds app-wide settings: a fixed page size of 10, a channel label and changeable base addresses
 * for API, share and web pages.
 */
package com.quaberia.cn.crowdfund.SystemUtils;

public class AppContans {
	
	public static String CHANNEL = "official"+" + ";
	
	public static final int PAGE_SIZE = 10;
	public static String BASE_URL = "https://api.company.example/";
	public static String SHARE_URL = "http://www.company.example/weixin/wx/";
	public static String H5_BASE_URL = "http://www.company.example/wenti/";
}
