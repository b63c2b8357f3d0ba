/*
 * One row on the add screen, holding its label and whether it is a favourite.
 */
package com.pingan.tradeplatform.slide.currencyadd;

import com.pingan.tradeplatform.slide.draglist.DragData;

class CurrencyAddDetail extends DragData {
    String text;
    boolean isFavourite;
}
