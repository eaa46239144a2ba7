/*
 * Adds the nullable organization search payload to BaseResponse; data is read-only outside.
 */
package im.whale.isd.mine.api

import com.im.whale.base.direct_retrofit.BaseResponse

class SearchOrgResponseWrap : BaseResponse() {
    var data: SearchOrgResponse?=null
        private set
}
