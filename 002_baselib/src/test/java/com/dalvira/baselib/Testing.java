package com.dalvira.baselib;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalvira.baselib.http.BaseRepository;
import com.dalvira.baselib.http.BaseUrlManager;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.shadows.ShadowLooper;

/**
 * What a test needs beside the library: a server to talk to, the main looper run until a result
 * arrives, and the routes that an app's ARouter finds in its own dex files.
 */
public final class Testing {

    /**
     * Points the base URL and BaseRepository at the server.
     */
    public static void pointAt(MockWebServer server) {
        String url = server.url("/").toString();
        BaseUrlManager.getInstance().setBaseUrl(url);
        BaseRepository.getInstance().resetUrl(url);
    }

    /**
     * Runs the main looper until done holds, for at most ten seconds.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper.idleMainLooper();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Registers ARouter's own interceptor service and the route, as an app's build does.
     */
    public static void registerRoute(String path, Class<?> activity) throws Exception {
        ARouter.getInstance().addRouteGroup(new com.alibaba.android.arouter.routes.ARouter$$Group$$arouter());
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
        String group = path.split("/")[1];
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, group, 0, 0)));
    }
}
