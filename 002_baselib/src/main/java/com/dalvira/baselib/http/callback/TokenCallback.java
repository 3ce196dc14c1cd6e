/*
 * LoadSir state callback for an expired token: it shows the token layout and answers every retry
 * on it with true.
 */
package com.dalvira.baselib.http.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.dalvira.baselib.R;

/**
 *token 失效
 */

public class TokenCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_token;
    }

    @Override
    protected boolean onRetry(Context context, View view) {
        return true;
    }
}
