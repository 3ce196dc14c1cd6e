package com.dalvira.baselib.http;

//仓库接口
public interface IBaseRepository {
    /**
     * 切换url
     */
    void resetUrl(String newUrl);

}
