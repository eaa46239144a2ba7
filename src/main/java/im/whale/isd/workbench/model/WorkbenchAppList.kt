/*
 * Wraps both app lists from the workbench response; either is null when its JSON key is absent.
 */
package im.whale.isd.workbench.model

import com.google.gson.annotations.SerializedName

class WorkbenchAppList(
    @SerializedName("workbench_apps")
    val workbenchApps: List<AppUrl>?, @SerializedName("bottom_navigation_apps")
    val bottomNavigationApps: List<AppUrl>?
)
