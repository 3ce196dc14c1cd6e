/*
 * LoadSir state callback that shows the empty-page layout and answers every retry on that view
 * with true.
 */
package com.dalvira.baselib.http.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.dalvira.baselib.R;

/**
 * 空页面
 */

public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }

    @Override
    protected boolean onRetry(Context context, View view) {
        return true;
    }
}
