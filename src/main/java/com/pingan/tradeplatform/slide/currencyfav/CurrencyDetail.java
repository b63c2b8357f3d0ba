/*
 * One favourite row, holding its label and whether it is ticked for deletion.
 */
package com.pingan.tradeplatform.slide.currencyfav;

import com.pingan.tradeplatform.slide.draglist.DragData;

class CurrencyDetail extends DragData {
    String text;
    boolean isSelected;
}
