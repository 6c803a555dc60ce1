package com.mm.pp.vv.ui.utils;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$main;
import com.alibaba.android.arouter.routes.ARouter$$Group$$module_flavors;
import com.alibaba.android.arouter.routes.ARouter$$Group$$module_king;
import com.alibaba.android.arouter.routes.ARouter$$Group$$module_mine;
import com.alibaba.android.arouter.routes.ARouter$$Group$$module_pure;

import java.io.FileInputStream;

/**
 * Base Application: keeps the app object in statics and sets up ARouter with the app's route tables.
 */
public class ApplicationHolder extends Application {

    /**
     * Set in onCreate. Before that, the getters return null and getMainProcessName throws
     * NullPointerException.
     */
    public static Application application;

    public static Application getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    /** The main process carries the package name. */
    public static String getMainProcessName() {
        return application.getPackageName();
    }

    /** Name of the process with this pid, from /proc/<pid>/cmdline; null if it cannot be read. */
    public String getProcessNameByPid(int pid) {
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            // At most 256 bytes are read. cmdline is NUL-separated, so the name ends at the first
            // 0 byte or at length.
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            // An empty file reads -1, the loop never runs, and the result is "".
            while (end < length && buffer[end] != 0) {
                end++;
            }
            // Decoded with the platform default charset.
            return new String(buffer, 0, end).trim();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the statics are ready for everything below.
        application = this;
        // ARouter's own group must be known before init, or inject() fills no @Autowired field; the
        // build has no root table for the app's groups, so they are added after init.
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        } catch (Exception e) {
            // A failed registration stops startup rather than leaving injection silently empty.
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        // A path in a group not added here cannot be resolved by RouteNavigator.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$main());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$module_flavors());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$module_king());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$module_mine());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$module_pure());
    }
}
