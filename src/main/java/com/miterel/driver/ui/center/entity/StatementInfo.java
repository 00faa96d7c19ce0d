package com.miterel.driver.ui.center.entity;

import com.miterel.driver.entity.CommonReceive;

/**
 * 对账单信息返回实体
 */
public class StatementInfo extends CommonReceive{

}
