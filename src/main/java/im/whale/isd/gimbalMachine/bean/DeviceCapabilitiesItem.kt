package im.whale.isd.gimbalMachine.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 能力集权限项数据实体类
 * @property capabilitiesType 能力类型
 * @property capabilitiesDescription 能力描述
 * @property isLocked 是否被锁定
 */
@Parcelize
data class DeviceCapabilitiesItem(
    var capabilitiesType: String = "",
    var capabilitiesDescription: String = "",
    var isLocked: Boolean = false
) : Parcelable
