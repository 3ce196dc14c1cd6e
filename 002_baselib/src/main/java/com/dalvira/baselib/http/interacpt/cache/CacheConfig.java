/*
 * Shared constants for the cache-time request parameter and its force-refresh value.
 */
package com.dalvira.baselib.http.interacpt.cache;

public interface CacheConfig {
    /**
     * 缓存时间参数传入
     */
    String CACHE_KEY = "cache_time_millis_esg";

    /**
     * 强制刷新
     */
    String FORCE_REFRESH_KEY = "-1";
}
