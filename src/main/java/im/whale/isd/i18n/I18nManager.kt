/*
 * Sets up the map service and fetches update info from the server, which drives either an in-app
 * update dialog or a hotfix patch download. initMap registers a lazily created AMapHolder as
 * IMapHolder in Beans, exposes it to Koin, then records AMap privacy consent. loadUpdateConfig and
 * loadPatchInfo each send their own getUpdateInfo request with the analytics anonymous id. The
 * first hands the result to loadUpdateDialogInfo, which applies a per-version skip window and a
 * remote switch before showing UpdateDialog on the main thread.
 */
package im.whale.isd.i18n

import android.content.Context

import androidx.lifecycle.LifecycleCoroutineScope

import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapsInitializer
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.TimeUtil
import com.tellalor.base.utils.ToastUtil

import im.whale.analytics.sdk.WhaleDataAPI
import im.whale.hotfix.WhaleHotfix
import im.whale.isd.R
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.beans.InstanceProvider
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.i18n.map.IMapHolder
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.i18n.impl.AMapHolder
import im.whale.isd.update.api.UpdateApiImpl
import im.whale.isd.update.bean.UpdateInfo
import im.whale.update.UpdateDialog
import im.whale.update.UpdateDialogCallback
import im.whale.update.UpdateUtils
import im.whale.update.bean.UpdateBean

import kotlin.jvm.JvmStatic
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

class I18nManager {

