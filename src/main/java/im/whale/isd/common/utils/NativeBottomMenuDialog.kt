/*
 * Shows a bottom sheet with a title, an optional header icon and a grid of tappable menu entries.
 * openMenus packs the title, icon and menu list into the fragment's arguments, stores the click
 * listener in a field and shows the sheet. onViewCreated reads those arguments back, loads the
 * header icon with Glide and builds one view per menu through createItem. Tapping an entry passes
 * its WebActionMenu to the listener and closes the sheet. The listener is never written into the
 * arguments, and onDestroy sets it back to null.
 */
package im.whale.isd.common.utils

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.gridlayout.widget.GridLayout

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import im.whale.isd.R
import im.whale.isd.web.impl.menu.MenuItemClickListener
import im.whale.isd.web.impl.menu.WebActionMenu

import java.util.ArrayList

class NativeBottomMenuDialog : BottomSheetDialogFragment() {
    /**
     * Set only by openMenus. If it is null, taps still close the sheet but nobody is notified.
     */
    private var menuItemClickListener: MenuItemClickListener? = null

    private var titleTv: TextView? = null
    private var iconImg: ImageView? = null
    private var menuGridLayout: GridLayout? = null
    private var cancelText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the dialog is built, so the WebBottomSheet style is applied to
        // it.
        setStyle(STYLE_NORMAL, R.style.WebBottomSheet)
    }

    override fun onDestroy() {
        super.onDestroy()
        menuItemClickListener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.whale_native_frag_bottom_sheet_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 底部菜单 view
        titleTv = view.findViewById(R.id.whale_web_bottom_menus_title)
        iconImg = view.findViewById(R.id.whale_web_bottom_menus_icon)
        menuGridLayout = view.findViewById(R.id.whale_web_bottom_menus_grid_layout)
        cancelText = view.findViewById(R.id.whale_web_bottom_menus_cancel)

        arguments?.run {
            val title = getString(EXT_TITLE)
            val iconUrl = getString(EXT_ICON_URL)
            // getInt returns 0 when the key is missing, so a null iconRes passed to openMenus ends
            // up in the GONE branch below.
            val iconRes = getInt(EXT_ICON_RES)
            val menus = getParcelableArrayList<WebActionMenu>(EXT_MENUS)

            // ---------- title & icon start ---------
            titleTv?.text = title
            // A non-empty icon URL takes priority over a resource id, and the icon is hidden only
            // when neither is usable.
            if (iconUrl?.isNotEmpty() == true) {
                iconImg?.visibility = View.VISIBLE
                iconImg?.let { Glide.with(this@NativeBottomMenuDialog).load(iconUrl).into(it) }
            } else {
                if (iconRes != 0) {
                    iconImg?.visibility = View.VISIBLE
                    iconImg?.let {
                        Glide.with(this@NativeBottomMenuDialog).load(iconRes).into(it)
                    }
                } else {
                    iconImg?.visibility = View.GONE
                }
            }
            // ---------- title & icon end ---------

            if (menuGridLayout?.childCount ?: 0 > 0) {
                menuGridLayout?.removeAllViews()
            }

            val dm = resources.displayMetrics
            // Reserves 20dp and splits the rest of the screen width into four columns. For
            // example, 1080 px wide at density 3 gives (1080 - 60) / 4 = 255 px per item.
            val columnMaxWidth = (dm.widthPixels - getDp2px(20)) / 4

            menus?.forEach {
                val itemView = createItem(it, columnMaxWidth)
                menuGridLayout?.addView(itemView)
            }
        }

        cancelText?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Builds a fixed-width vertical cell with a 48dp icon above a 12sp label.
     */
    private fun createItem(menuItem: WebActionMenu, itemMaxWidth: Int): View {
        val itemRootLayout = LinearLayout(context)
        itemRootLayout.gravity = Gravity.CENTER
        itemRootLayout.orientation = LinearLayout.VERTICAL
        itemRootLayout.setPadding(0, getDp2px(14), 0, 0)
        itemRootLayout.layoutParams = ViewGroup.LayoutParams(itemMaxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        // icon
        val iconView = ImageView(context)
        val iconLp = ViewGroup.MarginLayoutParams(getDp2px(48), getDp2px(48))
        iconLp.setMargins(0, 0, 0, getDp2px(6))
        iconView.layoutParams = iconLp
        // Uses the same priority as the header: URL first, then a positive resource id. Otherwise
        // the icon is set to GONE, so the label moves up. Failed loads show the default app icon
        // instead.
        if (menuItem.icon?.isNotEmpty() == true) {
            Glide.with(this)
                .load(menuItem.icon)
                .error(R.mipmap.whale_web_ic_default_app_icon)
                .into(iconView)
        } else {
            if (menuItem.iconRes != null) {
                if (menuItem.iconRes!! > 0) {
                    Glide.with(this)
                        .load(menuItem.iconRes)
                        .error(R.mipmap.whale_web_ic_default_app_icon)
                        .into(iconView)
                } else {
                    iconView.visibility = View.GONE
                }
            } else {
                iconView.visibility = View.GONE
            }
        }

        // text
        val titleTv = TextView(context)
        titleTv.textSize = 12f
        titleTv.gravity = Gravity.CENTER_HORIZONTAL
        titleTv.setTextColor(Color.parseColor("#A6000000"))
        val tvLp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tvLp.setMargins(getDp2px(5), 0, getDp2px(5), 0)
        titleTv.layoutParams = tvLp
        titleTv.text = menuItem.title

        // root
        itemRootLayout.addView(iconView)
        itemRootLayout.addView(titleTv)

        // The listener runs before the sheet is dismissed. dismissAllowingStateLoss lets the sheet
        // close even after the host has saved its state.
        itemRootLayout.setOnClickListener {
            menuItemClickListener?.onMenuClick(menuItem)
            dismissAllowingStateLoss()
        }
        return itemRootLayout
    }

    /**
     * Uses the system density rather than the fragment's context and truncates the result. For
     * example, 14dp at density 2.75 is 38.5, which becomes 38 px.
     */
    private fun getDp2px(dp: Int): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dp * scale).toInt()
    }

    companion object {
        private const val EXT_TITLE = "ext_title"
        private const val EXT_ICON_URL = "ext_icon_url"
        private const val EXT_ICON_RES = "ext_icon_res"
        private const val EXT_MENUS = "ext_menus"

        private const val FRAG_TAG = "whale_web_menus"

        @JvmStatic
        fun openMenus(
            activity: AppCompatActivity,
            title: String?,
            iconUrl: String?,
            iconRes: Int?,
            menus: ArrayList<WebActionMenu>?,
            listener: MenuItemClickListener?
        ) {
            // Returns without showing anything when the title or the menu list is null or empty,
            // so the sheet always has a header and at least one entry.
            if (title.isNullOrEmpty() || menus.isNullOrEmpty()) {
                return
            }
            val menuDialog = NativeBottomMenuDialog()
            val bundle = Bundle()
            bundle.putString(EXT_TITLE, title)
            bundle.putString(EXT_ICON_URL, iconUrl)
            // The key is stored only when iconRes is non-null, and a missing key reads back as 0
            // in onViewCreated.
            if (iconRes != null) {
                bundle.putInt(EXT_ICON_RES, iconRes)
            }
            bundle.putParcelableArrayList(EXT_MENUS, menus)
            menuDialog.arguments = bundle
            // Assigned directly to the new instance because a listener cannot travel in the
            // Bundle.
            menuDialog.menuItemClickListener = listener

            menuDialog.show(activity.supportFragmentManager, FRAG_TAG)
        }
    }
}
