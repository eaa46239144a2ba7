/*
 * Capture-list response that, after the base response parse, reads the total count and the capture
 * entries out of data.
 */
package im.whale.isd.videoShop.api.entitys

import com.tellalor.framework.model.ModelUtils

import im.whale.isd.common.http.RestResponse

import java.io.Serializable

data class ListVideoCapture constructor(
    var total: Int = 0,
    var captures: MutableList<CapturesResult> = mutableListOf()
) : RestResponse(), Serializable {
    override fun initData(content: String) {
        super.initData(content)
        this.total = ModelUtils.getInt(data, "total")
        // Builds CapturesResult objects from the captures entry of data, replacing any list passed
        // to the constructor.
        this.captures = ModelUtils.createList(data, "captures", CapturesResult::class.java)
    }

    fun getCategoryListByFormat(typeFormat: String): MutableList<CaptureCategory> {
        return mutableListOf()
    }
}
