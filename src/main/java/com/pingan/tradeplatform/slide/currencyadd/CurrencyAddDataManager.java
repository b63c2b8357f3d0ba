/*
 * Store for the add-screen rows that also carries the current search text, so rows can be
 * highlighted.
 */
package com.pingan.tradeplatform.slide.currencyadd;

import com.pingan.tradeplatform.slide.draglist.DragDataManager;

public class CurrencyAddDataManager extends DragDataManager<CurrencyAddDetail> {

    /**
     * Written by the activity after each search and read by the adapter before each bind.
     */
    public String searchText;

}
