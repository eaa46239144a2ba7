/*
 * Finds a process name by pid, either from /proc/PID/cmdline or from the ActivityManager's list of
 * running app processes. Both ways return null when no name is found.
 */
package com.tellalor.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * Names the process of a pid, from /proc or from the ActivityManager.
 */
public class ProcessUtils {

    /**
     * Reads /proc/PID/cmdline; null when it can't be read.
     */
    public static String getProcessName(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String name = reader.readLine();
            if (name != null) {
                name = name.trim();
                // cmdline separates arguments with NUL. trim has already dropped trailing NULs,
                // since it treats them as whitespace, and this cut keeps only the first argument:
                // "app\0-x" gives "app".
                int end = name.indexOf('\0');
                return end >= 0 ? name.substring(0, end) : name;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 5 this list holds only the caller's own processes.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
