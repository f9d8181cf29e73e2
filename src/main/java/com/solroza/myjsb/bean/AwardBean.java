/*
 * Reply holder whose data object carries three ints, allAward, nums and award. A missing data key
 * leaves data null, while missing ints stay 0.
 */
package com.solroza.myjsb.bean;

public class AwardBean {
    public DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        public int allAward;
        public int nums;
        public int award;

        public int getAllAward() {
            return allAward;
        }

        public int getNums() {
            return nums;
        }

        public int getAward() {
            return award;
        }
    }
}
