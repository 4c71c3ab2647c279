/*
 * Callbacks by which a host passes a click or a refresh request to a home-list ad view such as
 * AdverHomeListItemView.
 */
package com.evvovo.xplayer.adver;

public interface IHomeVideoListener
{
    void handleClick();

    void handleRefresh();
}
