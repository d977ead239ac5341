/*
 * Generic callback for an asynchronous request: a typed result on success, or a message and an
 * exception on failure.
 */
package com.wx.onekeysdk.proxy;

/**
 * 异步请求结果回调
 */
public interface DoAfter<T> {

    public void afterSuccess(T result);

    public void afterFailed(String message, Exception e);
}
