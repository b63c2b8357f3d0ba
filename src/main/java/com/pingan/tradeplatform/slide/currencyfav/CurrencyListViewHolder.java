/*
 * Draws one favourite row with a tick box and a label, and starts a drag as soon as the row's
 * handle is pressed. A tap anywhere else on the row sends the row data to the action as a tick
 * toggle. The row data is stored in the view's tag by bindDetail.
 */
package com.pingan.tradeplatform.slide.currencyfav;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.makeramen.dragsortadapter.DragSortAdapter;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.draglist.DragListViewHolder;

class CurrencyListViewHolder extends DragListViewHolder<CurrencyDetail> implements View.OnClickListener {
    private View mContainer;
    private CheckBox mCheckBox;
    private TextView mTextView;
    private View mIndicator;

    private CurrencyListItemAction mAction;

    public CurrencyListViewHolder(DragSortAdapter<?> adapter, View itemView) {
        super(adapter, itemView);
        mContainer = itemView;
        mCheckBox = (CheckBox) itemView.findViewById(R.id.cb_select_item_currency_fav);
        mTextView = (TextView) itemView.findViewById(R.id.tv_text_item_currency_fav);
        mIndicator = itemView.findViewById(R.id.iv_indicator_item_currency_fav);
        mContainer.setOnClickListener(this);
        // A drag begins on touch-down on the handle rather than on a long press. Returning true
        // consumes the touch, so pressing the handle does not tick the row.
        mIndicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startDrag();
                }
                return true;
            }
        });
    }

    public void setCurrencyListItemAction(CurrencyListItemAction action) {
        mAction = action;
    }

    @Override
    protected boolean canLongClickForDrag() {
        return false;
    }

    @Override
    public void bindDetail(CurrencyDetail detail, int selectTag, int tag) {
        if (detail != null) {
            mContainer.setTag(detail);
            // The row being dragged is hidden, leaving a gap where the dragged item will drop.
            mContainer.setVisibility(selectTag == tag ? View.INVISIBLE : View.VISIBLE);
            // The box only mirrors isSelected. The tap toggles the flag through the adapter, not
            // through the box.
            mCheckBox.setChecked(detail.isSelected);
            mTextView.setText(detail.text);
            mContainer.postInvalidate();
        }
    }

    @Override
    public void onClick(View v) {
        if (mAction != null) {
            // Only the row container has this listener, so the tag holds the row data set in
            // bindDetail.
            CurrencyDetail detail = (CurrencyDetail) v.getTag();
            mAction.itemDidClick(detail);
        }
    }
}
