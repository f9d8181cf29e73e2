/*
 * Nesting of empty types that gives HotGoodsGVAdapter its element type, DataDTO.ListDTO.
 */
package com.solroza.myjsb.bean.goods;

public class GoodsHotListBean {

    public static class DataDTO {

        public static class ListDTO {
        }
    }
}
