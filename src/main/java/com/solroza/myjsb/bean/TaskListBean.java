/*
 * Task list reply whose data splits tasks into usualTasklist and goodsTasklist. The goods entry
 * class adds no fields, so code can treat entries of both lists as UsualTasklistDTO.
 */
package com.solroza.myjsb.bean;

import java.util.List;

public class TaskListBean {
    public DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Either list is null when its key is missing from the reply, so callers check for null
         * before iterating.
         */
        public List<UsualTasklistDTO> usualTasklist;
        public List<GoodsTasklistDTO> goodsTasklist;

        public List<UsualTasklistDTO> getUsualTasklist() {
            return usualTasklist;
        }

        public List<GoodsTasklistDTO> getGoodsTasklist() {
            return goodsTasklist;
        }

        public static class UsualTasklistDTO {
            public int id;
            public String taskName;
            public String taskExplain;
            public String imageLogo;
            /**
             * The three flags are ints rather than booleans, each 0 when absent from the reply, so
             * callers test them against numbers.
             */
            public int isShow;
            public int isComplete;
            public int isClick;
            /**
             * num and allNum are independent ints; nothing in this class ties one to the other or
             * bounds either.
             */
            public int num;
            public int allNum;

            public int getId() {
                return id;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getTaskExplain() {
                return taskExplain;
            }

            public String getImageLogo() {
                return imageLogo;
            }

            public int getIsShow() {
                return isShow;
            }

            public int getIsComplete() {
                return isComplete;
            }

            public int getIsClick() {
                return isClick;
            }

            public int getNum() {
                return num;
            }

            public int getAllNum() {
                return allNum;
            }
        }

        /** A goods task has the same fields as a usual one. */
        public static class GoodsTasklistDTO extends UsualTasklistDTO {
        }
    }
}
