/*
 * Reads the maximum web float window count from config, defaulting to 5.
 */
package im.whale.isd.main.ui.activity

import im.whale.isd.common.config.WIConfigCenter

private object WebFloatWindowMaxSizeProvider : () -> Int {
    override fun invoke(): Int = WIConfigCenter.getInt("web_float_window_max_count", 5)
}
