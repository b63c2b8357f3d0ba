/*
 * Callbacks for a row being picked and for its plus icon being tapped.
 */
package com.pingan.tradeplatform.slide.currencyadd;

public interface CurrencyAddListItemAction {
    void itemDidSelect(CurrencyAddDetail detail);

    void itemClickPlusImage(CurrencyAddDetail detail);
}
