/*
 * Forwards current-image index changes to a collector holding this activity.
 */
package im.whale.isd.common.ui.activity

/**
 * 收集当前图片的索引的变更
 */
internal suspend inline fun ImgBrowserSelectActivity.collectCurImgIndex() {
    viewModel.curImgIndex.collect(CurImgIndexCollector(this))
}
