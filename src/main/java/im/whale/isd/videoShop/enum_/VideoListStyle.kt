package im.whale.isd.videoShop.enum_

/**
 * description ： 视频 列表 样式枚举
 */
enum class VideoListStyle(val type: Int) {
    /**
     * Each style is identified by its type value, 1 or 2.
     */
    Linear(1),// 线性
    Grid(2)   // 九宫格
}
