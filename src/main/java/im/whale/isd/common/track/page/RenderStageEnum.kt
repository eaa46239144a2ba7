package im.whale.isd.common.track.page

/**
 * The render stages of a page, in the order they happen.
 */
enum class RenderStageEnum(val stageKey: String, val stageIndex: Int) {
    PageCreate("page_create", 1),
    DataLoading("data_loading", 2),
    DataRender("data_render", 3)
}
