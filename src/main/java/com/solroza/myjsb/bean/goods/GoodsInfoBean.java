/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.solroza.myjsb.bean.goods;

public class GoodsInfoBean {
}
