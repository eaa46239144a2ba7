/*
 * Response of the message-count call; alarm, event and task default to zero.
 */
package im.whale.isd.template

import com.im.whale.base.direct_retrofit.BaseResponse

class TemplateResponse : BaseResponse() {
    var alarm = 0
    var event = 0
    var task = 0
}
