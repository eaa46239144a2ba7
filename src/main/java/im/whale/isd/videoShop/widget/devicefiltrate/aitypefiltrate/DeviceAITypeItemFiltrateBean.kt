package im.whale.isd.videoShop.widget.devicefiltrate.aitypefiltrate

/**
 * An AI event type as the filter reads it from the type list, before it becomes a row.
 */
class DeviceAITypeItemFiltrateBean {
    var iconId: String = ""
    var iconTitle: String = ""
    var rule: String = ""
    var isSelect: Boolean = false
}
