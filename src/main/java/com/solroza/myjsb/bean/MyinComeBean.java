/*
 * Reply whose data object holds one int, inviteeNum; data is null when the reply omits it.
 */
package com.solroza.myjsb.bean;

public class MyinComeBean {
    public DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        public int inviteeNum;

        public int getInviteeNum() {
            return inviteeNum;
        }
    }
}
