/*
 * Reply whose data holds cashBalance as a BigDecimal, so a decimal amount is kept exactly rather
 * than as a double.
 */
package com.solroza.myjsb.bean;

import java.math.BigDecimal;

public class RmbCashBean {
    public DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        public BigDecimal cashBalance;

        public BigDecimal getCashBalance() {
            return cashBalance;
        }
    }
}
