/*
 * Draws one add-screen row, with a check or plus icon and its label, and marks each
 * case-insensitive occurrence of the search text in red. Taps on the whole row and on the icon
 * reach the action as a selection or as a favourite toggle. onClick finds the row's data in the
 * tapped view's tag, which bindDetail sets.
 */
package com.pingan.tradeplatform.slide.currencyadd;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.dragsortadapter.DragSortAdapter;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.draglist.DragListViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CurrencyAddListViewHolder extends DragListViewHolder<CurrencyAddDetail> implements
        View.OnClickListener {
    private View mContainer;
    private ImageView mImageView;
    private TextView mTextView;

    private CurrencyAddListItemAction mAction;
    /**
     * Set by the adapter before each bind. Null or empty draws the plain label.
     */
    private String mHighlightText;

    public CurrencyAddListViewHolder(DragSortAdapter<?> adapter, View itemView) {
        super(adapter, itemView);
        mContainer = itemView;
        mImageView = (ImageView) itemView.findViewById(R.id.iv_select_item_currency_add);
        mTextView = (TextView) itemView.findViewById(R.id.tv_text_item_currency_add);
        // The icon has its own listener, so a tap on it is a favourite toggle rather than a
        // selection.
        mContainer.setOnClickListener(this);
        mImageView.setOnClickListener(this);
    }

    public void setCurrencyAddListItemAction(CurrencyAddListItemAction action) {
        mAction = action;
    }

    public void setHighlightText(String text) {
        mHighlightText = text;
    }

    @Override
    public void bindDetail(CurrencyAddDetail detail, int selectTag, int tag) {
        if (detail != null) {
            // Both views carry the row data, so onClick can find it without looking up a position.
            mContainer.setTag(detail);
            mImageView.setTag(detail);
            // A favourite shows the check icon, and every other row shows the plus icon.
            int img = detail.isFavourite ? R.drawable.ic_item_check : R.drawable.ic_item_plus;
            mImageView.setImageResource(img);

            if (TextUtils.isEmpty(mHighlightText)) {
                mTextView.setText(detail.text);
            } else {
                Spannable span = new SpannableString(detail.text);
                // highlight text is matched literally, not as a regular expression
                Pattern pattern = Pattern.compile(Pattern.quote(mHighlightText), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(span);

                // Every occurrence is coloured, not only the first. For example, highlighting usd
                // in USD/USD colours the spans 0 to 3 and 4 to 7.
                while (matcher.find()) {
                    span.setSpan(new ForegroundColorSpan(Color.RED),
                            matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mTextView.setText(span);
            }
        }
    }

    @Override
    protected boolean canLongClickForDrag() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (mAction != null) {
            // The tag was set in bindDetail, and the tapped view decides which callback runs.
            CurrencyAddDetail detail = (CurrencyAddDetail) v.getTag();
            if (v == mContainer) {
                mAction.itemDidSelect(detail);
            } else if (v == mImageView) {
                mAction.itemClickPlusImage(detail);
            }
        }
    }

}
