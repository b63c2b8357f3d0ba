package com.pingan.tradeplatform.utils;

/**
 * Constants are lowercase, so valueOf needs the exact lowercase name.
 */
public enum HttpDataType {

    /** html页面类型 */
    html,

    /** 文本格式 */
    text,

    /** json格式的数据 */
    json,

    /** js格式的脚本文件 */
    script
}
