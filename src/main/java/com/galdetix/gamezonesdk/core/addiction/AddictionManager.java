/*
 * Only holds the stack: this class never pushes or pops, so callers keep it in order.
 */
package com.galdetix.gamezonesdk.core.addiction;

import com.galdetix.gamezonesdk.core.AddictionListener;

import java.util.Stack;

/**
 * 防沉迷：打开的游戏页按打开顺序入栈，栈顶是当前游戏页。
 */
public class AddictionManager {
    public Stack<AddictionListener> listenerStack = new Stack<>();
}
