/*
 * Response holding playback History spans: initData lets RestResponse handle the content first,
 * then turns the inherited data's playback_times entry into History objects.
 */
package im.whale.isd.videoShop.api.entitys

import com.tellalor.framework.model.ModelUtils

import im.whale.isd.common.http.RestResponse

data class CameraVideoHistoryList(@Transient var list: List<History> = ArrayList(),
                                  @Transient var request: ReqVideoHistory? = null) : RestResponse() {
    override fun initData(content: String) {
        super.initData(content)
        list = ModelUtils.createList(data, "playback_times", History::class.java)
    }
}
