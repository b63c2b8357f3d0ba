package com.pingan.tradeplatform.slide.draglist;

/**
 * 被拖住排序的数据项
 */
public abstract class DragData {
}
