/*
 * Answer of an async request: the parsed result, or the error text.
 */
package com.gamesdk.baselibs.network;

public interface DataCallback<T> {
    void callbackSuccess(T result);

    void callbackError(String error);
}
