/*
 * Without @Json annotations, property names such as hidden_cam are the JSON keys; only sn has a
 * default.
 */
package im.whale.isd.gimbalMachine.bean

data class QueryDeviceDetailResponse (
    var sn: String = "",
    var hidden_cam: HiddenCam?,
    var ai_abilities: AiAbilities?,
    var edge_abilities: EdgeAbilities?,
    var audio: Audio?,
    var storage: Storage?,
)
