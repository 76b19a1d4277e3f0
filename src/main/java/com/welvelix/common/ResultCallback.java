package com.welvelix.common;

/**
 * 接收延迟分发的Activity结果的回调。
 */
public interface ResultCallback {
}
