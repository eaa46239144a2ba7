/*
 * Lets the user choose the app language and restarts the app in that locale once the user
 * confirms. Three built-in languages show at once, marked against the saved "lang" preference or
 * the system tag. init then asks LoginEngine for the server list, and the result comes back later
 * as a UI event to handleUIEvent. On success that list replaces the rows, and on failure the
 * built-in rows come back. Listeners are added in onStart and removed in onStop, and tapping a row
 * opens a reused confirm dialog that saves the choice and restarts.
 */
package im.whale.isd.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.SpUtils
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentChangeLanguageBinding
import im.whale.isd.login.engine.LoginEngine
import im.whale.isd.login.ui.SplashActivity
import im.whale.isd.newlogin.data.response.LangResponse
import im.whale.isd.login.base.widget.setVisibility

/**
 * 切换语言
 */
@WhalePage(
    pageName = "select_language/select_region"
)
class SwitchLanguageActivity : BActivity<FragmentChangeLanguageBinding>(), UIEventListener {

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SwitchLanguageActivity::class.java))
        }
    }

    /**
     * Each row reports taps through onItemClick with its adapter position, and the check mark
     * shows only for items whose isSelected is true.
     */
    class SwitchAdapter : BaseQuickAdapter<SwitchItem, BaseViewHolder>(
        R.layout.item_change_info
    ) {
        var onItemClick: ((Int) -> Unit)? = null

        override fun convert(holder: BaseViewHolder, item: SwitchItem) {
            holder.itemView.setOnClickListener {
                // The position is read when the click happens, not when the row is bound, so it
                // matches the row's place in the list at that moment.
                onItemClick?.invoke(holder.adapterPosition)
            }
            holder.getView<View>(R.id.iv_selected).setVisibility(item.isSelected)
            holder.getView<TextView>(R.id.tv_name).text = item.name
        }

    }

    /**
     * value is the language tag that gets saved under "lang" and compared with getCurrentLanguage.
     * isSelected is fixed when the item is built, so the check mark moves only when the list is
     * rebuilt.
     */
    data class SwitchItem(val name: String, val value: String, val isSelected: Boolean)

    private val loginEngine: LoginEngine by lazy { LoginEngine.getInstance() }

    private val adapter = SwitchAdapter()
    private var isRequest = true

    /**
     * The dialog is built on the first tap and then reused. Its title, cancel button and content
     * are set only once.
     */
    private var configDialog: CommonDialog? = null

    /**
     * For example, if "ja-JP" is saved, only the third item is selected. If the current tag
     * matches none of the three, no row is marked.
     */
    private fun getDefaultLanguages(): List<SwitchItem> {
        val current = getCurrentLanguage()
        return listOf(
            SwitchItem("简体中文", "zh-CN", "zh-CN" == current),
            SwitchItem("English", "en-US", "en-US" == current),
            SwitchItem("日本語", "ja-JP", "ja-JP" == current)
        )
    }


    /**
     * A null or empty saved value falls back to the system tag format, and to "zh-CN" if that is
     * null too.
     */
    private fun getCurrentLanguage(): String {
        val lang = SpUtils.getString("lang")
        return if (lang.isNullOrEmpty()) {
            MultiLanguages.getSystemLanguageTagFormat() ?: "zh-CN"
        } else {
            lang
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.titleBar.setTvCenter(getString(R.string.app_settings_switch_language))

        isRequest = true
        binding.rvContent.apply {
            layoutManager =
                LinearLayoutManager(
                    this@SwitchLanguageActivity,
                    RecyclerView.VERTICAL,
                    false
                )
            adapter = this@SwitchLanguageActivity.adapter
        }
        adapter.setList(getDefaultLanguages())
        adapter.onItemClick = {
            val item = adapter.getItem(it)
            if (configDialog == null) {
                configDialog = CommonDialog().apply {
                    val title = this@SwitchLanguageActivity.getString(R.string.login_change_lang_reverse)
                    setTitle(title, isBold = true)

                    val lText = this@SwitchLanguageActivity.getString(R.string.cancel)
                    setLeftText(
                        lText, ContextCompat.getColor(this@SwitchLanguageActivity, R.color.black_a_65)
                    ) {
                        dismissAllowingStateLoss()
                    }

                    val content = this@SwitchLanguageActivity.getString(R.string.login_change_lang_restart_app)
                    setContent(content)
                }
            }
            configDialog?.let { dialog ->
                val rText = getString(R.string.confirm)
                // The confirm action is set again on every tap so that it captures the item just
                // tapped. Both preferences are written before the restart call, which receives the
                // dialog's host activity.
                dialog.setRightText(rText, ContextCompat.getColor(this, R.color.blue)) {
                    dialog.dismissAllowingStateLoss()
                    SpUtils.saveString("lang_name", item.name)
                    SpUtils.saveString("lang", item.value)
                    MultiLanguages.setAppLanguagesAndRestartApp(
                        MultiLanguages.getLocaleByLang(item.value), dialog.activity, SplashActivity::class.java
                    )
                }
                dialog.show(supportFragmentManager, "settings_switch_language")
            }
        }
        // The reply does not come back as a return value. It comes through handleUIEvent, so the
        // built-in list stays visible until then.
        loginEngine.getLangList()
    }

    override fun onStart() {
        super.onStart()
        isRequest = false
        // 16064: language list loaded, 16065: language list request failed
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_LANG_LIST_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_LANG_LIST_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_LANG_LIST_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_LANG_LIST_FAIL)
    }

    override fun handleUIEvent(msg: Message?) {
        when (msg?.what) {
            EventConst.EVENT_GET_LANG_LIST_OK -> {
                isRequest = false
                val data = msg.obj as? LangResponse
                data?.let {
                    val current = getCurrentLanguage()
                    val langList = it.lang_list
                    // If the server list is missing or empty, the current rows are kept as they
                    // are.
                    if (langList.isNullOrEmpty()) return@let
                    // The server entries replace the whole list, and each one is selected only
                    // when its lang code equals the current language.
                    adapter.setList(langList.map { lang ->
                        SwitchItem(lang.lang_name, lang.lang, current == lang.lang)
                    })
                }
            }
            EventConst.EVENT_GET_LANG_LIST_FAIL -> {
                // On failure the three built-in entries come back, with their selection worked out
                // again from the current language.
                adapter.setList(getDefaultLanguages())
                isRequest = false
            }
        }
    }
}
