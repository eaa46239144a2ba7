/*
 * Saves a bitmap to the device gallery through PhotoUtils, using the fragment's context.
 */
package im.whale.isd.task.ui.fragment

import android.graphics.Bitmap
import im.whale.isd.common.utils.PhotoUtils

internal fun VideoInspectionWirelessConnection2Fragment.saveCaptureToGallery(bitmap: Bitmap) {
    PhotoUtils.saveBitmap2Gallery(requireContext(), bitmap)
}
