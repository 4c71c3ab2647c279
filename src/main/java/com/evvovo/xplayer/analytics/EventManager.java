/*
 * Sends the app's own page and event reports to its server, apart from the third-party analytics
 * backend. pageReport and eventReport pair a path with a type code and pass both to doPost. doPost
 * posts them to the /event endpoint and observes the reply on the Android main thread. One lazily
 * created instance is shared by all callers.
 */
package com.evvovo.xplayer.analytics;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.evvovo.common.base.DefaultObserver;
import org.evvovo.common.base.ILifeCycle;
import org.evvovo.common.bean.HttpParams;
import org.evvovo.common.network.custom.HttpUtils;

/**
 *描述: 自己的接口上报数据 与 友盟不同
 */
public class EventManager implements ILifeCycle {

    private static EventManager sInstance;

    public static EventManager getInstance() {
        if (sInstance == null) {
            sInstance = new EventManager();
        }
        return sInstance;
    }

    /**
     * These values are sent as the type parameter: 0 marks a page view and 1 marks an event.
     */
    interface EventType {
        int TYPE_PAGE = 0;
        int TYPE_EVENT = 1;
    }

    @Override
    public void onDestroy() {

    }

    public void pageReport(String path) {
        doPost(EventType.TYPE_PAGE, path);
    }

    public void eventReport(String path) {
        doPost(EventType.TYPE_EVENT, path);
    }

    private void doPost(int type, String path) {
        HttpParams httpParams = HttpParams.get();
        httpParams.addParam("type", type);
        httpParams.addParam("path", path);

        // Fire-and-forget: the caller gets nothing back, and the String reply is handled only by a
        // DefaultObserver on the main thread.
        HttpUtils.doPost( "/event", httpParams, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultObserver<>());
    }
}
