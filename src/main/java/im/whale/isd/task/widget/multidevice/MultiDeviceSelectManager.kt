/*
 * Declares an empty ViewModel with no state or behaviour for device selection.
 */
package im.whale.isd.task.widget.multidevice

import androidx.lifecycle.ViewModel

class MultiDeviceSelectManager : ViewModel()
