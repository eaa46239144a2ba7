/*
 * Latitude and longitude, plus a mutable scope and address.
 */
package im.whale.isd.common.i18n.map

class LocationInfo(val latitude: Double, val longitude: Double) {

    var scope = -1.0

    var address: String = ""

}
