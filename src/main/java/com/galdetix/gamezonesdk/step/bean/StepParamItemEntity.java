package com.galdetix.gamezonesdk.step.bean;

/**
 * 页面查询步数时的一项：key 为数据名，date 为日期，n 为条数，order 为排序（0 升序，1 降序）。
 */
public class StepParamItemEntity implements INotProguard {
    public String key;
    public String date;
    public int n;
    public int order;
}
