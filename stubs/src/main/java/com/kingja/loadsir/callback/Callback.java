// Stand-in for LoadSir's Callback (LoadSir is served by no registry here): only what baselib calls.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page state: the layout that LoadService shows in place of its target.
 */
public abstract class Callback {

    protected abstract int onCreateView();

    /**
     * Returns true when the state handles a tap on its view itself.
     */
    protected boolean onRetry(Context context, View view) {
        return false;
    }

    /**
     * Inflates this state's layout for LoadService.
     */
    public View inflate(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(onCreateView(), parent, false);
    }
}
