/*
 * Callback that receives each new location as a LocationInfo.
 */
package im.whale.isd.common.i18n.map

fun interface LocationChangedListener {

    fun onLocationChanged(location: LocationInfo)
}
