package com.solroza.myjsb.impl;

/** What an ad reports: a tap on it with the amount credited, and its close with the amount. */
public interface AdLister {
    void onclick(String money);

    void close(int amount);
}
