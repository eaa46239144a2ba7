/*
 * Shows a camera's active edge algorithm with the on/off state of its two sub-options, and opens a
 * mode-change dialog or H5 pages from it. The data is a QueryDeviceDetailResponse, read from the
 * host CameraDetailActivity in onStart or passed in through updateSeniorSetting. Both paths call
 * initDisplay, which first runs getData to fill the selected, entrance and inside ability fields
 * and calibra, then renders them. The click listeners read those same fields plus sn and shopId,
 * so they act on whatever getData stored last.
 */
package im.whale.isd.gimbalMachine.fragment.camera

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentAigorithmBinding
import im.whale.isd.gimbalMachine.activity.CameraDetailActivity
import im.whale.isd.gimbalMachine.bean.ASub
import im.whale.isd.gimbalMachine.bean.DvcAbility
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import im.whale.isd.gimbalMachine.dialog.ChangeAIgoModeDialog
import im.whale.isd.gimbalMachine.utils.AliviaH5BaseUtil
import im.whale.isd.router.Router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraAlgorithmFragment : BFragment<FragmentAigorithmBinding>() {
    var sn: String = ""
    var shopId: String = ""
    var seniorSettingBean: QueryDeviceDetailResponse? = null
    var entranceEdgeAbilities: DvcAbility? = null//入口
    var insideEdgeAbilities: DvcAbility? = null//内部
    var selectEdgeAbilities: DvcAbility? = null//正在使用的能力
    /**
     * Calibra of the entrance or inside ability when that one is selected; it stays 0 if neither
     * is selected and is sent as a query parameter to both H5 pages.
     */
    private var calibra = 0
    override fun initView() {
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Runs on every start, so the bean is read again and the listeners are set again; if the host
     * is not a CameraDetailActivity, nothing is rendered or wired.
     */
    override fun onStart() {
        super.onStart()
        if (activity is CameraDetailActivity) {
            seniorSettingBean = (activity as CameraDetailActivity).seniorSettingBean ?: null
            initDisplay()
            initListener()
        }
    }

    /**
     * Launched in lifecycleScope and switched to Main, so it may be called from any thread; if the
     * lifecycle is already destroyed the scope is cancelled and the update is dropped.
     */
    fun updateSeniorSetting(bean: QueryDeviceDetailResponse) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                this@CameraAlgorithmFragment.seniorSettingBean = bean
                initDisplay()
            }
        }
    }

    /**
     * Fields are only assigned when a match is found and are never cleared, so a bean without
     * edge_abilities leaves the values from the previous bean in place.
     */
    private fun getData() {
        this.seniorSettingBean?.let {
            val edgeAbilities = it?.edge_abilities
            if (edgeAbilities == null) return
            val dvcAbilities = edgeAbilities.dvc_abilities
            if (dvcAbilities == null) return
            // Takes the first selected ability of any a_id, not only the two customer-flow types
            // looked up below.
            dvcAbilities.find { dvcAbility ->
                dvcAbility.selected
            }?.let { l ->
                selectEdgeAbilities = l
            }
            dvcAbilities.find { dvcAbility ->
                dvcAbility.a_id == "entrance_customer_flow"
            }?.let { l ->
                entranceEdgeAbilities = l
                if (entranceEdgeAbilities?.selected == true) {
                    calibra = entranceEdgeAbilities!!.calibra
                }
            }
            // Checked after entrance, so if both are selected the inside calibra wins; with
            // entrance selected at calibra 3 and inside unselected, calibra stays 3.
            dvcAbilities.find { dvcAbility ->
                dvcAbility.a_id == "inside_customer_flow"
            }?.let { l ->
                insideEdgeAbilities = l
                if (insideEdgeAbilities?.selected == true) {
                    calibra = insideEdgeAbilities!!.calibra
                    // Returns from getData itself, because let is inline.
                    return
                }
            }
        }
    }

    internal fun initDisplay() {
        getData()
        selectEdgeAbilities?.let {
            binding.tvAlgorithmicMode.text = it.name
            var hide: String = ""
            var hiding: Boolean = false
            var report: String = ""
            var reporting: Boolean = false
            // Each ability names its sub-options differently but both map onto one hide pair and
            // one report pair; for any other a_id both names stay empty and both flags stay false,
            // so both render as closed.
            if (it.a_id == "entrance_customer_flow") {
                it.a_sub?.forEach {
                    if (it.a_id == "use_face_mosaic") {
                        hide = it.name
                        hiding = it.selected
                    }
                    if (it.a_id == "capture_use_reid") {
                        report = it.name
                        reporting = it.selected
                    }
                }
            } else if (it.a_id == "inside_customer_flow") {
                it.a_sub?.forEach {
                    if (it.a_id == "need_blur") {
                        hide = it.name
                        hiding = it.selected
                    }
                    if (it.a_id == "need_upload") {
                        report = it.name
                        reporting = it.selected
                    }
                }
            }
            // Builds "<hide state><comma><report state>", with each template's %s replaced by the
            // sub-option name.
            val stringBuffer = StringBuffer()
            stringBuffer.append(if (hiding) {
                context?.getString(R.string.is_open_s)?.replace("%s", hide)
                    .plus(context?.getString(R.string.algorithm_pattern_comma))
            } else {
                context?.getString(R.string.is_close_s)?.replace("%s", hide)
                    .plus(context?.getString(R.string.algorithm_pattern_comma))
            })
            stringBuffer.append(if (reporting) {
                context?.getString(R.string.is_open_s)?.replace("%s", report)
            } else {
                context?.getString(R.string.is_close_s)?.replace("%s", report)
            })
            binding.tvAlgorithmicMode2.text = stringBuffer.toString()
        }
        // Uses the dimmed colour when nothing is selected, matching the guards that make the
        // set-line and function-check rows ignore clicks.
        context?.let {
            if (selectEdgeAbilities == null) {
                binding.tvAlgorithmicMode2.visibility = View.GONE
                binding.tvSetLine.setTextColor(it.resources.getColor(R.color.color_80000022, null))
                binding.tvFunctionCheck.setTextColor(it.resources.getColor(R.color.color_80000022, null))
            } else {
                binding.tvAlgorithmicMode2.visibility = View.VISIBLE
                binding.tvSetLine.setTextColor(it.resources.getColor(R.color.color_D9000022, null))
                binding.tvFunctionCheck.setTextColor(it.resources.getColor(R.color.color_D9000022, null))
            }
        }
    }

    fun initListener() {
        binding.clAlgorithmicMode.setOnClickListener {
            showDialog()
        }

        binding.clSetLine.setOnClickListener {
            if (selectEdgeAbilities == null) return@setOnClickListener
            // For example, sn "A1", shopId "9" and calibra 2 give
            // "...?sn=A1&space_id=9&calibra=2&entrance_type=line_setting" after the base URL and
            // page path.
            val url = URLConst.getAliviaH5BaseUrl() + AliviaH5BaseUtil.setLineH5BaseUrl + "?sn=" + sn + "&space_id=" + shopId + "&calibra=" + calibra + "&entrance_type=line_setting"
            Router.getSharedInstance().open(url)
        }
        binding.clFunctionCheck.setOnClickListener {
            if (selectEdgeAbilities == null) return@setOnClickListener
            val url = URLConst.getAliviaH5BaseUrl() + AliviaH5BaseUtil.functionCheckH5BaseUrl + "?sn=" + sn + "&space_id=" + shopId + "&calibra=" + calibra + "&entrance_type=func_detect"
            Router.getSharedInstance().open(url)
        }
    }

    /**
     * The cast throws ClassCastException if the context is not a BActivity.
     */
    fun showDialog() {
        val algoDialog = ChangeAIgoModeDialog()
        algoDialog.entranceEdgeAbilities = dvcAbilityCover(entranceEdgeAbilities)
        algoDialog.insideEdgeAbilities = dvcAbilityCover(insideEdgeAbilities)
        algoDialog.show((context as BActivity<*>).supportFragmentManager, "ChangeAIgoModeDialog")
    }

    companion object {
        /**
         * Returns null for null input, otherwise a new DvcAbility whose a_sub list is rebuilt from
         * new ASub objects carrying only a_id, name and selected. Changes to the copies' selected
         * flags therefore do not reach the fragment's objects; a null a_sub becomes an empty list.
         */
        fun dvcAbilityCover(dvcAbility: DvcAbility?): DvcAbility? {
            if (dvcAbility == null) return dvcAbility
            var aSubs: ArrayList<ASub> = ArrayList()
            dvcAbility?.a_sub?.forEach() {
                val sub = ASub()
                sub.a_id = it.a_id
                sub.name = it.name
                sub.selected = it.selected
                aSubs.add(sub)
            }
            return DvcAbility(dvcAbility.a_id, dvcAbility.name, dvcAbility.selected, dvcAbility.a_cat, dvcAbility.a_type, aSubs)
        }
    }
}
