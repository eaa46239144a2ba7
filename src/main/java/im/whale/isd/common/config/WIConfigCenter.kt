/*
 * Reads named configuration entries through ConfigKey, grouped under a name that defaults to
 * "isd", and turns their text into strings, numbers, booleans, lists, maps or Gson-parsed models.
 * Each typed getter first fetches the raw text with getConfigData, which yields null for a missing
 * or empty entry. It then hands that text to convert, which runs a parser, builds a ConfigEvent
 * for the outcome and swallows exceptions. Scalar getters fall back to the caller's default, while
 * collection and object getters return null. The register functions collect ConfigKey's
 * rawValueFlow on the main dispatcher so a callback sees later values, and they also return the
 * current value read synchronously.
 */
package im.whale.isd.common.config

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellalor.framework.model.ModelUtils
import im.whale.isd.common.config.model.ConfigEvent
import im.whale.isd.common.config.model.ConfigItemListener
import im.whale.isd.common.config.model.ConfigKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

object WIConfigCenter {

    /**
     * Group used by every overload that takes no group, and the default for each group parameter.
     */
    private const val DEFAULT_CONFIG_GROUP = "isd"

    /**
     * One Gson instance, created on first use and shared by all parsing in this object.
     */
    private val gson by lazy {
        Gson()
    }

    /**
     * Returns the entry's text only when it exists and is non-empty, so callers can treat null as
     * "use the fallback". A missing entry and an empty string both build a ConfigEvent with status
     * 0 and differ only in the message.
     */
    private fun getConfigData(configGroup: String, configName: String): String? {
        val config = ConfigKey.of(configGroup, configName).rawValue
        if (config == null) {
            ConfigEvent(0, "config not found", configGroup, configName, "")
            return null
        }
        val data: String? = config.data
        return if (!data.isNullOrEmpty()) data else {
            ConfigEvent(0, "config is empty", configGroup, configName, "")
            null
        }
    }

    // ==================== 映射逻辑 ========================

    private fun registerConfigData(configGroup: String, configName: String) =
        ConfigKey.of(configGroup, configName).rawValueFlow.map { config ->
            if (config == null) {
                // Same rules as getConfigData, applied to each value the flow emits, so
                // subscribers receive null for a missing or empty entry rather than the flow
                // ending.
                ConfigEvent(0, "config not found", configGroup, configName, "")
                return@map null
            }
            val data = config.data
            if (!data.isNullOrEmpty()) data
            else {
                ConfigEvent(0, "config is empty", configGroup, configName, "")
                null
            }
        }

