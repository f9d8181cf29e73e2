/*
 * Reply whose data is a list of id and title pairs, each filled from JSON and read back through
 * getters.
 */
package com.solroza.myjsb.bean;

import java.util.List;

public class TitleBean {
    public List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        public int id;
        public String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
