// Stand-in for LoadSir's LoadService (LoadSir is served by no registry here): only what baselib calls.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

/**
 * Shows a Callback's layout in the place of a target view that has a parent, and brings the
 * target back on showSuccess.
 */
public class LoadService<T> {
    private final View target;
    private View current;

    public LoadService(View target) {
        this.target = target;
        this.current = target;
    }

    public void showSuccess() {
        replace(target);
    }

    public void showCallback(Class<? extends Callback> callback) {
        try {
            ViewGroup parent = (ViewGroup) current.getParent();
            replace(callback.newInstance().inflate(target.getContext(), parent));
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(callback.getName(), e);
        }
    }

    private void replace(View view) {
        if (view == current) {
            return;
        }
        ViewGroup parent = (ViewGroup) current.getParent();
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(view, index, target.getLayoutParams());
        current = view;
    }
}
