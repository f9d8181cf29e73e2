/*
 * Generic reply holder whose data takes whatever type T the parser is given.
 */
package com.solroza.myjsb.net.result;

public class BaseDataResponse<T> {
    public T data;

    public T getData() {
        return data;
    }
}
