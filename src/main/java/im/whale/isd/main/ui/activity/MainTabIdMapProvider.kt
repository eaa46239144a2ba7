package im.whale.isd.main.ui.activity

import im.whale.isd.R

// Maps each main tab to its bottom navigation menu item id.
internal val MainTabIdMapProvider: () -> Map<MainActivity.MainTabEnum, Int> = {
    mapOf(
        MainActivity.MainTabEnum.StoreOverviewTab to R.id.item_store_overview,
        MainActivity.MainTabEnum.VideoShopTab to R.id.item_video_shop,
        MainActivity.MainTabEnum.TaskTab to R.id.item_task,
        MainActivity.MainTabEnum.WorkbenchTab to R.id.item_workbench
    )
}
