/*
 * Implements IMapViewHolder on an AMap TextureMapView bound in through bindMapView, which must
 * come before other calls because mapView and aMap are lateinit. startLocation runs a repeating
 * location client with this class as listener; each fix updates currentLatLng, moves the camera on
 * the first fix only, and is fanned out to every registered LocationChangedListener. Markers are
 * kept by key in markerMap so a key's old marker is removed when replaced. Marker icons are
 * inflated from an avatar layout; the user avatar is fetched with Glide, cached in headBitmap,
 * then pushed to every stored marker.
 */
package im.whale.isd.i18n.impl

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import de.hdodenhof.circleimageview.CircleImageView
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.URLConst
import im.whale.isd.common.i18n.map.IMapViewHolder
import im.whale.isd.common.i18n.map.LocationChangedListener
import im.whale.isd.common.i18n.map.LocationInfo
import im.whale.isd.common.utils.ResourceUtil

class AMapView : IMapViewHolder, AMapLocationListener {
    private lateinit var mapView: TextureMapView
    private lateinit var aMap: AMap
    private var mLocationClient: AMapLocationClient? = null
    private val locationChangedListenerList = ArrayList<LocationChangedListener>()
    /**
     * Last fix from the repeating client, without address; startLocation reuses it to redraw the
     * marker.
     */
    private var currentLatLng: LocationInfo? = null
    private var headBitmap: Bitmap? = null

    //定位向地图组件添加的所有Marker
    private val markerMap = LinkedHashMap<String, Marker>()

    override fun onLocationChanged(location: AMapLocation?) {
        location?.apply {
            currentLatLng = LocationInfo(latitude, longitude)
            // isFirst limits the automatic camera move to the first fix this instance receives;
            // later fixes only update currentLatLng and notify listeners.
            if (isFirst) {
                isFirst = false
                currentLatLng?.apply { animateToLocation(this) }
            }
            locationChangedListenerList.forEach {
                // Each listener gets its own LocationInfo carrying the address, unlike
                // currentLatLng.
                it.onLocationChanged(LocationInfo(latitude, longitude).also { info ->
                    info.address = address
                })
            }
        }
    }

    /**
     * Reads the map from mapView, so it also needs bindMapView to have run.
     */
    private fun configAMap(block: (aMap: AMap) -> Unit) {
        block(mapView.map)
    }

    internal fun bindMapView(mapView: TextureMapView) {
        this.mapView = mapView
        aMap = mapView.map
    }

    override fun getMapView(): View {
        return mapView
    }

    override fun addLocationChangedListener(listener: LocationChangedListener) {
        locationChangedListenerList.add(listener)
    }

    override fun startLocation() {
        // Destroying any previous client first keeps a single repeating client alive across
        // repeated calls.
        this.mLocationClient?.onDestroy()
        val mLocationClient = AMapLocationClient(mapView.context.applicationContext)
        mLocationClient.setLocationListener(this)

        //初始化定位参数
        val mLocationOption = AMapLocationClientOption()
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //设置是否返回地址信息
        mLocationOption.isNeedAddress = true
        //设置定位间隔,单位毫秒
        mLocationOption.interval = 5 * 1000L

        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption)
        // 此方法为每隔固定时间会发起一次定位请求
        mLocationClient.startLocation()

        this.mLocationClient = mLocationClient

        configAMap {
            it.uiSettings.isZoomControlsEnabled = false
            it.uiSettings.isMyLocationButtonEnabled = false
            it.setMinZoomLevel(3.0f)
        }

