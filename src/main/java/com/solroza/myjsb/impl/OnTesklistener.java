package com.solroza.myjsb.impl;

/** A tap on a task row: the task id and its isClick flag. */
public interface OnTesklistener {
    void onclick(int taskId, int isclick);
}
