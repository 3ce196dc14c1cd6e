/*
 * Checks that the application Robolectric starts is BaseApplication and that its onCreate ran.
 * Both Utils classes must hold that same instance.
 */
package com.dalvira.baselib.base;

import static org.junit.Assert.assertSame;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalvira.baselib.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void theManifestStartsBaseApplication() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        assertSame(app, Utils.getContext());
        assertSame(app, com.blankj.utilcode.util.Utils.getApp());
        // ARouter.getInstance fails unless ARouter.init has run, so this call alone checks that
        // init happened.
        ARouter.getInstance();
    }
}
