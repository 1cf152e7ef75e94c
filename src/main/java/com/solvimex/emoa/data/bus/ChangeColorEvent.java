package com.solvimex.emoa.data.bus;

/**
 * EventBus事件：皮肤切换成功，订阅者据此重新着色
 */
public class ChangeColorEvent {
}
