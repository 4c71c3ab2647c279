/*
 * PopupMenu subclass that only passes the context and anchor to the platform constructor.
 */
package com.evvovo.xplayer.base;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

public class BasePopupMenu extends PopupMenu {

    public BasePopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
