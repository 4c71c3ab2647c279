/*
 * GridLayoutManager with only the span-count constructor, whose one change is returning false from
 * supportsPredictiveItemAnimations. As a result, RecyclerView skips the pre-layout pass it would
 * otherwise run for predictive add and remove animations.
 */
package com.evvovo.xplayer.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager with predictive item animations turned off.
 */
public class NpaGridLayoutManager extends GridLayoutManager {

    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
