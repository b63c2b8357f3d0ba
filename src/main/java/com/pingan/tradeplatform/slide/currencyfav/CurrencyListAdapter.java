/*
 * Binds the favourite rows and turns each row tap into a tick toggle. The holder reports the tap
 * here. The adapter then flips isSelected, adds the row to or removes it from the manager's
 * selection set to match, redraws that row and finally tells the activity.
 */
package com.pingan.tradeplatform.slide.currencyfav;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.draglist.DragListAdapter;
import com.pingan.tradeplatform.slide.draglist.DragListViewHolder;

class CurrencyListAdapter extends DragListAdapter<CurrencyDetail> implements CurrencyListItemAction {
    /**
     * Receives each tap after the row has been updated. While it is null, only the row and the
     * selection set change.
     */
    private CurrencyListItemAction mAction;

    public CurrencyListAdapter(RecyclerView recyclerView, CurrencyDataManager dataManager) {
        super(recyclerView, dataManager);
    }

    public void setCurrencyListItemAction(CurrencyListItemAction action) {
        mAction = action;
    }

    @Override
    public DragListViewHolder<CurrencyDetail> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.item_currency_fav, parent, false);
        CurrencyListViewHolder viewHolder = new CurrencyListViewHolder(this, itemView);
        viewHolder.setCurrencyListItemAction(this);
        return viewHolder;
    }

    @Override
    public void itemDidClick(CurrencyDetail detail) {
        if (detail != null) {
            // The flag and the selection set change together, so the set holds the rows shown as
            // ticked.
            detail.isSelected = !detail.isSelected;
            CurrencyDataManager manager = (CurrencyDataManager) mDataManager;
            if (detail.isSelected) {
                manager.addSelectedData(detail);
            } else {
                manager.removeSelectedData(detail);
            }
            int position = manager.positionForDetail(detail);
            // Only the tapped row is redrawn, so its box shows the new state.
            notifyItemChanged(position);
            if (mAction != null) {
                mAction.itemDidClick(detail);
            }
        }
    }
}
