package im.whale.isd.common.ext

import im.whale.isd.common.model.bean.LoginInfo
import im.whale.isd.flutter.method_channel.model.FlutterData

/**
 * Copies fields one to one, flattening company into company_id and company_name for the Flutter
 * side.
 */
fun LoginInfo.User_info.asFlutterUserInfo(): FlutterData.FlutterUserInfo {
    return FlutterData.FlutterUserInfo(
        id = id,
        avatar = avatar,
        user_name = user_name,
        real_name = real_name,
        phone = phone,
        company_id = company.id,
        company_name = company.name,
    )
}
