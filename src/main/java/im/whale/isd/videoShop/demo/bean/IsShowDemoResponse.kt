/*
 * Response extending BaseResponse with a nullable Data payload that carries show_demo.
 */
package im.whale.isd.videoShop.demo.bean

import com.im.whale.base.direct_retrofit.BaseResponse

class IsShowDemoResponse : BaseResponse() {
    /**
     * Null until assigned, so check it before reading show_demo.
     */
    var data: Data? = null
}