        // Only when a fix is already recorded is the marker redrawn under DEFAULT_KEY and the
        // camera moved; onLocationChanged itself never adds a marker.
        currentLatLng?.apply {
            addOrUpdateMarker(this, null)
            animateToLocation(this)
        }
    }

    override fun stopLocation() {
        // The client is kept, so restartLocation can start it again; only startLocation destroys
        // it.
        mLocationClient?.stopLocation()

    }

    override fun restartLocation() {
        mLocationClient?.stopLocation()
        mLocationClient?.startLocation()
    }

    /**
     * Each call adds a new circle and marker without removing earlier ones, and neither goes into
     * markerMap, so addOrUpdateMarker never replaces them.
     */
    override fun setCenterLocation(location: LocationInfo?) {
        if (location == null) {
            return
        }
        aMap.addCircle(
            CircleOptions()
                .center(location.asLatLng())
                .radius(location.scope.toDouble())
                .fillColor(Color.argb(25, 0, 107, 214))
                .strokeColor(Color.argb(0, 0, 0, 0))
                .strokeWidth(0f)
        );
        aMap.addMarker(
            MarkerOptions()
                .position(location.asLatLng())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location))
        );
        // Zoom 17 is closer than the 15 used by animateToLocation.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location.asLatLng(), 17f));

    }

    override fun requestLastLocation() {
        // Nothing is delivered when no client exists or the SDK has no cached fix; delivered infos
        // carry no address.
        this.mLocationClient?.lastKnownLocation?.apply {
            locationChangedListenerList.forEach {
                it.onLocationChanged(
                    LocationInfo(
                        this.latitude,
                        this.longitude
                    )
                )
            }
        }
    }

    override fun calculateLineDistance(from: LocationInfo?, to: LocationInfo?): Float {
        if (from == null || to == null) {
            // -1 marks a missing endpoint, a value no real distance takes.
            return -1.0f
        }
        val fromPoint = DPoint(from.latitude, from.longitude)
        val toPoint = DPoint(to.latitude, to.longitude)
        return CoordinateConverter.calculateLineDistance(fromPoint, toPoint)
    }

    override fun addOrUpdateMarker(location: LocationInfo?, bitmap: Bitmap?) {
        addOrUpdateMarker(DEFAULT_KEY, location, bitmap)
    }

    /**
     * A null location adds nothing. An existing marker under mapKey is replaced in markerMap
     * and removed from the map.
     */
    override fun addOrUpdateMarker(mapKey: String, location: LocationInfo?, bitmap: Bitmap?) {
        // 首先确保位置信息存在
        location ?: return
        //生成Marker
        val markerOption = MarkerOptions()
            .position(location.asLatLng())
            .icon(this.getMarkerBitmapDesc())
        //显示marker
        val marker = this@AMapView.aMap.addMarker(markerOption)
        markerMap.put(mapKey, marker)?.remove()

    }

    private fun getDefaultMarker(): Marker? {
        return markerMap[DEFAULT_KEY]
    }

    override fun animateToLocation(point: LocationInfo?) {
        if (point == null) {
            return
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point.asLatLng(), 15f))
    }

    private fun LocationInfo.asLatLng(): LatLng {
        return LatLng(this.latitude, this.longitude)
    }

    private var isFirst: Boolean = true;

    /**
     * Inflates a fresh marker view on every call and returns its descriptor right away, before any
     * avatar load finishes.
     */
    private fun getMarkerBitmapDesc(): BitmapDescriptor {

        fun updateHeadImg(imgHead: ImageView) {
            // headBitmap serves as both placeholder and error drawable, so the head image shows
            // the cached avatar whatever the load does.
            val drawable = BitmapDrawable(imgHead.resources, headBitmap)
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(drawable)
                .placeholder(drawable)
            Glide.with(imgHead.context)
                .setDefaultRequestOptions(options)
                .load("")
                .into(imgHead)
        }

        val view = View.inflate(mapView.context, R.layout.view_map_marker_head, null)
        val imgHead: CircleImageView? = view?.findViewById(R.id.iv_head)
        // The network fetch runs only while no avatar is cached; once one succeeds, later calls
        // take the else branch.
        if (headBitmap == null) {
            Glide.with(mapView.context)
                .asBitmap()
                .load(URLConst.getResourceUrl(DataCenter.getInstance().loginInfo?.user_info?.avatar))
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide continue its normal failure handling after
                        // the default image is set.
                        imgHead?.setImageResource(R.mipmap.ic_user_default)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {

                        return false
                    }
                })
                .override(
                    ResourceUtil.getDimen(R.dimen.dp_30),
                    ResourceUtil.getDimen(R.dimen.dp_30)
                )
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        headBitmap = resource
                        updateHeadImg(imgHead!!)
                        // Every stored marker, not only the one being created, is re-iconed from
                        // this view, so markers added before the avatar arrived pick it up too.
                        markerMap.values.forEach { it.setIcon(BitmapDescriptorFactory.fromView(view)) }
                    }

                })
        } else {
            updateHeadImg(imgHead!!)
        }

        // Falls back to the default user icon when no view is available.
        return if (view == null) {
            BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_user_default)
        } else
            BitmapDescriptorFactory.fromView(view)
    }


    companion object {
        /**
         * Key used by the two-argument addOrUpdateMarker, and so by startLocation's redraw.
         */
        const val DEFAULT_KEY = "default"
    }
}