    companion object {
        private var isChina = true // 是否为中国区域
        /**
         * Internal, so other code in the module can read it; it is written through
         * setPatchRestartOnScreenOff.
         */
        internal var restartOnScreenOff = false

        @JvmStatic
        fun initMap(context: Context) {
            // The provider caches one instance. get returns the cached holder or creates one on
            // the first call, while create always builds a new AMapHolder and replaces the cached
            // one.
            Beans.factory().registerProvider(IMapHolder::class.java, object : InstanceProvider<IMapHolder> {
                private var instance: IMapHolder? = null

                override fun get(): IMapHolder {
                    return instance ?: create()
                }

                override fun create(): IMapHolder {
                    val map = AMapHolder()
                    instance = map
                    return map
                }

            })
            // Each Koin resolve asks Beans again, so Koin keeps no holder of its own.
            loadKoinModules(module { factory { Beans.factory().get(IMapHolder::class.java) } })

            val appContext = context.applicationContext
            // Marks the privacy notice as shown and agreed. The application context is passed so
            // that no activity is held by the SDK.
            AMapLocationClient.updatePrivacyShow(appContext, true, true)
            AMapLocationClient.updatePrivacyAgree(appContext, true)
            // The served map SDK (3dmap 8.0.0) predates MapsInitializer's privacy calls; the
            // location client's above are the ones it has.
        }

        @JvmStatic
        fun isChina(): Boolean {
            return isChina
        }

        /**
         * 请求更新配置信息
         */
        @JvmStatic
        fun loadUpdateConfig(context: Context, lifecycleScope: LifecycleCoroutineScope, isActive: Boolean = false) {
            val updateApi = UpdateApiImpl.observe(lifecycleScope)
            val anonymousId = WhaleDataAPI.sharedInstance().anonymousId
            // isActive means the user asked for the check. It is passed on as enforceCheckUpdate,
            // which bypasses the skip window and the use_update_dialog switch, and turns a
            // no-update result into a toast.
            updateApi.getUpdateInfo(anonymousId, "Android") {
                loadUpdateDialogInfo(context, it.data, isActive)
            }
        }

        /**
         * 检查更新，显示更新弹窗
         * @param enforceCheckUpdate 是否直接检查更新
         */
        private fun loadUpdateDialogInfo(
            context: Context,
            updateInfo: UpdateInfo,
            enforceCheckUpdate: Boolean = false
        ) {
            val versionCode = updateInfo.versionCode
            val minUpgradeVersionCode = updateInfo.minUpgradeVersionCode
            val versionName = updateInfo.versionName
            val content = updateInfo.content
            val downloadUrl = updateInfo.url

            val updateBean = UpdateBean(
                content,
                downloadUrl,
                versionCode,
                versionName,
                versionCode,
                minUpgradeVersionCode
            )

            // 非主动检查更新，判断弹窗的跳过的有效期，在有效期内不弹窗
            if (!enforceCheckUpdate) {
                // The key is skip_version_code followed by the version code, for example
                // skip_version_code120, and matches the key written in clickSkipButton. A skip
                // therefore silences only that version, and a newer version can prompt at once.
                val skipUpdate = SpUtils.getBoolean("${"skip_version_code"}${updateInfo.versionCode}")
                if (skipUpdate) {
                    // A single skip time is shared by all versions and is rewritten on every skip,
                    // so skipping one version also restarts the window for an earlier skipped one.
                    val lastSkipUpdateTime = SpUtils.getLong("skip_version_time", 0)
                    val skipValidTime = WIConfigCenter.getInt("update_dialog_show_interval", 3)
                    // With the default of 3 days, a skip made 2 days ago returns here, while one
                    // made 4 days ago falls through and may prompt again. A missing time reads as
                    // 0, so the difference is huge and nothing is suppressed.
                    if (System.currentTimeMillis() - lastSkipUpdateTime < skipValidTime * TimeUtil.ONE_DAY) {
                        // 还在有效期内，不检查更新
                        return
                    }
                }
            }

            // The use_update_dialog switch can turn off passive prompts remotely; a user-started
            // check ignores it.
            if (enforceCheckUpdate || WIConfigCenter.getBoolean("use_update_dialog", true)) {
                // 检查更新
                val checkResult = UpdateUtils.checkUpdate(context, updateBean)
                // Enforcement applies only to passive checks where updateStatus is 2 after
                // checkUpdate, so a user-started check never marks the dialog as enforced.
                if (checkResult) {
                    // 是否强制更新
                    val isEnforceUpgrade = !enforceCheckUpdate &&
                            UpdateUtils.updateStatus == 2

                    // The dialog is built and shown on the main looper through the main handler,
                    // whatever thread delivered the update info.
                    HandlerUtils.getMainHandler().post {
                        val dialog = UpdateDialog(
                            context,
                            updateBean,
                            object : UpdateDialogCallback {
                                override fun downloadComplete() {
                                    AnalyticsHelper.trackEvent("app_update_complete")
                                }

                                override fun clickUpdateButton() {
                                    val params: MutableMap<String, String> = HashMap()
                                    // Uses type 2 for enforced and 1 otherwise, the same values as
                                    // the app_update_show event.
                                    params["type"] = if (isEnforceUpgrade) "2" else "1"
                                    AnalyticsHelper.trackEvent("app_update_click", params)
                                }

                                override fun clickDownloadPop() {
                                }

                                override fun clickSkipButton() {
                                    // Writes the time and the per-version flag that the skip check
                                    // above reads.
                                    SpUtils.saveLong("skip_version_time", System.currentTimeMillis())
                                    SpUtils.saveBoolean("skip_version_code${updateInfo.versionCode}", true)
                                    // 记录点击知道了
                                    AnalyticsHelper.trackEvent("app_update_click_skip")
                                }

                                override fun onDialogDismiss() {
                                }

                                override fun onInstallApk() {
                                    // This flag is written before install; nothing in this file
                                    // reads it.
                                    SpUtils.saveBoolean("is_from_update_dialog", true)
                                    // 自动安装
                                    AnalyticsHelper.trackEvent("app_update_install_apk")
                                }
                            }
                        )
                        // 记录展示
                        AnalyticsHelper.trackEvent("app_update_show", mapOf("type" to if (isEnforceUpgrade) "2" else "1"))
                        // Version name, content and the enforce flag are set after construction
                        // and before show.
                        dialog.setVersionName(updateInfo.versionName)
                        dialog.setContent(updateInfo.content)
                        dialog.setIsEnforce(isEnforceUpgrade)
                        dialog.show()
                    }
                } else {
                    // When no update is found, only a user-started check gives feedback; a passive
                    // check stays silent.
                    if (enforceCheckUpdate) {
                        ToastUtil.toastMsg(context.getString(R.string.is_latest_version))
                    }
                }
            }
        }

        /**
         * 请求补丁信息
         */
        @JvmStatic
        fun loadPatchInfo(context: Context, lifecycleScope: LifecycleCoroutineScope) {
            val updateApi = UpdateApiImpl.observe(lifecycleScope)
            val anonymousId = WhaleDataAPI.sharedInstance().anonymousId
            // Sends a separate getUpdateInfo request and uses only its patch fields, passing the
            // patch url, version name and id to WhaleHotfix.
            updateApi.getUpdateInfo(anonymousId, "Android") {
                WhaleHotfix.checkAndDownloadPatch(
                    context,
                    it.data.patchUrl,
                    it.data.patchVersionName,
                    it.data.patchId
                )
            }
        }

        /**
         * Only stores the flag; nothing in this file reads restartOnScreenOff.
         */
        fun setPatchRestartOnScreenOff(restartOnScreenOff: Boolean) {
            this.restartOnScreenOff = restartOnScreenOff
        }
    }
}
