/*
 * One scene, with its id, name and URL read from snake_case JSON keys by Moshi.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class ServerScene constructor(
    @Json(name = "scene_id") val sceneId: String = "",
    @Json(name = "scene_name") val sceneName: String = "",
    @Json(name = "scene_url") val sceneUrl: String = "",
)
