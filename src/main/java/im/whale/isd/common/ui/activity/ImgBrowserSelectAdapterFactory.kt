/*
 * Hands out a new FeedbackImgBrowserListAdapter on every call, wherever a no-argument function
 * returning that adapter is expected.
 */
package im.whale.isd.common.ui.activity

import im.whale.isd.mine.adapter.FeedbackImgBrowserListAdapter

/**
 * 单例工厂，每次调用都创建一个新的 FeedbackImgBrowserListAdapter
 */
internal object ImgBrowserSelectAdapterFactory: () -> FeedbackImgBrowserListAdapter {
    override fun invoke(): FeedbackImgBrowserListAdapter = FeedbackImgBrowserListAdapter()
}
