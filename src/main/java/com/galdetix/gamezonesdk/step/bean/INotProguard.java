package com.galdetix.gamezonesdk.step.bean;

/**
 * 标记接口：实现它的类保留成员名（混淆时不改名），供页面 JSON 和宿主使用。
 */
public interface INotProguard {
}
