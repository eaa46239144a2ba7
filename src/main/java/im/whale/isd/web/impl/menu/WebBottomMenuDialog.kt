/*
 * Shows web menu entries as a bottom sheet grid with an optional header title and icon and a
 * cancel button. openMenus packs the title, icon URL and menu list into fragment arguments,
 * attaches the click listener directly to the instance and shows it. onViewCreated later reads the
 * arguments back and builds one tile per entry. Tapping a tile forwards its entry to the listener
 * and dismisses the sheet.
 */
package im.whale.isd.web.impl.menu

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
import im.whale.isd.web.R

class WebBottomMenuDialog : BottomSheetDialogFragment() {
    private var titleTv: TextView? = null
    private var iconImg: ImageView? = null
    private var menuGridLayout: GridLayout? = null
    private var cancelText: TextView? = null

    /**
     * Held as a plain field rather than in the arguments; onDestroy clears it so the sheet stops
     * referencing the caller.
     */
    private var menuItemClickListener: MenuItemClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.WebBottomSheet)
    }

    override fun onDestroy() {
        super.onDestroy()
        menuItemClickListener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.whale_web_frag_bottom_sheet_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleTv = view.findViewById(R.id.whale_web_bottom_menus_title)
        iconImg = view.findViewById(R.id.whale_web_bottom_menus_icon)
        menuGridLayout = view.findViewById(R.id.whale_web_bottom_menus_grid_layout)
        cancelText = view.findViewById(R.id.whale_web_bottom_menus_cancel)

        // Only openMenus sets the arguments; without them the header stays empty and no tiles are
        // built, leaving just the cancel button.
        val args = this.arguments
        if (args != null) {
            val title = args.getString(EXT_TITLE)
            val iconUrl = args.getString(EXT_ICON_URL)
            val menus = args.getParcelableArrayList<WebActionMenu>(EXT_MENUS)
            titleTv?.text = title
            // A null or empty URL hides the header icon instead of leaving an empty slot.
            if (iconUrl.isNullOrEmpty()) {
                iconImg?.visibility = View.GONE
            } else {
                iconImg?.visibility = View.VISIBLE
                iconImg?.let {
                    Glide.with(this).load(iconUrl).into(it)
                }
            }
            // 清楚原有的view
            if ((menuGridLayout?.childCount ?: 0) > 0) {
                menuGridLayout?.removeAllViews()
            }

            // Four tiles per row across the screen width minus 20dp, e.g. 1080px wide at density 3
            // gives (1080 - 60) / 4 = 255px per tile; the width comes from the fragment's
            // resources while the dp value uses the system density.
            val itemWidth = (resources.displayMetrics.widthPixels - getDp2px(20)) / 4
            menus?.forEach {
                menuGridLayout?.addView(createItem(it, itemWidth))
            }
        }
        cancelText?.setOnClickListener { dismiss() }
    }

    private fun createItem(menu: WebActionMenu, itemWidth: Int): View {
        val layout = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            setPadding(0, getDp2px(14), 0, 0)
            layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val iconImg = ImageView(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(getDp2px(48), getDp2px(48)).apply {
                setMargins(0, 0, 0, getDp2px(6))
            }
        }

        // A remote icon URL takes precedence over iconRes; if either fails to load, the default
        // app icon is shown, and with neither the icon view is hidden so only the title shows.
        if (menu.icon.isNullOrEmpty().not()) {
            Glide.with(this).load(menu.icon)
                .error(R.mipmap.whale_web_ic_default_app_icon)
                .into(iconImg)
        } else {
            // Null or non-positive resource ids count as no icon.
            if ((menu.iconRes ?: 0) > 0) {
                Glide.with(this).load(menu.iconRes)
                    .error(R.mipmap.whale_web_ic_default_app_icon)
                    .into(iconImg)
            } else {
                iconImg.visibility = View.GONE
            }
        }

        val titleTv = TextView(context).apply {
            textSize = 12f
            gravity = Gravity.CENTER_HORIZONTAL
            setTextColor(Color.parseColor("#A6000000"))
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(getDp2px(5), 0, getDp2px(5), 0)
            }
            text = menu.title
        }
        layout.addView(iconImg)
        layout.addView(titleTv)
        // The listener runs before the dismiss; dismissAllowingStateLoss lets the tap close the
        // sheet even after the activity has saved its state.
        layout.setOnClickListener {
            menuItemClickListener?.onMenuClick(menu)
            this.dismissAllowingStateLoss()
        }
        return layout
    }

    /**
     * Converts dp to pixels with the system display density and truncates, e.g. 14dp at density
     * 2.75 is 38.5, giving 38px.
     */
    private fun getDp2px(value: Int) =
        (value * Resources.getSystem().displayMetrics.density).toInt()


    companion object {
        private const val FRAG_TAG = "whale_web_menus"

        private const val EXT_TITLE = "ext_title"
        private const val EXT_ICON_URL = "ext_icon_url"
        private const val EXT_MENUS = "ext_menus"

        @JvmStatic
        fun openMenus(
            activity: AppCompatActivity,
            title: String?,
            iconUrl: String?,
            iconRes: Int?,
            menus: ArrayList<WebActionMenu>?,
            listener: MenuItemClickListener?
        ) {
            // A null or empty menu list shows no sheet at all.
            if (menus.isNullOrEmpty()) return
            val dialog = WebBottomMenuDialog()
            dialog.arguments = Bundle().apply {
                putString(EXT_TITLE, title)
                putString(EXT_ICON_URL, iconUrl)
                putParcelableArrayList(EXT_MENUS, menus)
            }
            // Set on the instance and not stored in the bundle, so a sheet the system recreates
            // has no listener and its tiles only dismiss it.
            dialog.menuItemClickListener = listener
            dialog.show(activity.supportFragmentManager, FRAG_TAG)
        }

    }
}
