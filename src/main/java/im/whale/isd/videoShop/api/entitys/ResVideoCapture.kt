/*
 * Parses a capture-list response by reading the total count and the list of capture groups from
 * the data the base response holds.
 */
package im.whale.isd.videoShop.api.entitys

import com.tellalor.framework.model.ModelUtils

import im.whale.isd.common.http.RestResponse

data class ResVideoCapture(
        var total: Int = 0,
        var captures: MutableList<CapturesGroup> = mutableListOf()
) : RestResponse() {

    /**
     * Runs the base parse first, then overwrites both fields; createList builds one CapturesGroup
     * for each entry under "captures".
     */
    override fun initData(content: String) {
        super.initData(content)
        total = ModelUtils.getInt(data, "total")
        captures = ModelUtils.createList(data, "captures", CapturesGroup::class.java)
    }

    override fun toString(): String {
        return "ResVideoCapture(total=$total, captures=$captures)"
    }

}
