/*
 * Checks that each of the five LoadSir callbacks shows its own text page in place of the wrapped
 * view, and that showSuccess brings that view back.
 */
package com.dalvira.baselib.http.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvira.baselib.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageCallbacksTest {

    @Test
    public void eachCallbackShowsItsPageInPlaceOfTheContent() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        View content = new View(context);
        parent.addView(content);
        // Wrapping moves the content into LoadSir's container, which takes its place in the
        // parent.
        LoadService<Object> loadService = new LoadService<>(content);

        Class<?>[] callbacks = {EmptyCallback.class, ErrorCallback.class, HttpCallback.class, LoadingCallback.class, TokenCallback.class};
        int[] pages = {R.string.page_empty, R.string.page_error, R.string.page_http, R.string.page_loading, R.string.page_token};
        // The two arrays are parallel: callbacks[i] must show the text of pages[i].
        for (int i = 0; i < callbacks.length; i++) {
            loadService.showCallback(callbacks[i].asSubclass(Callback.class));
            // Only one view at a time: each page replaces the one before.
            assertEquals(1, parent.getChildCount());
            assertEquals(context.getString(pages[i]), ((TextView) parent.getChildAt(0)).getText().toString());
        }
        loadService.showSuccess();
        // The same view instance returns, not a copy.
        assertSame(content, parent.getChildAt(0));
    }
}
