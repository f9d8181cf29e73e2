/*
 * Called on the main thread when a call fails or its body cannot be read.
 */
package com.solroza.myjsb.net.callback;

public interface IFailure {
    void onFailure();
}
