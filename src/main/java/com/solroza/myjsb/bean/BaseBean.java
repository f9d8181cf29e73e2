/*
 * Reply with msg and an int data, which AdStream's amount reads after parsing.
 */
package com.solroza.myjsb.bean;

public class BaseBean {
    public String msg;
    public int data;

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
