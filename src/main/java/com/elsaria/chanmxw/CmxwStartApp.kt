/*
 * Application class that stores itself in the companion application field and, only in the main
 * process, registers a tracker that counts started activities. When the count falls to zero, the
 * app is marked as backgrounded with a timestamp. The next activity start after that reports a
 * return to the foreground through CMBaseCommonReport.reportOnOff(true).
 */
package com.elsaria.chanmxw

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.mm.pp.vv.ui.utils.ApplicationHolder
import com.mm.pp.vv.ui.utils.CMBaseCommonReport

class CmxwStartApp : ApplicationHolder() {

    private class ActivityTracker : ActivityLifecycleCallbacks {
        /**
         * Zero, so any gap of at least one millisecond counts; a start within the same millisecond
         * leaves inBackground set until a later start.
         */
        private var backgroundThresholdMillis = 0L
        private var startedCount = 0
        private var stopTimeMillis: Long = 0L
        /**
         * Starts false, so the first launch reports nothing.
         */
        private var inBackground = false

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            if (inBackground && System.currentTimeMillis() - stopTimeMillis > backgroundThresholdMillis) {
                inBackground = false
                CMBaseCommonReport.reportOnOff(true)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount--
            if (startedCount == 0) {
                inBackground = true
                stopTimeMillis = System.currentTimeMillis()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    fun registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(ActivityTracker())
    }


    /**
     * Compares this process's name with ApplicationHolder.getMainProcessName() using up to three
     * lookups, each tried only while no earlier one matched: first the running process list
     * filtered by pid, then getProcessNameByPid, then Application.getProcessName() on API 28 and
     * above.
     */
    fun isMainProcess(): Boolean {
        var isMain = false
        val pid = android.os.Process.myPid()
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if ((am.runningAppProcesses?.size ?: 0) > 0) {
            val processInfoList: List<ActivityManager.RunningAppProcessInfo> =
                am.runningAppProcesses
            var info: ActivityManager.RunningAppProcessInfo? = null
            for (runningAppProcessInfo in processInfoList) {
                if (runningAppProcessInfo.pid == pid) {
                    info = runningAppProcessInfo
                    break
                }
            }

            info?.let {
                isMain = (ApplicationHolder.getMainProcessName() == it.processName)
            }
        }

        if (!isMain) {
            val processName = getProcessNameByPid(android.os.Process.myPid())
            isMain = (ApplicationHolder.getMainProcessName() == processName)
        }

        if (!isMain && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isMain = getProcessName() == ApplicationHolder.getMainProcessName()
        }
        return isMain
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        if (isMainProcess()) {
            registerActivityCallbacks()
        }

    }

    companion object {
        lateinit var application: Application
    }
}
