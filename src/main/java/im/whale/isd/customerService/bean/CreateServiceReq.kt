/*
 * Carries seller, space, scene, resource and company ids and a start-to-end time range as mutable
 * properties. Moshi writes them under JSON keys identical to the property names.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class CreateServiceReq(
    @Json(name = "sellerId") var sellerId: String = "",
    @Json(name = "spaceId") var spaceId: String = "",
    @Json(name = "sceneId") var sceneId: Int = 0,
    @Json(name = "resourceType") var resourceType: Int =0,
    @Json(name = "startTime") var startTime:Long = 0,
    @Json(name = "endTime") var endTime:Long = 0,
    @Json(name = "companyId") var companyId:String = "",
    @Json(name = "resourceId") var resourceId:String = "")
