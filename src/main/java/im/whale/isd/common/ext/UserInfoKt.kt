package im.whale.isd.common.ext

import im.whale.isd.common.model.bean.LoginInfo
import im.whale.isd.flutter.method_channel.model.FlutterData

/**
 * Copies fields one to one, flattening company into companyId and companyName for the Flutter
 * side.
 */
fun LoginInfo.User_info.asFlutterUserInfo(): FlutterData.FlutterUserInfo {
    return FlutterData.FlutterUserInfo(
        userId = id,
        avatar = avatar,
        userName = user_name,
        realName = real_name,
        phone = phone,
        companyId = company.id,
        companyName = company.name,
    )
}
