/*
 * Reply holding a single int, data, which stays 0 when absent.
 */
package com.solroza.myjsb.bean.mine;

public class CouponsBeans {
    public int data;

    public int getData() {
        return data;
    }
}
