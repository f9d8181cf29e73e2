/*
 * Called on the main thread with a non-2xx status code and its message.
 */
package com.solroza.myjsb.net.callback;

public interface IError {
    void onError(int code, String msg);
}
