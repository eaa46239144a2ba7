/*
 * Wraps a mutable list of message-center rule beans.
 */
package im.whale.isd.template

import im.whale.isd.task.bean.MsgCenterRuleBean

class MsgAiEventRuleList(var list: List<MsgCenterRuleBean>)
