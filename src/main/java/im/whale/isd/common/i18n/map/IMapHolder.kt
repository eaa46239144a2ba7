/*
 * Defines the lifecycle a host screen forwards to a map implementation, with a one-shot location
 * request, access to the map view, and a call that attaches that view into a layout.
 */
package im.whale.isd.common.i18n.map

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

interface IMapHolder {

    fun onParentCreate(context: Context, bundle: Bundle?)

    fun onParentResume(context: Context)

    fun onParentPause(context: Context)

    fun onParentDestroy(context: Context)

    fun onSaveInstanceState(outState: Bundle?)

    fun requestLocationOnce(context: Context, changedListener: LocationChangedListener?, withAddress: Boolean)

    fun getMapView(): IMapViewHolder?

    fun addMapViewToLayout(layout: ViewGroup, lp: ViewGroup.LayoutParams?)
}
