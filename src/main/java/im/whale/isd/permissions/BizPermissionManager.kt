/*
 * Registers the IBizPermission provider with the Beans factory and seeds the real implementation
 * from the shared-preferences cache. Lookups made before init runs get nothing, and
 * addPermLoadedListener then does nothing because getOrNull finds no instance. The provider
 * chooses an implementation from the environment value and keeps the first one it creates.
 */
package im.whale.isd.permissions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellalor.base.utils.SpUtils
import im.whale.isd.common.DataCenter
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.beans.InstanceProvider

class BizPermissionManager {
    companion object {
        /**
         * BizPermissionImpl writes the loaded key list under this key whenever a load does not
         * come from the cache.
         */
        const val BIZ_PERM_CACHE_KEY = "biz_perm_cache"

        @JvmStatic
        fun addPermLoadedListener(listener: IBizPermission.OnPermLoadedListener) {
            Beans.factory().getOrNull(IBizPermission::class.java)?.addOnPermLoadedListener(listener)
        }

        private fun provideBizPermImpl(): BizPermissionImpl {
            val bizPermissionImpl = BizPermissionImpl()
            // 从缓存中获取权限列表
            val cacheValue = SpUtils.getString(BIZ_PERM_CACHE_KEY)
            // An empty cache skips parsing. Unparsable JSON is caught and treated as null, so a
            // bad cache produces an instance with no permissions instead of throwing.
            if (cacheValue.isNotEmpty()) {
                val result = try {
                    Gson().fromJson<List<String>>(cacheValue, object : TypeToken<List<String>>() {}.type)
                } catch (e: Exception) {
                    null
                }
                if (null != result) {
                    // 存在有效时，缓存加载到内存中
                    bizPermissionImpl.loadPermissions(result, true)
                }
            }
            return bizPermissionImpl
        }

        @JvmStatic
        fun init() {
            Beans.factory().registerProvider(IBizPermission::class.java, object : InstanceProvider<IBizPermission> {
                private var instance: IBizPermission? = null
                override fun get(): IBizPermission {
                    // Returns the stored instance, or else creates one, which also stores it.
                    return instance ?: create()
                }

                override fun create(): IBizPermission {
                    // "dev" gets BizPermissionTest, which grants everything. "test" and every
                    // other value get the implementation seeded from the cache.
                    val bizPermImpl = when (DataCenter.getInstance().getEnvValue()) {
                        "dev" -> {
                            BizPermissionTest()
                        }
                        "test" -> {
                            provideBizPermImpl()
                        }
                        else -> {
                            provideBizPermImpl()
                        }
                    }
                    instance = bizPermImpl
                    return bizPermImpl
                }
            })
        }
    }
}
