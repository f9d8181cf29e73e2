/*
 * Holds one int, totalRecords, which stays 0 when the reply omits it.
 */
package com.solroza.myjsb.net.result;

public class PageBean<T> {
    public int totalRecords;

    public int getTotalRecords() {
        return totalRecords;
    }
}
