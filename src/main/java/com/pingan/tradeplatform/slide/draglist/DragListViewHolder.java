/*
 * Base row for drag-sortable lists: a long press starts a drag with a shadow that has no
 * foreground, and subclasses bind their data through bindDetail.
 */
package com.pingan.tradeplatform.slide.draglist;

import android.graphics.Point;
import android.view.View;

import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.NoForegroundShadowBuilder;

/**
 * 可长按拖动排序的item
 */
public abstract class DragListViewHolder<T extends DragData> extends DragSortAdapter.ViewHolder implements View.OnLongClickListener {

	public DragListViewHolder(DragSortAdapter<?> adapter, View view) {
		super(adapter, view);
		// This is called from the constructor, so an override must not depend on subclass fields,
		// which are not yet set.
		if (canLongClickForDrag()) {
			view.setOnLongClickListener(this);
		}
	}

	@Override
	public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
		return new NoForegroundShadowBuilder(itemView, touchPoint);
	}

	@Override
	public boolean onLongClick(View v) {
		startDrag();
		return true;
	}

	protected boolean canLongClickForDrag() {
		return true;
	}

	public abstract void bindDetail(T detail, int selectTag, int tag);

}
