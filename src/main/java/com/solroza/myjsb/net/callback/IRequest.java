/*
 * Brackets a call: start before it is queued, end just before its outcome callback.
 */
package com.solroza.myjsb.net.callback;

public interface IRequest {
    void onRequestStart();

    void onRequestEnd();
}
