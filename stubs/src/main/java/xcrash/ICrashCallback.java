// Stand-in for xCrash (package xcrash) in the form this app calls it: the app uses a fork whose API the
// served com.iqiyi.xcrash:xcrash-android-lib (3.0.0) lacks (CrashTypeEnum, crash callbacks with the
// error, prefix generator). Java crashes are caught and logged for real; native crashes and ANRs
// need the native library and are not caught here.
package xcrash;

public interface ICrashCallback {
    void onCrash(String logPath, String emergency, CrashTypeEnum crashTypeEnum, Throwable error) throws Exception;
}
