/*
 * Adds the nullable label payload to BaseResponse; data is read-only outside.
 */
package im.whale.isd.mine.api

import com.im.whale.base.direct_retrofit.BaseResponse

class LabelListResponseWrap : BaseResponse() {
    var data: LabelListResponse? = null
        private set
}
