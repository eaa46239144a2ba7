// Stand-in for xCrash (package xcrash) in the form this app calls it: the app uses a fork whose API the
// served com.iqiyi.xcrash:xcrash-android-lib (3.0.0) lacks (CrashTypeEnum, crash callbacks with the
// error, prefix generator). Java crashes are caught and logged for real; native crashes and ANRs
// need the native library and are not caught here.
package xcrash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class XCrash {
    private static String logDir;
    private static IPrefixGenerator prefixGenerator;
    private static JavaCrashHandlerCallback javaCrashHandlerCallback;
    private static InitParameters params;

    public static String getLogDir() {
        return logDir;
    }

    public static void setPrefixGenerator(IPrefixGenerator generator) {
        prefixGenerator = generator;
    }

    public static void setJavaCrashCallback(JavaCrashHandlerCallback callback) {
        javaCrashHandlerCallback = callback;
    }

    /** Catches the Java crashes of every thread from now on; returns 0. */
    public static synchronized int init(Context context, InitParameters initParameters) {
        logDir = initParameters.logDir != null ? initParameters.logDir
                : new File(context.getFilesDir(), "tombstones").getAbsolutePath();
        new File(logDir).mkdirs();
        boolean installed = params != null;
        params = initParameters;
        // A repeated init here swaps in the new settings and log folder under the handler already
        // installed, while xCrash ignores any init after the first.
        if (installed) {
            return 0;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            String path = writeLog(params, thread, error);
            if (params.javaCallback != null) {
                try {
                    params.javaCallback.onCrash(path, null, CrashTypeEnum.JAVA, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (javaCrashHandlerCallback != null) {
                javaCrashHandlerCallback.onJavaCrash(thread, error);
            }
            // With javaRethrow false, this stub just returns and leaves the process running,
            // unlike xCrash, which then ends the process itself.
            if (params.javaRethrow && previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
        return 0;
    }

    // One log per crash, the oldest deleted past javaLogCountMax.
    private static String writeLog(InitParameters params, Thread thread, Throwable error) {
        String prefix = prefixGenerator != null ? prefixGenerator.generate() : "tombstone";
        File file = new File(logDir, prefix + "_" + System.currentTimeMillis() + ".java.xcrash");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println("Crash type: java");
            out.println("Crash time: " + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date()));
            out.println("App version: " + params.appVersion);
            out.println("Thread: " + thread.getName());
            out.println();
            out.println("java stacktrace:");
            error.printStackTrace(out);
        } catch (Exception e) {
            return null;
        }
        File[] logs = new File(logDir).listFiles((dir, name) -> name.endsWith(".java.xcrash"));
        if (logs != null && logs.length > params.javaLogCountMax) {
            Arrays.sort(logs, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (int i = 0; i < logs.length - params.javaLogCountMax; i++) {
                logs[i].delete();
            }
        }
        return file.getAbsolutePath();
    }

    /** The settings of init. Those of native crashes, ANRs, thread dumps and logcat do nothing here. */
    public static class InitParameters {
        String appVersion;
        String logDir;
        boolean javaRethrow = true;
        int javaLogCountMax = 10;
        ICrashCallback javaCallback;

        public InitParameters setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public InitParameters setLogDir(String dir) {
            this.logDir = dir;
            return this;
        }

        public InitParameters setJavaRethrow(boolean rethrow) {
            this.javaRethrow = rethrow;
            return this;
        }

        public InitParameters setJavaLogCountMax(int countMax) {
            this.javaLogCountMax = Math.max(countMax, 1);
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            this.javaCallback = callback;
            return this;
        }

        public InitParameters setJavaDumpAllThreadsWhiteList(String[] whiteList) {
            return this;
        }

        public InitParameters setJavaDumpAllThreadsCountMax(int countMax) {
            return this;
        }

        public InitParameters setNativeRethrow(boolean rethrow) {
            return this;
        }

        public InitParameters setNativeLogCountMax(int countMax) {
            return this;
        }

        public InitParameters setNativeDumpAllThreadsWhiteList(String[] whiteList) {
            return this;
        }

        public InitParameters setNativeDumpAllThreadsCountMax(int countMax) {
            return this;
        }

        public InitParameters setNativeCallback(ICrashCallback callback) {
            return this;
        }

        public InitParameters setAnrRethrow(boolean rethrow) {
            return this;
        }

        public InitParameters setAnrLogCountMax(int countMax) {
            return this;
        }

        public InitParameters setAnrCallback(ICrashCallback callback) {
            return this;
        }

        public InitParameters setAnrFastCallback(ICrashCallback callback) {
            return this;
        }

        public InitParameters setPlaceholderCountMax(int countMax) {
            return this;
        }

        public InitParameters setPlaceholderSizeKb(int sizeKb) {
            return this;
        }

        public InitParameters setLogFileMaintainDelayMs(int delayMs) {
            return this;
        }

        public InitParameters setJavaLogcatMainLines(int lines) {
            return this;
        }

        public InitParameters setJavaLogcatEventsLines(int lines) {
            return this;
        }

        public InitParameters setJavaLogcatSystemLines(int lines) {
            return this;
        }

        public InitParameters setAnrLogcatMainLines(int lines) {
            return this;
        }

        public InitParameters setAnrLogcatEventsLines(int lines) {
            return this;
        }

        public InitParameters setAnrLogcatSystemLines(int lines) {
            return this;
        }

        public InitParameters setNativeLogcatMainLines(int lines) {
            return this;
        }

        public InitParameters setNativeLogcatEventsLines(int lines) {
            return this;
        }

        public InitParameters setNativeLogcatSystemLines(int lines) {
            return this;
        }
    }
}
