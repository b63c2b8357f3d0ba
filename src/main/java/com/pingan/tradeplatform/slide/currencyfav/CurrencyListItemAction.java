/*
 * Callback for a tap on one favourite row.
 */
package com.pingan.tradeplatform.slide.currencyfav;

public interface CurrencyListItemAction {
    void itemDidClick(CurrencyDetail detail);
}
