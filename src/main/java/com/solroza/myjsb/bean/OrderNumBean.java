package com.solroza.myjsb.bean;

import java.util.List;

/** Order counts in menu order: to pay, to ship, to receive, to review, refund/after-sale. */
public class OrderNumBean {
    public List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
