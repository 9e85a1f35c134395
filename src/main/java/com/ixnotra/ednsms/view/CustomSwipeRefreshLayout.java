/*
 * A SwipeRefreshLayout subclass that adds no behaviour; both constructors pass straight through,
 * and the second lets layouts inflate it.
 */
package com.ixnotra.ednsms.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