    /**
     * Reduces every parse outcome to a value or null. A non-null result builds a status 1 event,
     * while a null result or a thrown exception builds a status 2 event. The exception is printed,
     * never rethrown, and the raw source text goes into each event.
     */
    private fun <OUT> convert(
        configGroup: String,
        configName: String,
        source: String,
        converter: (data: String) -> OUT?
    ): OUT? = try {
        val convertData = converter.invoke(source)
        if (convertData != null) {
            ConfigEvent(1, "config convert success", configGroup, configName, source)
            convertData
        } else {
            ConfigEvent(2, "config convert null", configGroup, configName, source)
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ConfigEvent(2, "config convert failed, ${e.message}", configGroup, configName, source)
        null
    }

    /**
     * 获取原始配置数据
     * @return 无该项配置时返回null
     */
    @JvmStatic
    fun getRawValue(
        configGroup: String = DEFAULT_CONFIG_GROUP,
        configName: String,
    ): String? {
        return getConfigData(configGroup, configName)
    }

    /**
     * 获取String配置
     */
    @JvmStatic
    fun getString(
        configGroup: String = DEFAULT_CONFIG_GROUP,
        configName: String,
        defaultValue: String,
    ): String {
        val data = getConfigData(configGroup, configName) ?: return defaultValue
        // The identity converter never returns null or throws, so here the default is used only
        // when the entry was missing or empty.
        return convert(configGroup, configName, data, this::toString) ?: defaultValue
    }

    /**
     * 获取Int配置
     */
    @JvmStatic
    fun getInt(
        configGroup: String = DEFAULT_CONFIG_GROUP,
        configName: String,
        defaultValue: Int,
    ): Int {
        val data = getConfigData(configGroup, configName) ?: return defaultValue
        // toInt accepts only an optional sign and decimal digits, so "3.0", " 3" or a number
        // outside Int range throws and falls back to the default.
        return convert(configGroup, configName, data) { it.toInt() } ?: defaultValue
    }

    /**
     * 获取Double配置
     */
    @JvmStatic
    fun getDouble(
        configGroup: String = DEFAULT_CONFIG_GROUP,
        configName: String,
        defaultValue: Double,
    ): Double {
        val data = getConfigData(configGroup, configName) ?: return defaultValue
        return convert(configGroup, configName, data) { it.toDouble() } ?: defaultValue
    }

    /**
     * 获取Boolean配置
     */
    @JvmStatic
    fun getBoolean(
        configGroup: String = DEFAULT_CONFIG_GROUP,
        configName: String,
        defaultValue: Boolean,
    ): Boolean {
        val data = getConfigData(configGroup, configName) ?: return defaultValue
        // toBoolean never fails, so any present text that is not an accepted word gives false
        // rather than defaultValue.
        return convert(configGroup, configName, data, this::toBoolean) ?: defaultValue
    }

    /**
     * 获取List配置
     */
    @JvmStatic
    fun getList(
        configGroup: String = DEFAULT_CONFIG_GROUP,
        configName: String,
    ): List<Any>? {
        val data = getConfigData(configGroup, configName) ?: return null
        // Gson parses untyped JSON numbers as Double, so "[1,null,2]" comes back as [1.0, 2.0]
        // after nulls are dropped.
        return convert(configGroup, configName, data, this::toList)
    }

    /**
     * 获取List配置
     */
    @JvmStatic
    fun <T> getList(
        configGroup: String = DEFAULT_CONFIG_GROUP,
        configName: String,
        clazz: Class<T>
    ): List<T>? {
        val data = getConfigData(configGroup, configName) ?: return null
        // Element conversion is left to ModelUtils.createList; an exception from it becomes null
        // here.
        return convert(configGroup, configName, data) { toList(it, clazz) }
    }

    /**
     * 获取Map配置
     */
    @JvmStatic
    fun getMap(
        configGroup: String = DEFAULT_CONFIG_GROUP,
        configName: String,
    ): Map<String, Any>? {
        val data = getConfigData(configGroup, configName) ?: return null
        return convert(configGroup, configName, data, this::toMap)
    }

    /**
     * 获取任意模型对象配置
     */
    @JvmStatic
    fun <T> getObject(
        configGroup: String = DEFAULT_CONFIG_GROUP,
        configName: String,
        clazz: Class<T>
    ): T? {
        val data = getConfigData(configGroup, configName) ?: return null
        // A JSON literal null parses to null and is treated like a failed conversion, returning
        // null.
        return convert(configGroup, configName, data) { gson.fromJson(data, clazz) }
    }

    /**
     * 获取任意模型对象配置
     */
    @JvmStatic
    fun <T> getObject(
        configGroup: String = DEFAULT_CONFIG_GROUP,
        configName: String,
        typeToken: TypeToken<T?>
    ): T? {
        val data = getConfigData(configGroup, configName) ?: return null
        // TypeToken carries generic arguments, such as a list's element type, that a Class cannot
        // express.
        return convert(configGroup, configName, data) { gson.fromJson<T?>(data, typeToken.type) }
    }

    /**
     * Java callers cannot use Kotlin default arguments without JvmOverloads, so these overloads
     * give them the default group.
     */
    @JvmStatic
    fun getString(configName: String, defaultValue: String): String =
        getString(DEFAULT_CONFIG_GROUP, configName, defaultValue)

    @JvmStatic
    fun getInt(configName: String, defaultValue: Int): Int =
        getInt(DEFAULT_CONFIG_GROUP, configName, defaultValue)

    @JvmStatic
    fun getDouble(configName: String, defaultValue: Double): Double =
        getDouble(DEFAULT_CONFIG_GROUP, configName, defaultValue)

    @JvmStatic
    fun getBoolean(configName: String, defaultValue: Boolean): Boolean =
        getBoolean(DEFAULT_CONFIG_GROUP, configName, defaultValue)

    @JvmStatic
    fun getList(configName: String): List<Any>? =
        getList(DEFAULT_CONFIG_GROUP, configName)

    @JvmStatic
    fun <T> getList(configName: String, clazz: Class<T>): List<T>? =
        getList(DEFAULT_CONFIG_GROUP, configName, clazz)

    @JvmStatic
    fun getMap(configName: String): Map<String, Any>? =
        getMap(DEFAULT_CONFIG_GROUP, configName)

    @JvmStatic
    fun <T> getObject(configName: String, clazz: Class<T>): T? =
        getObject(DEFAULT_CONFIG_GROUP, configName, clazz)

    @JvmStatic
    fun <T> getObject(configName: String, typeToken: TypeToken<T?>): T? =
        getObject(DEFAULT_CONFIG_GROUP, configName, typeToken)

    // Only "true", "1" and "yes" count as true
    private fun toBoolean(data: String): Boolean {
        // Comparison is exact, so surrounding spaces or other casing, such as "TRUE", make the
        // value false.
        return data == "true" || data == "1" || data == "yes"
    }

    private fun toList(data: String): List<Any>? {
        // A JSON literal null yields null here; a non-array JSON value throws, and convert catches
        // it.
        val list = gson.fromJson(data, List::class.java) ?: return null
        return list.filterNotNull()
    }

    private fun <T> toList(data: String, clazz: Class<T>): List<T>? {
        val list = ModelUtils.createList(data, clazz) ?: return null
        return list.filterNotNull()
    }

    // Keeps only entries with a String key and a non-null value
    private fun toMap(data: String): Map<String, Any>? {
        // LinkedHashMap keeps the order in which Gson yields the entries.
        val map = gson.fromJson(data, Map::class.java) ?: return null
        val result = LinkedHashMap<String, Any>()
        for ((key, value) in map) {
            if (key is String && value != null) {
                result[key] = value
            }
        }
        return result
    }

    /**
     * 监听配置（动态刷新）
     */
    @JvmStatic
    fun <T> registerObject(
        configGroup: String = DEFAULT_CONFIG_GROUP,
        configName: String,
        clazz: Class<T>,
        callback: ConfigItemListener<T?>
    ): T? {
        // The collector runs on the main dispatcher, so callback is invoked on the main thread for
        // each emitted value, including null when the entry is missing, empty or unparsable.
        CoroutineScope(Dispatchers.Main).launch {
            registerConfigData(configGroup, configName).collect { data ->
                Log.d("WIConfigCenter", "registerObject: $data")
                val model = data?.let {
                    convert(configGroup, configName, it) {
                        try {
                            // Catching here turns a parse error into a null result, so convert
                            // builds the "config convert null" event instead of the failure event
                            // with the exception message.
                            gson.fromJson(it, clazz)
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
                callback.invoke(model)
            }
        }
        // The returned value comes from a separate synchronous read, not from the flow, so the
        // callback may later deliver the same value again.
        return getObject(configGroup, configName, clazz)
    }

    /**
     * 监听配置（动态刷新）
     */
    @JvmStatic
    fun <T> registerList(
        configGroup: String = DEFAULT_CONFIG_GROUP,
        configName: String,
        clazz: Class<T>,
        callback: ConfigItemListener<List<T?>?>
    ): List<T?>? {
        // Same pattern as registerObject, but a parse error reaches convert as an exception and
        // builds the failure event; the callback still receives null.
        CoroutineScope(Dispatchers.Main).launch {
            registerConfigData(configGroup, configName).collect {
                callback.invoke(
                    if (it != null) convert(
                        configGroup,
                        configName,
                        it
                    ) { data -> toList(data, clazz) }
                    else null
                )
            }
        }
        return getList(configGroup, configName, clazz)
    }

    /**
     * Identity function, so getString can pass a converter of the same shape as the other getters.
     */
    private fun toString(data: String): String = data
}
