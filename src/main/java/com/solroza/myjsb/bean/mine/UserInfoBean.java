/*
 * Holds three user strings, userName, telPhone and headImage, each null when its key is missing
 * from the reply.
 */
package com.solroza.myjsb.bean.mine;

public class UserInfoBean {
    public String userName;
    public String telPhone;
    public String headImage;

    public String getUserName() {
        return userName;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getHeadImage() {
        return headImage;
    }
}
