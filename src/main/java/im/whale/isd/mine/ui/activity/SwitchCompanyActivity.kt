/*
 * Lets the user pick one of their companies and switch to it. initData records the current company
 * id, requests the company list and shows a loading dialog. The list, its failure and the switch
 * result all return as events that handleUIEvent processes; these are registered in onStart and
 * removed in onStop. Tapping an item only updates companyId. Confirming with the current id just
 * closes the screen, while any other id asks for confirmation and then calls switchCompany. A
 * successful switch logs the user out, tells the main screen to finish and opens the login screen.
 */
package im.whale.isd.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.branch.BranchManager
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.company.ui.CompanyActivity
import im.whale.isd.databinding.ActivitySwitchCompanyBinding
import im.whale.isd.mine.adapter.SwitchCompanyListAdapter
import im.whale.isd.mine.bean.CompanyBean
import im.whale.isd.mine.engine.UserEngine
import im.whale.isd.mine.engine.response.CompanyListResponse
import im.whale.isd.newlogin.ui.NewLoginActivity

@WhalePage(desc = "选择公司", pageName = "switch_company", hasDataLoad = true)
class SwitchCompanyActivity : BActivity<ActivitySwitchCompanyBinding>(), View.OnClickListener, UIEventListener {
    private var adapter: SwitchCompanyListAdapter? = null
    /**
     * This holds the pending choice. It starts as the current company, so confirming without
     * tapping any item closes the screen.
     */
    private var companyId: String = ""
    /**
     * The dialog is built on the first showConfirm call and reused after that. Its confirm action
     * reads companyId when clicked, so a later selection is still the one sent.
     */
    private var commonDialog: CommonDialog? = null

    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        this.companyId = DataCenter.getInstance().getCompanyID()
        // The list arrives only through the GET_ALL_COMPANY events, and each of those events
        // dismisses the loading dialog shown on the next line.
        UserEngine.getInstance().getCompanyList()
        this.showLoadingDialog()
        this.binding.titleBar.setTvCenter(getString(R.string.mine_switch_company_title))
        this.adapter = SwitchCompanyListAdapter().also { adapter ->
            adapter.setItemClickListener(object : SwitchCompanyListAdapter.ItemClickListener {
                override fun onClick(bean: CompanyBean) {
                    // This only records the choice. Nothing is sent until llConfirm is pressed and
                    // the dialog is confirmed.
                    companyId = bean.getId()
                }
            })
        }

        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.list.itemAnimator = null
        // The join-another-organization entry is offered only outside the private branch.
        if (!BranchManager.isPrivate()) {
            this.binding.titleBar.setIvRight(R.drawable.ic_join_new_company) {
                // 【新建/加入公司】
                CompanyActivity.openCompanyActivity(this, "COMPANY_FROM_SELF_CENTER")
            }
            // The icon's word says what it opens, as the page's title reads (the bar's default word is "Next").
            this.binding.titleBar.findViewById<android.widget.TextView>(R.id.ivRight_label).setText(R.string.login_join_new_organization)
            this.binding.titleBar.ivRight.contentDescription = getString(R.string.login_join_new_organization)
        }
    }

    private fun initListener() {
        this.binding.llConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.llConfirm.id -> {
                // The comparison uses DataCenter's id at click time. If the user picks the company
                // they are already in, the screen closes without sending a request.
                if (companyId == DataCenter.getInstance().getCompanyID()) {
                    finish()
                } else {
                    showConfirm()
                }
            }
        }
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_ALL_COMPANY_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }

            EventConst.EVENT_GET_ALL_COMPANY -> {
                trackDataLoaded()
                dismissLoadingDialog()
                val data = msg.obj as CompanyListResponse
                // Move the current company to the top of the list and select it
                for (item in data.list) {
                    if (item.getId() == DataCenter.getInstance().getCompanyID()) {
                        data.list.remove(item)
                        data.list.add(0, item)
                        adapter?.index = 0
                        break
                    }
                }
                adapter?.setList(data.list)
                trackDataRendered()
            }

            EventConst.EVENT_USER_SWITCH_COMPANY_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }

            EventConst.EVENT_USER_SWITCH_COMPANY -> {
                dismissLoadingDialog()
                // The order matters: the session is cleared first, then MainActivity is told
                // through the event to finish, then the login screen opens and this screen closes.
                DataCenter.getInstance().quitLogin("切换公司")
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH,
                    "MainActivity")
                NewLoginActivity.startLoginActivity(this)
                this.finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_GET_ALL_COMPANY, this)
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_GET_ALL_COMPANY_FAIL, this)
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_USER_SWITCH_COMPANY, this)
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_USER_SWITCH_COMPANY_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        // Each of the four events added in onStart is removed here, so no results reach this
        // listener while the screen is stopped.
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_GET_ALL_COMPANY)
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_GET_ALL_COMPANY_FAIL)
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_USER_SWITCH_COMPANY)
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_USER_SWITCH_COMPANY_FAIL)
    }

    private fun showConfirm() {
        if (commonDialog == null) {
            commonDialog = CommonDialog()
            commonDialog?.setTitle(getString(R.string.mine_switch_company_confirm_title))
            commonDialog?.setContent(getString(R.string.mine_switch_company_confirm_content))
            commonDialog?.setLeftText(getString(R.string.cancel),
                ContextCompat.getColor(this, R.color.black_a_45)) {
                // Cancel only dismisses the dialog. companyId keeps the pending choice, so
                // pressing confirm again shows the same dialog.
                commonDialog?.dismissAllowingStateLoss()
            }
            commonDialog?.setRightText(getString(R.string.confirm),
                ContextCompat.getColor(this, R.color.blue_006BD6)) {
                commonDialog?.dismissAllowingStateLoss()
                showLoadingDialog()
                // The loading dialog stays up until the SWITCH_COMPANY success or fail event
                // dismisses it.
                UserEngine.getInstance().switchCompany(companyId)
            }
        }
        commonDialog?.show(supportFragmentManager, "switch_company")
    }

    companion object {

        fun startActivity(context: Context) {
            val intent = Intent(context, SwitchCompanyActivity::class.java)
            context.startActivity(intent)
        }
    }
}
