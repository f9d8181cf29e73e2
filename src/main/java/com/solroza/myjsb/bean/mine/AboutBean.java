/*
 * Holds one string, servicePhone, filled from JSON and read through its getter.
 */
package com.solroza.myjsb.bean.mine;

public class AboutBean {
    public String servicePhone;

    public String getServicePhone() {
        return servicePhone;
    }
}
