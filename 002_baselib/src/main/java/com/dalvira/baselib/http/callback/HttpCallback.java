/*
 * LoadSir state callback for HTTP request errors: it shows the HTTP-error layout and answers every
 * retry on it with true.
 */
package com.dalvira.baselib.http.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.dalvira.baselib.R;

//http 请求异常界面
public class HttpCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_http;
    }

    @Override
    protected boolean onRetry(Context context, View view) {
        return true;
    }
}
