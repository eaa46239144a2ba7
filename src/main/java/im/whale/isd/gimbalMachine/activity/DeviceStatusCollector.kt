/*
 * Applies each emitted device-status response to the activity, reading only the first list entry;
 * an empty or missing list leaves the activity unchanged.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformResponse
import im.whale.isd.gimbalMachine.fragment.camera.CameraDetailFragment
import kotlinx.coroutines.flow.FlowCollector

class DeviceStatusCollector(private val activity: CameraDetailActivity) : FlowCollector<DeviceStatusInPlatformResponse> {
    override suspend fun emit(value: DeviceStatusInPlatformResponse) {
        if(value.list?.getOrNull(0)!=null){
            value.list?.getOrNull(0)?.let {
                // Only dvc_status 1 sets isOnline true; the first fragment is then refreshed, but
                // only if it is a CameraDetailFragment.
                activity.isOnline=it.dvc_status==1
                (activity.fragments[0] as? CameraDetailFragment)?.updateOnlineStatus(activity.isOnline)
            }

        }

    }
}
