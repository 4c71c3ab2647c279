package org.evvovo.common.base;

/**
 * Observer that ignores every value; errors are logged by CommonObserver.
 */
public class DefaultObserver<T> extends CommonObserver<T> {

    @Override
    public void onNext(T t) {
    }
}
