package im.whale.isd.common.config.model

import im.whale.isd.common.config.db.AppConfigDatabase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * One config item (group + name): its stored row in app_config and a flow of its changes.
 */
class ConfigKey private constructor(val configGroup: String, val configName: String) {

    private val state: MutableStateFlow<ConfigEntity?> by lazy {
        MutableStateFlow(AppConfigDatabase.configCenterDao.getAppConfigList()
            .firstOrNull { it.configGroup == configGroup && it.configName == configName })
    }

    val rawValue: ConfigEntity?
        get() = state.value

    val rawValueFlow: StateFlow<ConfigEntity?>
        get() = state

    /**
     * Stores the item's new status and data (replacing its row) and hands it to the flow's
     * collectors.
     */
    fun notifyListeners(version: String, status: Int, data: String?) {
        val old = state.value
        val entity = ConfigEntity(old?.id ?: 0, configGroup, configName, status, data)
        AppConfigDatabase.configCenterDao.insertConfig(entity)
        state.value = entity
    }

    override fun toString() = "ConfigKey($configGroup/$configName)"

    companion object {
        private val keys = ConcurrentHashMap<String, ConfigKey>()

        @JvmStatic
        fun of(configGroup: String, configName: String): ConfigKey =
            keys.getOrPut("$configGroup/$configName") { ConfigKey(configGroup, configName) }
    }
}
