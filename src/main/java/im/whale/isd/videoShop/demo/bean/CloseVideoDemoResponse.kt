/*
 * Response for closing the demo; it adds no fields to BaseResponse.
 */
package im.whale.isd.videoShop.demo.bean

import com.im.whale.base.direct_retrofit.BaseResponse

class CloseVideoDemoResponse : BaseResponse()
