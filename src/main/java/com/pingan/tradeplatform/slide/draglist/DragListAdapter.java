/*
 * Binds a RecyclerView to a DragDataManager for drag-to-reorder, using each item's tag as its
 * stable id so the drag library can follow a row while positions change. Moves are applied to the
 * manager at once, and the manager is asked to save when the drop ends.
 */
package com.pingan.tradeplatform.slide.draglist;

import android.support.v7.widget.RecyclerView;

import com.makeramen.dragsortadapter.DragSortAdapter;

public abstract class DragListAdapter<T extends DragData> extends DragSortAdapter<DragListViewHolder<T>> {

	protected DragDataManager<T> mDataManager;

	public DragListAdapter(RecyclerView view, DragDataManager<T> manager) {
		super(view);
		if (manager == null) {
			throw new IllegalArgumentException("");
		}
		mDataManager = manager;
	}

	@Override
	public int getPositionForId(long position) {
		return mDataManager.positionForTag((int) position);
	}

	@Override
	public boolean move(int fromPosition, int toPosition) {
		mDataManager.moveData(fromPosition, toPosition);

		return true;
	}

	@Override
	public void onBindViewHolder(DragListViewHolder<T> holder, int position) {
		T detail = mDataManager.detailAtPosition(position);
		// The dragged row's id is passed so the holder can compare it with its own tag and style
		// itself.
		int selectTag = (int) getDraggingId();
		int tag = mDataManager.tagAtPosition(position);
		holder.bindDetail(detail, selectTag, tag);
	}

	@Override
	public int getItemCount() {
		return mDataManager.dataCount();
	};

	@Override
	public long getItemId(int position) {
		return mDataManager.tagAtPosition(position);
	}

	@Override
	public void onDrop() {
		super.onDrop();
		mDataManager.saveReorderdData();
	}
}
