/*
 * Keeps the app's configuration state. A one-time init opens the config database and a private
 * SharedPreferences file, then starts a fetch. The fetch sends the stored config version, app
 * version and environment to ConfigEngine. The async reply goes to applyConfigChanges, which
 * notifies the listeners of each returned key and then stores the new version. The preferences
 * hold only those three strings, while config rows are read back from the Room DAO by
 * getAppConfigList. init must run first: the preference accessors throw before it, and
 * fetchAllConfig only logs and returns.
 */
package im.whale.isd.common.config

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import im.whale.isd.common.config.api.ConfigEngine
import im.whale.isd.common.config.api.ConfigListReq
import im.whale.isd.common.config.db.AppConfigDatabase
import im.whale.isd.common.config.model.ConfigEntity
import im.whale.isd.common.config.model.ConfigKey
import kotlinx.coroutines.runBlocking

/**
 * 配置中心
 */
@Suppress("unused")
object ConfigCenter {

    const val TAG_CONFIG_CENTER = "ConfigCenter"

    /**
     * Assigned only in init; any getter or setter below throws
     * UninitializedPropertyAccessException if called before that.
     */
    private lateinit var sp: SharedPreferences

    private var hasInit = false

    @JvmStatic
    fun init(application: Application) {
        // Repeat calls only log, so the database, preferences and first fetch are set up once.
        if (hasInit) {
            Log.w(TAG_CONFIG_CENTER, "ConfigCenter has been initialized")
            return
        }
        // Set before the remaining setup steps, so the guard holds even if one of them throws.
        hasInit = true
        AppConfigDatabase.init(application)
        sp = application.getSharedPreferences(SP_NAME_CONFIG_CENTER, Context.MODE_PRIVATE)

        // InfoCollector 初始化
        InfoCollector.init(application)
        // 开始获取配置
        fetchAllConfig()
    }

    fun fetchAllConfig() {
        if (!hasInit) {
            Log.w(TAG_CONFIG_CENTER, "ConfigCenter has not been initialized")
            return
        }
        // The block is a plain lambda, so runBlocking just runs it on the calling thread; only the
        // network call inside is asynchronous.
        checkCurrentVersion {
            // Values never stored are sent as empty strings, for example the config version on
            // first launch.
            val req = ConfigListReq(getConfigVersion(), getAppVersion(), getAppEnvironment())
            // The callback fires only for a successful parsed reply; every failure is logged in
            // ConfigEngine and leaves the stored version unchanged.
            ConfigEngine.getInstance().getConfigList(req) { applyConfigChanges(it.version, it.configs) }
        }
    }

    private fun checkCurrentVersion(block: () -> Unit) {
        runBlocking {
            block()
        }
    }

    /**
     * 应用配置变更
     */
    internal fun applyConfigChanges(version: String, configs: List<ConfigEntity>) {
        Log.d(TAG_CONFIG_CENTER, "applyChanges, start, oldVersion: ${getConfigVersion()}")
        // Listeners run synchronously in list order; if one throws, the loop stops and the new
        // version below is not saved.
        configs.forEach { config ->
            Log.d(TAG_CONFIG_CENTER, config.toString())
            ConfigKey.of(config.configGroup, config.configName).notifyListeners(
                version,
                config.status,
                config.data
            )
        }
        // Saved even when the list is empty, and only after every listener has run, so the next
        // fetch reports this version.
        setConfigVersion(version)
        Log.d(TAG_CONFIG_CENTER, "applyChanges, finish, newVersion: ${getConfigVersion()}")
    }


    fun getAppConfigList(): List<ConfigEntity> {
        return AppConfigDatabase.configCenterDao.getAppConfigList()
    }

    private fun getConfigVersion(): String {
        // The elvis turns the platform-typed nullable result into an empty string.
        return sp.getString(SP_KEY_CONFIG_VERSION, "") ?: ""
    }

    private fun setConfigVersion(value: String) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        sp.edit().putString(SP_KEY_CONFIG_VERSION, value).apply()
    }

    internal fun getAppVersion(): String {
        return sp.getString(SP_KEY_APP_VERSION, "") ?: ""
    }

    internal fun setAppVersion(value: String) {
        sp.edit().putString(SP_KEY_APP_VERSION, value).apply()
    }

    internal fun getAppEnvironment(): String {
        return sp.getString(SP_KEY_APP_ENV, "") ?: ""
    }

    internal fun setAppEnvironment(value: String) {
        sp.edit().putString(SP_KEY_APP_ENV, value).apply()
    }

    // SharedPreferences name
    private const val SP_NAME_CONFIG_CENTER = "config_center"

    // SharedPreferences keys
    private const val SP_KEY_CONFIG_VERSION = "config_version"
    private const val SP_KEY_APP_VERSION = "app_version"
    private const val SP_KEY_APP_ENV = "app_env"
}
