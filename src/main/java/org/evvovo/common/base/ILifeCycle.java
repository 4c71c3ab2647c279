/*
 * Declares a single no-argument callback, onDestroy, for implementers to supply.
 */
package org.evvovo.common.base;

public interface ILifeCycle {

    void onDestroy();
}
