package im.whale.isd.common.track.page

/**
 * Receives a page's render stages.
 */
interface IPageRenderTracker<T> {
    fun onPageCreated(page: T)
    fun onDataLoaded(page: T)
    fun onDataRendered(page: T)
}
