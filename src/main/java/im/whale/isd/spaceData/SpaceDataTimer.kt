/*
 * Schedules SpaceDataRefreshTask on a new Timer, first after 1 ms, then every 60000 ms.
 */
package im.whale.isd.spaceData

import java.util.Timer

/**
 * 启动每分钟检查一次是否需要刷新列表数据的定时任务
 */
internal fun startSpaceDataTimer() {
    Timer().schedule(SpaceDataRefreshTask(), 1L, 60000L) // 开启每分钟检查一次的定时任务
}
