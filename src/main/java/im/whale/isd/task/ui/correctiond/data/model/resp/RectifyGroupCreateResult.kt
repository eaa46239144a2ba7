/*
 * Reads the group-creation response, taking proc_id from data once the base class has parsed the
 * content.
 */
package im.whale.isd.task.ui.correctiond.data.model.resp

import com.tellalor.framework.model.ModelUtils

import im.whale.isd.common.http.RestResponse

import java.io.Serializable

data class RectifyGroupCreateResult(@Transient var proc_id: String? = null) : RestResponse(),
    Serializable {
    override fun initData(content: String) {
        super.initData(content)
        // proc_id stays null when the response has no data.
        if (data != null) {
            proc_id = ModelUtils.getString(data, "proc_id")
        }
    }
}
