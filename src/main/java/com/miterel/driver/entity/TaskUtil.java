/*
 * Pairs a TaskBean list with an int rows_count, again extending the com.cyveno CommonReceive.
 */
package com.miterel.driver.entity;

import java.util.List;

public class TaskUtil extends com.cyveno.common.entity.CommonReceive {

    public int rows_count;
    public List<TaskBean> resultlist;
}
