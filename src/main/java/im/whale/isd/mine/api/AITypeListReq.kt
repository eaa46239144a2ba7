package im.whale.isd.mine.api

/**
 * Body of the AI rule-type list; AITypeManager asks for one rule type ("wop_ai_ability").
 */
data class AITypeListReq(
    val rule_type: String
)
