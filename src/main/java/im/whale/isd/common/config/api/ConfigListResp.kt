package im.whale.isd.common.config.api

import com.tellalor.framework.model.ModelUtils
import im.whale.isd.common.config.model.ConfigEntity
import im.whale.isd.common.http.RestResponse

/**
 * The config list: the newest version and the items changed up to it.
 */
class ConfigListResp : RestResponse() {
    var version: String = ""
    var configs: List<ConfigEntity> = emptyList()

    override fun initData(response: String?) {
        super.initData(response)
        data?.let {
            version = ModelUtils.getString(it, "version", "")
            configs = ModelUtils.createList(it, "configs", ConfigEntity::class.java) ?: emptyList()
        }
    }
}
