/*
 * Gathers user, language, permission and shop data from app-wide singletons and returns each as a
 * JSON string for Flutter. Every method ignores its MethodCall and reads the current state on each
 * call, so answers follow later logins or shop changes. Shop data comes from one of two sources
 * chosen by SpaceDataManager.enabled, and getShopInfo and getShopState make the same choice, so
 * their answers agree on the mode.
 */
package im.whale.isd.flutter.ffi.channel

import android.content.Context

import im.whale.isd.common.DataCenter
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.model.bean.LoginInfo
import im.whale.isd.common.model.bean.ShopBean
import im.whale.isd.flutter.ffi.FlutterFfiChannelManager
import im.whale.isd.i18n.I18nManager
import im.whale.isd.main.ui.activity.MainActivity
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.spaceData.SpaceDataManager
import im.whale.isd.spaceData.SpaceSelectedList

import io.flutter.plugin.common.MethodCall

import java.util.HashMap

import kotlin.LazyThreadSafetyMode

class UserInfoMethodChannel(context: Context) : FlutterFfiChannelManager(context) {

    // 使用 `lazy` 委托，保证线程安全和初始化时只获取一次
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolved from the Beans factory the first time getWhalePermissions runs, not when the
        // channel is constructed.
        Beans.factory().get(IBizPermission::class.java)
    }

    fun getUserInfo(methodCall: MethodCall): String {
        // With no user info the reply is "{}"; Gson also leaves out any field whose value is null.
        val userInfo: LoginInfo.User_info? = DataCenter.getInstance().loginInfo.user_info
        val data: HashMap<String, Any?>
        if (userInfo != null) {
            data = hashMapOf<String, Any?>(
                "userId" to userInfo.id,
                "avatar" to userInfo.avatar,
                "userName" to userInfo.user_name,
                "realName" to userInfo.real_name,
                "phone" to userInfo.phone,
                "companyId" to userInfo.company.id,
                "companyName" to userInfo.company.name,
                "companyLogo" to userInfo.company.logo,
                "roleId" to userInfo.role.id,
                "roleName" to userInfo.role.name,
                "isAdmin" to userInfo.role.is_admin
            )
        } else {
            data = hashMapOf<String, Any?>()
        }
        return gson.toJson(data)
    }

    fun getAppLanguage(methodCall: MethodCall): String {
        val userLanguage = MultiLanguages.getAppLanguage(context)
        // When no app language is set, language is null and Gson leaves it out, so only isChina is
        // sent.
        val data: MutableMap<String, Any?> = hashMapOf(
            "language" to userLanguage?.language,  // 判断 userLanguage 是否为空
            "isChina" to I18nManager.isChina()
        )
        return gson.toJson(data)
    }

    fun getWhalePermissions(methodCall: MethodCall): String {
        val data: MutableMap<String, Any?> = hashMapOf("permissions" to bizPermission.getAllPermissions())
        return gson.toJson(data)
    }

    fun getShopInfo(methodCall: MethodCall): String {
        var map: MutableMap<String, Any?>
        // Space mode: ids and models come from SpaceDataManager.selectedList; a null list gives
        // two empty arrays rather than an empty object.
        if (SpaceDataManager.enabled) {
            val ids = mutableListOf<String>()
            val selectedList = mutableListOf<SpaceSelectedList.SpaceInfo>();
            val list = SpaceDataManager.selectedList
            if (list != null) {
                // Ids and models are read separately from the list, so nothing here ties their
                // counts or order together.
                ids.addAll(list.allSelectedIds())
                val temp = list.allSelectedList
                if (temp != null) {
                    selectedList.addAll(temp)
                }
            }
            map = hashMapOf(
                    "selectedShopIds" to ids,
                    "selectedShopModels" to selectedList.map { info ->
                        mapOf(
                                "shopId" to info.shopId,
                                "shopName" to info.shopName,
                                "shopType" to info.shopType
                        )
                    }
            )
        } else {
            // Classic mode: the selected ids come from DataCenter, and a null id list gives "{}"
            // with neither key.
            val list = SpaceDataManager.allList
            val shopIds = DataCenter.getInstance().shopIds;
            map = if (shopIds == null) {
                hashMapOf<String, Any?>()
            } else {
                val selectedList = mutableListOf<ShopBean>()
                // Models are built only for shops found in allList, while selectedShopIds keeps
                // every stored id; for ids [a, b] with only a in allList, two ids and one model
                // are sent.
                val shopBeans = list.filter {
                    shopIds.contains(it.id)
                }.map {
                    ShopBean(it.id, it.shop_name, it.type)
                };
                selectedList.addAll(shopBeans)
                hashMapOf(
                        "selectedShopIds" to shopIds,
                        "selectedShopModels" to selectedList.map { bean ->
                            mapOf(
                                    "shopId" to bean.shopId,
                                    "shopName" to bean.shopName,
                                    "shopType" to bean.shopType
                            )
                        }
                )
            }
        }
        return gson.toJson(map)
    }

    fun getShopState(methodCall: MethodCall): String {
        // Reports the status from the same source that getShopInfo uses in each mode, as
        // {"status": ...}.
        val map = if (SpaceDataManager.enabled) {
            mapOf("status" to SpaceDataManager.requestSpaceDataStatus)
        } else {
            mapOf("status" to MainActivity.getSelectShopStatus)
        }
        return gson.toJson(map)
    }
}
