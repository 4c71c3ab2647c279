package org.evvovo.common.base;

import io.reactivex.observers.DisposableObserver;

import org.evvovo.common.utils.LogUtils;

/**
 * Observer whose errors are only logged and whose completion does nothing; subclasses give onNext.
 */
public abstract class CommonObserver<T> extends DisposableObserver<T> {

    private static final String TAG = "CommonObserver";

    @Override
    public void onError(Throwable e) {
        LogUtils.e(TAG, "onError", e);
    }

    @Override
    public void onComplete() {
    }
}
