/*
 * Adapts the AMap map and location SDK to the IMapHolder interface. The host calls onParentCreate
 * first. It builds a TextureMapView, binds it into the lazily created AMapView holder and forwards
 * the saved bundle. The resume, pause, destroy and save callbacks then forward to that same view.
 * addMapViewToLayout attaches the bound view, so it relies on onParentCreate having run, while
 * requestLocationOnce uses its own short-lived client for a single fix.
 */
package im.whale.isd.i18n.impl

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.TextureMapView
import im.whale.isd.common.i18n.map.IMapHolder
import im.whale.isd.common.i18n.map.IMapViewHolder
import im.whale.isd.common.i18n.map.LocationChangedListener
import im.whale.isd.common.i18n.map.LocationInfo

class AMapHolder : IMapHolder {
    private var aMap: AMap? = null
    private var mapView: TextureMapView? = null
    /**
     * Cast to AMapView in onParentCreate; its map view is lateinit, so asking it for the view
     * before onParentCreate throws.
     */
    private val mapViewHolder: IMapViewHolder by lazy { AMapView() }

    override fun getMapView(): IMapViewHolder {
        return mapViewHolder
    }

    override fun addMapViewToLayout(layout: ViewGroup, lp: ViewGroup.LayoutParams?) {
        val mView = mapViewHolder.getMapView()
        // A null lp falls back to filling the parent in both directions.
        mView.layoutParams = lp ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.addView(mView)
    }

    override fun onParentCreate(context: Context, bundle: Bundle?) {

        //初始化地图控制器对象
        val mapView = TextureMapView(context)
        this.aMap = mapView.map
        (this.mapViewHolder as AMapView).bindMapView(mapView)
        //必须要写
        mapView.onCreate(bundle)

        this.mapView = mapView
    }

    /**
     * Null-safe: before onParentCreate stores the view, these lifecycle forwards do nothing.
     */
    override fun onParentResume(context: Context) {
        mapView?.onResume()
    }

    override fun onParentPause(context: Context) {
        mapView?.onPause()
    }

    override fun onParentDestroy(context: Context) {
        mapView?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // A null outState is swapped for a new empty Bundle so the map view always receives one.
        mapView?.onSaveInstanceState(outState ?: Bundle())
    }

    override fun requestLocationOnce(
        context: Context,
        changedListener: LocationChangedListener?,
        withAddress: Boolean
    ) {
        // Each call makes a new client, which its own callback destroys.
        val mLocationClient = AMapLocationClient(context.applicationContext)
        val locationListener: AMapLocationListener
        //声明AMapLocationClientOption对象
        var mLocationOption: AMapLocationClientOption? = null
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true)
        //设置定位监听
        var listener: LocationChangedListener? = changedListener
        locationListener = AMapLocationListener { amapLocation ->
            if (amapLocation != null) {
                listener?.also {
                    val l = LocationInfo(
                        amapLocation.latitude,
                        amapLocation.longitude
                    )
                    l.address = amapLocation.address
                    it.onLocationChanged(l)
                    // Clearing the captured listener means at most one LocationInfo is delivered
                    // even if the SDK calls back again.
                    listener = null
                }
            }
            // The client is destroyed after the first callback, including when the SDK passes a
            // null location, in which case the caller hears nothing.
            mLocationClient.onDestroy()
        }
        mLocationClient.setLocationListener(locationListener)
        //每次定到准确坐标或定位组件被调用定位超时时，就不在进行定位，除非再次调用stratLocation()。
        mLocationOption.isOnceLocation = true
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption)
        mLocationClient.startLocation()

    }


}
