/*
 * Extends the shared events handler with one callback that receives a view for an advert.
 */
package com.evvovo.xplayer.home.gui;

import android.view.View;

import org.videolan.vlc.interfaces.IEventsHandler;

public interface IFolderEventsHandler extends IEventsHandler {

    void onLoadAdvert(View view);
}
