/*
 * Exposes crash-record storage as static calls for Java callers by delegating to the Room DAO;
 * until initLog runs, queries return an empty list and saves and deletes do nothing.
 */
package im.whale.log.db

import android.content.Context

import kotlinx.coroutines.CoroutineScope

object AppLog : CoroutineScope by LogScope() {

    @JvmStatic
    fun initLog(context: Context) {
        AppLogDatabase.init(context)
    }

    @JvmStatic
    fun queryCrashInfo(): List<CrashEntity> {
        return AppLogDatabase.getCrashDao()?.queryCrash() ?: emptyList()
    }

    @JvmStatic
    fun deleteCrashInfo() {
        AppLogDatabase.getCrashDao()?.deleteAll()
    }

    @JvmStatic
    fun saveCrashInfo(crashInfo: CrashEntity) {
        AppLogDatabase.getCrashDao()?.insertCrash(crashInfo)
    }
}
