/*
 * Hosts a Tencent map inside a Flutter platform view and connects it to Dart through Pigeon
 * channels. Touch gestures, marker drags and marker or cluster taps are forwarded to Dart through
 * mapHandler, and the APIs registered in init let Dart drive this instance. Markers are kept by
 * uid in mMarkers and drawn by a ClusterManager, which exists only after the first setIsCluster
 * call. In cluster mode, each finished camera move computes the screen-centre coordinate,
 * reverse-geocodes its city and may fetch nearby cities before reporting the idle camera to Dart.
 */
package lanvitor.tencent_map

import android.content.Context
import android.graphics.Point
import com.quavatro.ingkee.logger.IKLog
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.Geo2AddressParam
import com.tencent.lbssearch.`object`.result.Geo2AddressResultObject
import com.tencent.tencentmap.mapsdk.maps.BaseMapView
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.Projection
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions
import com.tencent.tencentmap.mapsdk.maps.TextureMapView
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.platform.PlatformView

class TencentMap(
        val binding: FlutterPlugin.FlutterPluginBinding,
        context: Context,
        args: HashMap<*, *>
) : PlatformView {
    /**
     * One-shot guard: once set, setIsCluster returns true without rebuilding the manager, whatever
     * flag is passed.
     */
    private var isSetClusterEnable: Boolean = false

    // 点聚合管理器
    var mClusterManager: ClusterManager<MarkerClusterItem>? = null

    // 当前地图缩放级别
    var curZoom:Double = 0.0

    // 最后的地图中心点位置
    var lastCenter: LatLng? = null

    // 最后的地图中心点屏幕坐标
    var lastCenterPoint : Point? = null

    // 地图中心的屏幕坐标点 x
    var halfScreenWidth: Int = 0

    // 目标移动宽度，为中心点 x 的三分之一
    var targetMoveWidth: Int =0

    // 移动距离
    var moveDistance:Double = 0.0


    /**
     * Reads the coordinate under the view's middle pixel, stores it in lastCenter and measures how
     * far the previous centre has moved on screen. Only the cluster-mode camera callback calls it,
     * so the distance covers the span between two finished camera moves.
     */
    private fun getMapCenterPoint(mMapView: BaseMapView): LatLng {
        val left: Int = mMapView.getLeft()
        val top: Int = mMapView.getTop()
        val right: Int = mMapView.getRight()
        val bottom: Int = mMapView.getBottom()
        var x: Int = (mMapView.getX() + ((right - left) / 2)).toInt()
        var y: Int = (mMapView.getY() + ((bottom - top) / 2)).toInt()
        val projection: Projection =  mMapView.map.projection
        // 上一次中心点屏幕坐标
        lastCenter?.let {
            // The old coordinate is projected with the current camera, so it lands where that
            // point now appears on screen and can be compared with the current centre.
            lastCenterPoint = projection.toScreenLocation(it);
        }

        // 当前中心点屏幕坐标
        val point = Point(x, y)
        val curCenterPoint = projection.fromScreenLocation(point) // 此point为屏幕上的像素点，坐标原点（0,0）
        lastCenter = curCenterPoint
        // 获取  屏幕宽度  一半
        val centerScreenPoint = projection.toScreenLocation(curCenterPoint)
        // The current centre is projected back to pixels. For example, x = 540 gives
        // targetMoveWidth = 180.
        halfScreenWidth = centerScreenPoint.x
        targetMoveWidth = halfScreenWidth / 3

        lastCenterPoint?.let {
            moveDistance = DataUtil.getDistance(lastCenterPoint, centerScreenPoint)
            IKLog.d("地图_原生", "地图_原生 移动距离  lastCenterPoint x=${lastCenterPoint?.x} y=${lastCenterPoint?.y} curCenterPoint x=${centerScreenPoint.x} y=${centerScreenPoint.y} distance=$moveDistance targetMoveWidth=$targetMoveWidth")
        }

        // Non-null here, because it was assigned from the current centre a few lines above.
        return lastCenter!!
    }

    private val mapView: BaseMapView
    private val mapHandler: Pigeon.TencentMapHandler
    /**
     * Builds a new map on every read, holding only items the renderer currently draws as their own
     * marker. Items folded into a cluster are skipped, and writes to the returned map change
     * nothing here.
     */
    val markers: MutableMap<String, Marker> get() = mMarkers.mapNotNull { (uid, item) -> mClusterRenderer?.getMarker(item)?.let { uid to it } }.toMap(mutableMapOf())
    val markersUids: MutableMap<LatLng, String> = mutableMapOf()
    /**
     * uid to item for everything Dart added, whether or not a cluster manager exists. removeMarker
     * depends on it to find the item to take out.
     */
    val mMarkers: MutableMap<String, MarkerClusterItem> = mutableMapOf()

    private var mClusterRenderer: CustomIconClusterRenderer? = null

    var mContext: Context? = null


    init {
        mapHandler = Pigeon.TencentMapHandler(binding.binaryMessenger)
        mContext = context
        val options = TencentMapOptions()
        options.customAssetsPath = "styleTXMap"
        // A missing or non-Boolean "texture" argument fails this cast and aborts construction.
        mapView = if (args["texture"] as Boolean)
            TextureMapView(context, options)
        else
            MapView(context, options)

        // Registers handlers on the shared messenger so calls from Dart reach this instance.
        // dispose registers null in their place.
        Pigeon.TencentMapApi.setup(binding.binaryMessenger, TencentMapApi(this))
        Pigeon.MarkerApi.setup(binding.binaryMessenger, MarkerApi(this))

        mapView.onResume()
        initMapGestureListener()
        initMarkerGestureListener()

    }

    override fun getView(): BaseMapView {
        return mapView
    }

    override fun dispose() {
        // The listener is held in a field so that the same instance added in
        // initMapGestureListener can be removed here.
        mapView.map.removeTencentMapGestureListener(mMapGestureListener)
        mapView.onPause()
        mapView.onDestroy()
        // Clearing both handlers stops later Dart calls from reaching a destroyed map.
        Pigeon.TencentMapApi.setup(binding.binaryMessenger, null)
        Pigeon.MarkerApi.setup(binding.binaryMessenger, null)
    }

    private fun initMarkerGestureListener() {
        // Each drag phase reports the item's uid and the current position. The empty trailing
        // lambda ignores Dart's reply.
        mapView.map.setOnMarkerDragListener(object : com.tencent.tencentmap.mapsdk.maps.TencentMap.OnMarkerDragListener {
            override fun onMarkerDragStart(marker: Marker) {
                mapHandler.onMarkerDragStart(uidOf(marker), marker.position.toLatLng()) {}
            }

            override fun onMarkerDrag(marker: Marker) {
                mapHandler.onMarkerDrag(uidOf(marker), marker.position.toLatLng()) {}
            }

            override fun onMarkerDragEnd(marker: Marker) {
                mapHandler.onMarkerDragEnd(uidOf(marker), marker.position.toLatLng()) {}
            }
        })
    }

    /** The uid Dart gave the item that a drawn marker stands for. */
    private fun uidOf(marker: Marker): String = mClusterRenderer?.getClusterItem(marker)?.uid ?: marker.id

    private var mMapGestureListener: TencentMapGestureListener? = null
    private fun initMapGestureListener() {
        // Only down, up, fling and scroll are sent to Dart. Single tap, double tap, long press and
        // map-stable events are only logged.
        mMapGestureListener = object : TencentMapGestureListener {
            override fun onDown(x: Float, y: Float): Boolean {
                IKLog.d("地图_原生", "地图_原生 onDown 单指按下 p0=$x ;p1=$y")
                mapHandler.onDown(x.toDouble(), y.toDouble()) {}
                return true
            }

            override fun onUp(x: Float, y: Float): Boolean {
                IKLog.d("地图_原生", "地图_原生 onUp 单指抬起 p0=$x ;p1=$y")
                mapHandler.onUp(x.toDouble(), y.toDouble()) {}
                return true
            }

            override fun onSingleTap(x: Float, y: Float): Boolean {
                IKLog.d("地图_原生", "地图_原生 onSingleTap 单指单击 p0=$x ;p1=$y")
                return true
            }

            override fun onDoubleTap(x: Float, y: Float): Boolean {
                IKLog.d("地图_原生", "地图_原生 onDoubleTap 单指双击 p0=$x ;p1=$y")
                return true
            }

            override fun onFling(velocityX: Float, velocityY: Float): Boolean {
                mapHandler.onFling(velocityX.toDouble(), velocityY.toDouble()) {}
                return true
            }

            override fun onScroll(distanceX: Float, distanceY: Float): Boolean {
                mapHandler.onScroll(distanceX.toDouble(), distanceY.toDouble()) {}
                return true
            }

            override fun onLongPress(x: Float, y: Float): Boolean {
                IKLog.d("地图_原生", "地图_原生 onLongPress 单指长按 p0=$x ;p1=$y")
                return true
            }

            override fun onMapStable() {
                IKLog.d("地图_原生", "地图_原生 onMapStable 地图稳定")
            }
        }
        mapView.map.addTencentMapGestureListener(mMapGestureListener)
    }

    /**
     * 逆地址解析，获取距离自身最近的city
     */
    fun getNearbyLocation(context: Context, searchLatLng: LatLng, centerResult: Pigeon.CameraPosition) {
        // Catches only exceptions thrown while the search is set up. Errors in the asynchronous
        // callbacks are not caught here.
        try {
            // 初始化检索对象
            val mSearch = TencentSearch(context, SearchUtil.secretKey)
            //逆地址解析参数对象，填入latLng坐标
            val query = Geo2AddressParam(searchLatLng)
            mSearch.geo2address(query, object : HttpResponseListener<BaseObject?>{
                override fun onSuccess(statusCode: Int, response: BaseObject?) {
                    // A null response is dropped, so Dart gets no onGetCenter for this camera
                    // move.
                    if (null == response) {
                        return
                    }
                    val geoResponse: Geo2AddressResultObject = response as Geo2AddressResultObject
                    // Writes into the caller's object, which may also receive cities from
                    // getCityList; whichever reply arrives later carries both fields.
                    centerResult.centerCity = geoResponse.result.ad_info.city
                    mapHandler.onGetCenter(centerResult) {}
                }

                override fun onFailure(errorCode: Int, msg: String, throwable: Throwable?) {
                    IKLog.i("地图_原生", "❌❌ getNearbyLocation onFailure errorCode:$errorCode, msg:$msg throw=$throwable")
                }

            })
        } catch (e: java.lang.Exception) {
            IKLog.i("地图_原生", "❌❌ getNearbyLocation onFailure e=$e")
        }
    }

    /**
     * Picks the clustering setup on the first call only. Both paths shrink the logo to 0.7 and
     * differ in logo position and clustering setup.
     */
    fun setIsCluster(enabled: Boolean): Boolean {
        IKLog.d("地图_原生", "setIsCluster enabled=$enabled")
        if (isSetClusterEnable) {
            return isSetClusterEnable
        }
        isSetClusterEnable = true
        if (enabled) {
            // mContext is assigned in init, so the non-null assertion holds.
            configClusterManager(mContext!!)
            val uiSettings: com.tencent.tencentmap.mapsdk.maps.UiSettings = mapView.map.uiSettings
            uiSettings.logoScale = 0.7f //设置logo的缩放系数
            uiSettings.setLogoPosition(1) //设置logo位置
        } else {
            configDefaultManager(mContext!!)
            val uiSettings: com.tencent.tencentmap.mapsdk.maps.UiSettings = mapView.map.uiSettings
            uiSettings.logoScale = 0.7f //设置logo的缩放系数
            uiSettings.setLogoPosition(3) //设置logo位置
        }
        // Routes marker taps through the manager, which lets the cluster and item click listeners
        // from configClusterManager fire.
        mapView.map.setOnMarkerClickListener(mClusterManager)
        return isSetClusterEnable
    }

    /**
     * Groups markers within 60 at each zoom and re-clusters on camera changes. It sets no camera
     * callback, no click listeners and no start zoom.
     */
    private fun configDefaultManager(context: Context) {
        mClusterManager = ClusterManager(context, mapView.map)
        val algorithm = NonHierarchicalDistanceBasedAlgorithm<MarkerClusterItem>(context)
        algorithm.setMaxDistanceAtZoom(60)
        mClusterManager!!.algorithm = algorithm
        mClusterRenderer = CustomIconClusterRenderer(context, mapView.map, mClusterManager)
        // A minimum of 1 lets even a single item be drawn through the cluster renderer.
        mClusterRenderer!!.setMinClusterSize(1) //最小聚合数
        mClusterRenderer!!.setBuckets(intArrayOf(5, 10, 20, 50)) //各个区间的聚合数定制
        mClusterManager!!.renderer = mClusterRenderer
        mapView.map.setOnCameraChangeListener(mClusterManager)
    }

    /**
     * Cluster mode: it groups markers within 100 at each zoom, forwards camera events to Dart and
     * reports cluster and item taps.
     */
    private fun configClusterManager(context: Context) {
        mClusterManager = ClusterManager(context, mapView.map)
        val algorithm = NonHierarchicalDistanceBasedAlgorithm<MarkerClusterItem>(context)
        algorithm.setMaxDistanceAtZoom(100)
        mClusterManager!!.algorithm = algorithm
        mClusterRenderer = CustomIconClusterRenderer(context, mapView.map, mClusterManager)

        // 地图移动回调
        mClusterRenderer!!.callBack = object : CustomIconClusterRenderer.CallBack {
            override fun onCameraChange(cameraPosition: com.tencent.tencentmap.mapsdk.maps.model.CameraPosition?) {
                SearchUtil.logD("onCameraChange_过程 ${cameraPosition == null}")
                try {
                    // A null position makes the assertion throw, and the catch logs it, so null
                    // moves never reach Dart.
                    mapHandler.onCameraMove(cameraPosition?.toCameraPosition()!!) {}
                } catch (e: Exception) {
                    IKLog.i("地图_原生", "onCameraChange e=$e")
                }
            }

            override fun onCameraChangeFinished(cameraPosition: com.tencent.tencentmap.mapsdk.maps.model.CameraPosition?) {
                if (cameraPosition == null ) {
                    return
                }
                // Must run before the distance check below, because it refreshes moveDistance and
                // lastCenter.
                val centerPos: LatLng = getMapCenterPoint(mapView)
                val centerResult: Pigeon.CameraPosition = cameraPosition.toCameraPosition()
                // Replaces the camera's target with the coordinate under the view's middle pixel.
                centerResult.target = Pigeon.LatLng.Builder().setLatitude(centerPos.latitude).setLongitude(centerPos.longitude).build()
                getNearbyLocation(context, centerPos, centerResult)
                SearchUtil.logD( "onCameraChangeFinished centerPos latitude=${centerPos.latitude} ;longitude=${centerPos.longitude} lastZoom=$curZoom curZoom=${centerResult.zoom} moveDistance=${moveDistance} target=${halfScreenWidth}")
                // 缩放级别变化或移动距离足够时获取附近城市
                if (curZoom != centerResult.zoom || moveDistance >= 50) {
                    SearchUtil.getCityList(context, centerPos, object : SearchUtil.CallBack {
                        override fun onGetCities(cities: MutableList<String>?) {
                            centerResult.cities = cities
                            IKLog.i("地图_原生", "地图_原生 onGetCities cities=$cities")
                            mapHandler.onGetNearCities(centerResult) {}
                        }
                    })
                }

                // Updated only after the comparison above. Doing it earlier would make the zoom
                // test always equal.
                centerResult.zoom?.let {
                    curZoom = it
                }
                // Sends a fresh conversion, so onCameraIdle carries the camera's own target, not
                // the computed centre.
                mapHandler.onCameraIdle(cameraPosition.toCameraPosition()) {}
            }
        }
        mClusterRenderer!!.setMinClusterSize(1) //最小聚合数
        mClusterRenderer!!.setBuckets(intArrayOf(5, 10, 20, 50)) //各个区间的聚合数定制
        mClusterManager!!.renderer = mClusterRenderer
        mapView.map.setOnCameraChangeListener(mClusterManager)
        // Collects uids for every item in the tapped cluster, putting each item's subList uids
        // before its own. Only users carries data; the other fields are fixed at zero or empty.
        mClusterManager!!.setOnClusterClickListener { cluster ->
            val tempList = cluster.items
            IKLog.d("地图_原生", "地图_原生 点聚合 条目s点击 size=${tempList?.size}")
            val uids = mutableListOf<String>()
            tempList.forEach {
                if (it.subList != null && it.subList.isNotEmpty()) {
                    it.subList.forEach { option ->
                        uids.add(option.uid!!)
                    }
                }
                uids.add(it.uid)
            }
            mapHandler.onTapMarkers(
                    Pigeon.CameraPosition.Builder()
                            .setUsers(uids)
                            .setBearing(0.0)
                            .setTarget(Pigeon.LatLng())
                            .setTilt(0.0)
                            .setZoom(0.0)
                            .setCenterCity("")
                            .setCities(arrayListOf()).build()
            ) {}
            true
        }
        mClusterManager!!.setOnClusterItemClickListener { item ->
            IKLog.d("地图_原生", "地图_原生 点聚合 条目点击 uid=${item.uid}")
            mapHandler.onTapMarker(item.uid) {}
            true
        }

        // 设置缩放级别
        mapView.map.moveCamera(CameraUpdateFactory.zoomTo(10f))
    }

    /**
     * With no manager yet, the item is only recorded in mMarkers.
     */
    fun addMarker(item: MarkerClusterItem) {
        mMarkers[item.uid] = item
        mClusterManager?.addItem(item)
        mClusterManager?.cluster()
    }

    fun addMarkers(items: List<MarkerClusterItem>) {
        items.forEach {
            mMarkers[it.uid] = it
        }
        // Adds the whole batch, then calls cluster() once instead of once per item.
        mClusterManager?.addItems(items)
        mClusterManager?.cluster()
    }

    fun removeMarker(uid: String) {
        // An unknown uid returns early and leaves the manager untouched.
        val item = mMarkers.remove(uid) ?: return
        mClusterManager?.removeItem(item)
        mClusterManager?.cluster()
    }

}
