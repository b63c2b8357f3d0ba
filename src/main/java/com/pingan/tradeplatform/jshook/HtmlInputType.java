package com.pingan.tradeplatform.jshook;

/**
 * HTML页面上所使用input控件的类型定义
 * 
 */
public enum HtmlInputType {
	/*数字键盘*/
	pwd,
	price,
	lot,
	amount,
	spread,
	/*日期键盘*/
	date,
	/*时间键盘*/
	time;
	

}
