/*
 * Binds the add-screen rows and sits between each row holder and the activity. Every holder
 * reports its taps to this adapter. Before each bind, the adapter passes the search text into the
 * holder. On a plus tap it flips the favourite flag and redraws that row, and it then forwards
 * both kinds of tap to the action the activity set.
 */
package com.pingan.tradeplatform.slide.currencyadd;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.draglist.DragDataManager;
import com.pingan.tradeplatform.slide.draglist.DragListAdapter;
import com.pingan.tradeplatform.slide.draglist.DragListViewHolder;

class CurrencyAddListAdapter extends DragListAdapter<CurrencyAddDetail> implements
        CurrencyAddListItemAction {
    /**
     * Receives the forwarded taps. While it is null, selections are ignored, and plus taps only
     * change the row itself.
     */
    private CurrencyAddListItemAction mAction;

    public CurrencyAddListAdapter(RecyclerView recyclerView,
                                  DragDataManager<CurrencyAddDetail> dataManager) {
        super(recyclerView, dataManager);
    }

    public void setCurrencyAddListItemAction(CurrencyAddListItemAction action) {
        mAction = action;
    }

    @Override
    public DragListViewHolder<CurrencyAddDetail> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.item_currency_add, parent, false);
        CurrencyAddListViewHolder viewHolder = new CurrencyAddListViewHolder(this, itemView);
        // The holder reports to the adapter rather than to the activity, so the adapter can update
        // the row before forwarding the tap.
        viewHolder.setCurrencyAddListItemAction(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DragListViewHolder<CurrencyAddDetail> viewHolder, int position) {
        CurrencyAddListViewHolder holder = (CurrencyAddListViewHolder) viewHolder;
        CurrencyAddDataManager manager = (CurrencyAddDataManager) mDataManager;
        // The text is set before the base bind, so the holder draws the row with the current
        // highlight.
        holder.setHighlightText(manager.searchText);
        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public void itemDidSelect(CurrencyAddDetail detail) {
        if (detail != null && mAction != null) {
            mAction.itemDidSelect(detail);
        }
    }

    @Override
    public void itemClickPlusImage(CurrencyAddDetail detail) {
        // The flag is flipped here, before forwarding, so the activity receives the new state.
        detail.isFavourite = !detail.isFavourite;

        // The row's position is looked up from the manager so that only the changed row is
        // redrawn.
        int position = mDataManager.positionForDetail(detail);
        notifyItemChanged(position);
        if (mAction != null) {
            mAction.itemClickPlusImage(detail);
        }
    }
}
