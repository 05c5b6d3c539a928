/*
 * Callback that receives one result of caller-chosen type T.
 */
package com.elmetra.kids.interfaces;

public interface INativeRouteResultListener<T> {
    void onNativeResult(T result);
}
