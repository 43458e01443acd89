/*
 * Tells whether the current process is the app's main process by finding the entry for this
 * process's pid among the running processes and comparing its name with the package name.
 */
package com.belravel.common.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/** Which process of the app the code runs in. */
public class ProcessUtil {

    /**
     * True in the app's main process, whose name is the package name. When the process name
     * cannot be found the main process is assumed.
     */
    public static boolean isRunningInMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no ActivityManager, no process list, or no entry for this pid, the answer is true.
        // Startup work guarded by this check therefore still runs when the lookup fails.
        if (manager == null) return true;
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) return true;
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // A secondary process such as "pkg:remote" has a name different from the package, so
            // the result is false.
            if (info.pid == pid) return context.getPackageName().equals(info.processName);
        }
        return true;
    }
}
