/*
 * Glide target that sets each loaded drawable as the given menu item's icon; clearing the load
 * leaves the current icon unchanged.
 */
package im.whale.isd.main.ui.activity

import android.graphics.drawable.Drawable
import android.view.MenuItem

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class MenuIconTarget(private val menuItem: MenuItem) :
    CustomTarget<Drawable>() {
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        menuItem.icon = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
