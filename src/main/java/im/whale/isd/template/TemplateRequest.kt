/*
 * Request body for the rule-list call; eventName defaults to empty.
 */
package im.whale.isd.template

class TemplateRequest {
    var eventName: String = ""
}
