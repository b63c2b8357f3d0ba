/*
 * Store for the favourite rows that also tracks which rows are ticked, so they can be deleted
 * together and the delete item shown only while some are ticked.
 */
package com.pingan.tradeplatform.slide.currencyfav;

import com.pingan.tradeplatform.slide.draglist.DragDataManager;

import java.util.ArrayList;
import java.util.List;

public class CurrencyDataManager extends DragDataManager<CurrencyDetail> {
    /**
     * Ticked rows, kept in step with each row's isSelected flag by the adapter.
     */
    private List<CurrencyDetail> mSelectedList = new ArrayList<>();

    public void addSelectedData(CurrencyDetail detail) {
        mSelectedList.add(detail);
    }

    public void removeSelectedData(CurrencyDetail detail) {
        mSelectedList.remove(detail);
    }

    public void clearSelectedData() {
        // Drops the ticked rows from the shown list, then forgets them.
        remove(mSelectedList);
        mSelectedList.clear();
    }

    public boolean hasSelectedData() {
        // Drives whether onPrepareOptionsMenu adds the delete item.
        return mSelectedList.size() > 0;
    }

}
