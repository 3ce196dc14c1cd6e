/*
 * LoadSir state callback that shows the load-failure layout and leaves retry handling to the base
 * class.
 */
package com.dalvira.baselib.http.callback;

import com.kingja.loadsir.callback.Callback;
import com.dalvira.baselib.R;

/**
 * 加载失败页面
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
