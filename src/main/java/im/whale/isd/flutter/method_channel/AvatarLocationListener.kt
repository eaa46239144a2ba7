/*
 * Answers a pending Flutter call with the user's position when the location listener fires. The
 * reply is a success map whose data holds the latitude, the longitude and the avatar string given
 * at construction.
 */
package im.whale.isd.flutter.method_channel

import im.whale.isd.common.i18n.map.LocationChangedListener
import im.whale.isd.common.i18n.map.LocationInfo
import io.flutter.plugin.common.MethodChannel

/**
 * Flutter Method监听
 */
internal class AvatarLocationListener constructor(private val avatar: String, private val result: MethodChannel.Result) :
    LocationChangedListener {
    override fun onLocationChanged(location: LocationInfo) {
        val retsuMap = hashMapOf<String, Any>(
            "success" to true,
            "message" to "",
            "data" to hashMapOf(
                "latitude" to location.latitude,
                "longitude" to location.longitude,
                "avatar" to avatar
            )
        )
        result.success(retsuMap)
    }
}
