/*
 * Backs a list of ItemInfo rows: each row is inflated from item_mrp once, given an ItemHolder tag,
 * and reused, with the holder's title set from the item's nameResid.
 */
package com.pingan.tradeplatform.slide.mrpassword;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pingan.tradeplatform.R;

import java.util.List;

/**
 * One row per ItemInfo, showing its title.
 */
class ItemAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; a change to the list shows only after the adapter is notified
     * to redraw.
     */
    private final List<ItemInfo> mDatas;

    ItemAdapter(List<ItemInfo> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; parent only supplies
            // the layout params.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mrp, parent, false);
            convertView.setTag(new ItemHolder(convertView));
        }
        ((ItemHolder) convertView.getTag()).setTitle(mDatas.get(position).nameResid);
        return convertView;
    }
}
