/*
 * Lists two HTTP request methods, POST and GET.
 */
package com.pingan.tradeplatform.utils;

public enum HttpMethod {
	POST, GET
}
