/*
 * Callbacks reporting the start, resulting file or error of a compression.
 */
package com.dalvira.baselib.utils.compression;

import java.io.File;

/**
 * <pre>
 * desc   : 压缩结果回调接口
 * </pre>
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
