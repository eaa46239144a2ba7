/*
 * Resolves the web app URL from the wac_web_url config key.
 */
package im.whale.isd.main.ui.activity

import im.whale.isd.branch.BranchManager
import im.whale.isd.common.config.WIConfigCenter

private object WacWebUrlProvider : () -> String {
    override fun invoke(): String = WIConfigCenter.getString(
        "wac_web_url",
        BranchManager.getWacWebUrl()
            ?: "https://static.example/webapp/data/production/index.html#"
    )
}
