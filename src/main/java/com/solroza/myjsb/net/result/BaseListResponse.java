/*
 * Generic reply holder whose data is a list of T, null when absent.
 */
package com.solroza.myjsb.net.result;

import java.util.List;

public class BaseListResponse<T> {
    public List<T> data;

    public List<T> getData() {
        return data;
    }
}
