/*
 * Keeps a list of drag-sortable items alongside a parallel list of integer tags, one per item.
 * Each tag moves with its item, which gives every row a stable identity for the adapter.
 * setDetails must be called before moving or removing, since those methods use both lists without
 * null checks.
 */
package com.pingan.tradeplatform.slide.draglist;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 这个类用来管理被拖住排序的数据项
 * 
 *
 */
public class DragDataManager<T extends DragData> {

	protected List<T> mDetails;
	/**
	 * Tags are the items' original indexes. After moving item 0 to position 2, the tags read 1, 2,
	 * 0.
	 */
	protected List<Integer> mTags;

	public void setDetails(List<T> details) {
		if (details != null) {
			mDetails = details;
			mTags = new LinkedList<Integer>();
			final int count = mDetails.size();
			for (int i = 0; i < count; i++) {
				mTags.add(i);
			}
		}
	}

	public Integer tagAtPosition(int position) {
		return mTags == null ? -1 : mTags.get(position);
	}

	public T detailAtPosition(int position) {
		return mDetails == null ? null : mDetails.get(position);
	}

	public int dataCount() {
		return mTags == null ? 0 : mTags.size();
	}

	public int positionForTag(Integer tag) {
		return mTags == null ? -1 : mTags.indexOf(tag);
	}

	public int positionForDetail(T detail) {
		return mDetails == null ? -1 : mDetails.indexOf(detail);
	}

	public List<T> getDetails() {
		return mDetails;
	}

	public void moveData(int fromPosition, int toPosition) {
		mTags.add(toPosition, mTags.remove(fromPosition));
		mDetails.add(toPosition, mDetails.remove(fromPosition));
	}

	public void remove(List<T> remDetailList) {
		if (remDetailList != null && remDetailList.size() > 0) {
			List<Integer> needRemoveTags = new ArrayList<Integer>();
			// Tags are looked up before anything is removed, while positions still match.
			for (T remDetail : remDetailList) {
				int position = positionForDetail(remDetail);
				needRemoveTags.add(tagAtPosition(position));
			}

			mDetails.removeAll(remDetailList);
			mTags.removeAll(needRemoveTags);
		}
	}

	public void saveReorderdData() {

	}
}
