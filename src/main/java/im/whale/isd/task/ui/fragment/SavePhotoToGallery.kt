/*
 * Saves a bitmap to the gallery through PhotoUtils; requireContext throws when the fragment is
 * detached.
 */
package im.whale.isd.task.ui.fragment

import android.graphics.Bitmap
import im.whale.isd.common.utils.PhotoUtils

fun VideoInspectionSingleScreenFragment.savePhotoToGallery(bitmap: Bitmap) {
    PhotoUtils.saveBitmap2Gallery(requireContext(), bitmap)
}
