/*
 * Uses reflection to stop the Android runtime's FinalizerWatchdogDaemon, which ends the process
 * when a finalize() call runs past its time limit. Any reflection failure is printed and ignored,
 * leaving the watchdog running.
 */
package com.tellalor;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WatchDogFix {

    public static void fixWatchDog() {
        try {
            Class<?> FinalizerWatchdogDaemon = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            // stop is declared on the daemon's superclass, so it is looked up there rather than on
            // the watchdog class.
            Method method =FinalizerWatchdogDaemon.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);

            Field field = FinalizerWatchdogDaemon.getDeclaredField("INSTANCE");
            field.setAccessible(true);

            // INSTANCE is static, so it is read with a null receiver.
            Object iWatchDog = field.get(null);
            method.invoke(iWatchDog);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Its finalize sleeps 50,000 ms and logs the elapsed time, so it can show whether a slow
     * finalizer still ends the process.
     */
    private static class FinalizerWatchdogDaemonTester
    {
        @Override
        protected void finalize() throws Throwable
        {
            super.finalize();
            long t = System.currentTimeMillis();
            Log.d("fix", "finalize>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            try {
                Thread.sleep(1000*50);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            Log.d("fix", "finalize>>>>>>>>>>>>>>>>>>>>>>>>>>>>> over" +  (System.currentTimeMillis() - t));
        }
    }

}
