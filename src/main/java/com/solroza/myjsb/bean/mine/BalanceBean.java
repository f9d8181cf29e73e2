/*
 * Holds redPacketBalance as a string, so any arithmetic needs parsing first.
 */
package com.solroza.myjsb.bean.mine;

public class BalanceBean {
    public String redPacketBalance;

    public String getRedPacketBalance() {
        return redPacketBalance;
    }
}
