/*
 * One banner entry, with id, image, type as a string and goodsId, filled from JSON and read
 * through getters.
 */
package com.solroza.myjsb.bean;

public class BannerBean {
    public int id;
    public String image;
    public String type;
    public int goodsId;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public int getGoodsId() {
        return goodsId;
    }
}
