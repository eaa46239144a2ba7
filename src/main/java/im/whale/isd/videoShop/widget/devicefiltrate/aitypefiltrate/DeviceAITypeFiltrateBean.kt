package im.whale.isd.videoShop.widget.devicefiltrate.aitypefiltrate

/**
 * One AI event type row of the device filter: the type's icon (a URL), name and rule, whether it
 * is chosen, and whether it can be tapped.
 */
class DeviceAITypeFiltrateBean {
    var iconId: String = ""
    var iconTitle: String = ""
    var rule: String = ""
    var isSelect: Boolean = false
    var isClick: Boolean = true
}
