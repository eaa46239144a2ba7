/*
 * Hosts the map inside a Fragment. It gets an IMapHolder from the Beans factory and forwards the
 * fragment lifecycle to it. onCreateView attaches the map view into the binding's container,
 * filling its width and height. Callers use mapView to run code against IMapViewHolder; blocks
 * sent before onViewCreated are queued and replayed once the view exists.
 */
package im.whale.isd.common.i18n.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.databinding.FragmentMapviewBinding

class MapFragment : Fragment() {

    private val mapHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Beans.factory().get(IMapHolder::class.java) }
    private lateinit var binding: FragmentMapviewBinding

    /**
     * Blocks queued by mapView while the view is not ready; they are run in order and cleared in
     * onViewCreated.
     */
    private val todoBlock = mutableListOf<(IMapViewHolder) -> Unit>()
    private var isViewReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isViewReady = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMapviewBinding.inflate(inflater, container, false)

        mapHolder.onParentCreate(requireActivity(), savedInstanceState)
        mapHolder.addMapViewToLayout(binding.webContainer, FrameLayout.LayoutParams(-1, -1))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewReady = true
        for (block in todoBlock) {
            // If getMapView returns null, each queued block is silently dropped.
            mapHolder.getMapView()?.run(block)
        }
        todoBlock.clear()
    }

    /**
     * Runs the block at once when the view is ready, otherwise defers it; nothing is run if the
     * holder has no map view.
     */
    fun mapView(block: IMapViewHolder.() -> Unit) {
        if (isViewReady) {
            mapHolder.getMapView()?.run(block)
            return
        }
        todoBlock.add(block)
    }

    override fun onResume() {
        super.onResume()
        mapHolder.onParentResume(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        mapHolder.onParentPause(requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Location updates are stopped before the holder is told the parent is destroyed.
        mapView {
            stopLocation()
        }
        mapHolder.onParentDestroy(requireActivity())
        super.onDestroyView()
    }
}
