/*
 * Describes a map view: centering and animating to locations, starting and stopping location
 * updates, measuring distance between two points, and placing bitmap markers by key or without
 * one.
 */
package im.whale.isd.common.i18n.map

import android.graphics.Bitmap
import android.view.View
import androidx.annotation.MainThread

interface IMapViewHolder {

    fun setCenterLocation(location: LocationInfo?)

    fun requestLastLocation()

    fun startLocation()

    fun restartLocation()

    fun stopLocation()

    fun animateToLocation(point: LocationInfo?)

    fun calculateLineDistance(from: LocationInfo?, to: LocationInfo?): Float

    fun getMapView(): View

    /**
     * Marker changes touch views, so this keyed overload must be called on the main thread.
     */
    @MainThread
    fun addOrUpdateMarker(
        mapKey: String,
        location: LocationInfo?,
        bitmap: Bitmap?,
    )

    fun addOrUpdateMarker(
        location: LocationInfo?,
        bitmap: Bitmap?
    )

    fun addLocationChangedListener(listener: LocationChangedListener)
}
