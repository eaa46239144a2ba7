/*
 * Adds a nullable data field holding the rule list to the base response.
 */
package im.whale.isd.template

import com.im.whale.base.direct_retrofit.BaseResponse

class TemplateResponseWrap : BaseResponse() {
    val data: MsgAiEventRuleList? = null
}
