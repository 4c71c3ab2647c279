package com.evvovo.xplayer.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hwangjr.rxbus.RxBus;

/**
 * Inflates bindContentView() in the constructor, so getContentView() already works in a subclass
 * constructor. The size comes from handleWidth()/handleHeight(); the popup is focusable and a touch
 * outside dismisses it.
 */
public abstract class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(bindContentView(), null));
        setWidth(handleWidth());
        setHeight(handleHeight());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @LayoutRes
    protected abstract int bindContentView();

    protected int handleWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int handleHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected void enableRxBus(boolean isEnable) {
        if (isEnable) {
            RxBus.get().register(this);
        } else {
            RxBus.get().unregister(this);
        }
    }
}
