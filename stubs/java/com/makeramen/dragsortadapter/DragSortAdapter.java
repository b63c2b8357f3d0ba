// Stand-in for com.makeramen:dragsortadapter's DragSortAdapter (not served by any reachable
// registry): drag-and-drop reordering of a RecyclerView's rows.
package com.makeramen.dragsortadapter;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;

/**
 * A row's drag starts from its ViewHolder. While the pointer moves, the row under it swaps in
 * through move(from, to); the drop or end of the drag calls onDrop().
 */
public abstract class DragSortAdapter<VH extends DragSortAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final RecyclerView mRecyclerView;
    private long mDraggingId = RecyclerView.NO_ID;

    public DragSortAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_LOCATION:
                        moveDraggedRowTo(event.getX(), event.getY());
                        break;
                    case DragEvent.ACTION_DROP:
                    case DragEvent.ACTION_DRAG_ENDED:
                        if (mDraggingId != RecyclerView.NO_ID) {
                            mDraggingId = RecyclerView.NO_ID;
                            onDrop();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /** Position of the row with the given item id, or -1. */
    public abstract int getPositionForId(long id);

    /** Moves the data at fromPosition to toPosition; true when it moved. */
    public abstract boolean move(int fromPosition, int toPosition);

    /** Called once when a drag ends; rebinds the rows so the dragged one shows again. */
    public void onDrop() {
        notifyDataSetChanged();
    }

    /** Item id of the row being dragged, or RecyclerView.NO_ID. */
    public long getDraggingId() {
        return mDraggingId;
    }

    private void moveDraggedRowTo(float x, float y) {
        View child = mRecyclerView.findChildViewUnder(x, y);
        if (mDraggingId == RecyclerView.NO_ID || child == null) {
            return;
        }
        int toPosition = mRecyclerView.getChildAdapterPosition(child);
        int fromPosition = getPositionForId(mDraggingId);
        if (fromPosition >= 0 && toPosition >= 0 && fromPosition != toPosition
                && move(fromPosition, toPosition)) {
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        private final DragSortAdapter<?> mAdapter;

        public ViewHolder(DragSortAdapter<?> adapter, View itemView) {
            super(itemView);
            mAdapter = adapter;
        }

        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }

        /** Records this row's item id as the dragging id and starts a system drag of it. */
        public final void startDrag() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Point touchPoint = new Point(itemView.getWidth() / 2, itemView.getHeight() / 2);
            mAdapter.mDraggingId = mAdapter.getItemId(position);
            // The shadow may be refused (no window session under a test); the row still follows
            // the list's drag events.
            itemView.startDrag(null, getShadowBuilder(itemView, touchPoint), null, 0);
            mAdapter.notifyItemChanged(position);
        }
    }
}
