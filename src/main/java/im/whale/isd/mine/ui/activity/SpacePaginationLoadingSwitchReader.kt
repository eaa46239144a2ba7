/*
 * Reads the space_pagination_loading_switch flag from WIConfigCenter, passing false as the
 * default.
 */
package im.whale.isd.mine.ui.activity

import im.whale.isd.common.config.WIConfigCenter

internal object SpacePaginationLoadingSwitchReader : Function0<Boolean> {
    override fun invoke(): Boolean = WIConfigCenter.getBoolean("space_pagination_loading_switch", false)
}
