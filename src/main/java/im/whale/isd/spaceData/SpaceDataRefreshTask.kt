/*
 * On each timer tick, starts a full space list request only if a user is logged in, no request is
 * running, and the last request is ten minutes old.
 */
package im.whale.isd.spaceData

import im.whale.isd.common.DataCenter
import java.util.TimerTask

/**
 * 定时刷新空间列表数据异步任务
 * 距离上次查询空间列表超过600000ms(十分钟)才会重新请求
 */
internal class SpaceDataRefreshTask : TimerTask() {
    override fun run() {
        // If the last request was 9 minutes ago, 540000 is below 600000, so the tick returns.
        if (DataCenter.getInstance().loginInfo == null // 如果没有登录，不需要查询
            || SpaceDataManager.requestSpaceDataStatus == 2 // 如果正在更新，稍后再试
            || (System.currentTimeMillis() - SpaceDataManager.requestAllSpaceDataTime < 600000L) // 距离上次查询空间列表不到10分钟不需要重复查询
        ) {
            return
        }
        SpaceDataManager.requestAllSpaceData(null)
    }

}
