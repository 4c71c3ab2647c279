/*
 * Base RecyclerView holder whose subclasses fill their item view from one data object in bindData.
 */
package com.evvovo.xplayer.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T data);
}
