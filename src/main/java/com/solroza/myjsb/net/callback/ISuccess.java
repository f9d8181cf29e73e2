/*
 * Receives the whole reply body as a string for a 2xx reply, on the main thread.
 */
package com.solroza.myjsb.net.callback;

public interface ISuccess {
    void onSuccess(String response);
}
