/*
 * Holds display settings for a web page (progress, swipe refresh, title, icon, cache tag and an
 * extras Bundle) and round-trips them through a Bundle. toBundle writes each setting under its Key
 * constant, and fromExtras reads them back. The cache tag can be set through setCacheTag only
 * once, until removeTag clears it.
 */
package im.whale.isd.web.api.web

import android.os.Bundle

class WebInitConfig {
    /**
     * 是否显示"加载进度"
     */
    var isShowProgress = false

    /**
     * 是否可以"刷新"
     */
    var isSwipeRefreshEnable = false

    /**
     * 自定义标题，特殊业务需求，默认为null
     */
    var customTitle: String? = null

    /**
     * url缓存的tag
     */
    internal var cachedTag: String? = null

    /**
     * 特殊业务需求指定 左上角Logo，res
     */
    var customIconRes: Int = 0

    /**
     * 特殊业务需求 指定 左上角图片 网络
     */
    var customIconUrl: String? = null

    /**
     * The extras Bundle is never null: it starts empty, putExtras merges into it, and fromExtras
     * replaces it only with a non-null Bundle.
     */
    internal var extras = Bundle()

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean(Key.KEY_IS_SHOW_PROGRESS, isShowProgress)
        bundle.putBoolean(Key.KEY_SWIPE_REFRESH_ENABLE, isSwipeRefreshEnable)
        bundle.putString(Key.KEY_CUSTOM_TITLE, customTitle)
        bundle.putString(Key.KEY_CACHED_TAG, cachedTag)
        bundle.putInt(Key.KEY_ICON_RES, customIconRes)
        bundle.putString(Key.KEY_ICON_URL, customIconUrl)
        bundle.putBundle(Key.KEY_WEB_EXTRAS, extras)
        return bundle
    }


    companion object {

        @JvmStatic
        fun fromExtras(bundle: Bundle?): WebInitConfig {
            // A null Bundle yields plain defaults, with swipe refresh off.
            if (bundle == null) {
                return WebInitConfig()
            }
            val config = WebInitConfig()
            config.isShowProgress = bundle.getBoolean(Key.KEY_IS_SHOW_PROGRESS, false)
            // A missing key yields true, unlike the field's own default of false. So any non-null
            // Bundle lacking this key turns refresh on.
            config.isSwipeRefreshEnable = bundle.getBoolean(Key.KEY_SWIPE_REFRESH_ENABLE, true)
            config.customTitle = bundle.getString(Key.KEY_CUSTOM_TITLE)
            config.customIconRes = bundle.getInt(Key.KEY_ICON_RES)
            config.customIconUrl = bundle.getString(Key.KEY_ICON_URL)
            config.cachedTag = bundle.getString(Key.KEY_CACHED_TAG)
            // A missing nested Bundle becomes an empty one, which keeps extras non-null.
            config.extras = bundle.getBundle(Key.KEY_WEB_EXTRAS) ?: Bundle()
            return config
        }


        @JvmStatic
        fun getDefault(title: String?, tag: String?=null): WebInitConfig {
            val defaultConfig = WebInitConfig()
            defaultConfig.customTitle = title
            // Assigning the field directly bypasses the set-once check in setCacheTag.
            defaultConfig.cachedTag = tag
            return defaultConfig
        }

    }


    fun setCacheTag(tag: String?) {
        //只限制设置一次
        if (!cachedTag.isNullOrEmpty()) {
            return
        }
        // A null or empty tag is ignored, so this method never clears an existing tag.
        if (tag.isNullOrEmpty()) {
            return
        }
        cachedTag = tag
    }

    fun removeTag() {
        cachedTag = null
    }


    fun putExtras(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        // putAll overwrites entries whose keys already exist and keeps all other entries.
        extras.putAll(bundle)
    }

    fun getExtras(): Bundle {
        // This returns the live Bundle, so changes made by the caller alter this config and
        // whatever toBundle writes later.
        return extras
    }


    object Key {
        const val KEY_IS_SHOW_PROGRESS = "is_show_progress"
        const val KEY_SWIPE_REFRESH_ENABLE = "is_swipe_refresh_enable"
        const val KEY_CUSTOM_TITLE = "web_custom_title"
        const val KEY_CACHED_TAG = "web_cached_tag"
        const val KEY_ICON_RES = "web_custom_icon_res"
        const val KEY_ICON_URL = "web_custom_icon_url"
        const val KEY_WEB_EXTRAS = "web_cached_extras"
    }

}
