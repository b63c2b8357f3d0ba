// Stand-in for dragsortadapter's NoForegroundShadowBuilder (not served by any reachable registry):
// a drag shadow of the view, held at the given touch point.
package com.makeramen.dragsortadapter;

import android.graphics.Point;
import android.view.View;

public class NoForegroundShadowBuilder extends View.DragShadowBuilder {

    private final Point mTouchPoint;

    public NoForegroundShadowBuilder(View view, Point touchPoint) {
        super(view);
        mTouchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
        View view = getView();
        shadowSize.set(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
        shadowTouchPoint.set(mTouchPoint.x, mTouchPoint.y);
    }
}
