package com.dalvira.baselib.http.callback;

import com.dalvira.baselib.http.err.ResponseExcetion;

/**
 * 服务回调
 * @param <T> 成功返回的数据类型
 */

public interface ObserverCallback<T> {

    /**
     * 成功
     */
    void success(T t);

    /**
     * 失败
     * @param e 异常信息
     */
    void failure(ResponseExcetion e);
}
