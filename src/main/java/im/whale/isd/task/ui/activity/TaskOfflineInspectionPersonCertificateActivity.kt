/*
 * Shows the proof for an inspection: a selfie, an operator signature and a reviewer signature,
 * plus the shop name and address, all passed in as Intent extras by startActivity. init sets the
 * title, then initData copies the extras into fields, hides the selfie row when its path is empty
 * and hides the signature block when both signature paths are empty. It then fills in the shop and
 * address texts. Images load through Glide with rounded corners and center crop. Only the selfie
 * path goes through URLConst.getResourceUrl; the signature paths are loaded as given. The selfie
 * path is also kept in checkImage, and tapping the selfie opens ImgBrowserActivity on it, or shows
 * a toast when the list is empty.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.databinding.ActivityTaskOfflineInspectionPersonCertificateBinding

@WhalePage(pageName = "task_onsite_inspection_detail_proof")
class TaskOfflineInspectionPersonCertificateActivity : BActivity<ActivityTaskOfflineInspectionPersonCertificateBinding>(),
    View.OnClickListener {
    private var selfPath: String? = null
    private var operatorPath: String? = null
    private var reviewerPath: String? = null
    private var taskName: String = ""
    private var shopName: String = ""
    private lateinit var address: String


    /**
     * -1.0 marks that no scope was passed. getDoubleExtra falls back to the same value, and only
     * that value shows the address row.
     */
    private var scope: Double = -1.0
    /**
     * Filled only by setSelfPhoto. initData calls it at most once, so the list holds zero or one
     * path.
     */
    var checkImage: ArrayList<String> = arrayListOf()
    companion object {
        // address defaults to empty while scope has no default. Note that scope is stored under
        // "shop_scope" and the selfie under "selfiePath", and initData reads back exactly these
        // keys.
        fun startActivity(
            context: Context,
            selfiePath: String,
            operatorPath: String,
            reviewerPath: String,
            taskName: String,
            shopName:String,
            address:String = "",
            scope:Double

        ) {
            val intent = Intent(context, TaskOfflineInspectionPersonCertificateActivity::class.java)
            intent.putExtra("selfiePath", selfiePath)
            intent.putExtra("operatorPath", operatorPath)
            intent.putExtra("reviewerPath", reviewerPath)
            intent.putExtra("taskName", taskName)
            intent.putExtra("shopName", shopName)
            intent.putExtra("address", address)
            intent.putExtra("shop_scope", scope)
            context.startActivity(intent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.titleBar.setTvCenter(getString(R.string.task_signature_item_details))
        initData()
        addListener()
    }
    private fun addListener() {
        binding.ivTaskRightPhoto.setOnClickListener(this)
    }

    private fun initData() {
        // Every string extra falls back to an empty string, so the nullable path fields are never
        // null after this point.
        selfPath = intent.getStringExtra("selfiePath")?:""
        operatorPath = intent.getStringExtra("operatorPath")?:""
        reviewerPath = intent.getStringExtra("reviewerPath")?:""
        taskName = intent.getStringExtra("taskName")?:""
        shopName = intent.getStringExtra("shopName")?:""
        address = intent.getStringExtra("address")?:""
        scope = intent.getDoubleExtra("shop_scope", -1.0)

        binding.llHeadPhoto.setVisibility(View.VISIBLE)
        // An empty selfie path hides the row. Otherwise the path is non-null here, so setSelfPhoto
        // always runs.
        if (selfPath?.length == 0) {
            binding.llHeadPhoto.setVisibility(View.GONE)
        } else {
            binding.llHeadPhoto.setVisibility(View.VISIBLE)
            if (null != selfPath) {
                setSelfPhoto(selfPath!!)
            }
        }
        // The signature block shows when at least one path is non-empty. If both are empty, the
        // whole block is hidden.
        if (operatorPath?.length == 0 && reviewerPath?.length == 0) {
            binding.llSign.setVisibility(View.GONE)
        } else {
            binding.llSign.setVisibility(View.VISIBLE)
            setSignPhoto()
        }

        // With a non-empty name, the resource string is used as a format pattern with the name as
        // its argument. With an empty name, the resource text is shown as it is.
        if(shopName.length > 0){
            binding.taskShopName.text =
                String.format(getString(R.string.task_detail_inspection_store_manager_signature),shopName)
        }else{
            binding.taskShopName.text =
                getString(R.string.task_detail_inspection_store_manager_signature)
        }
        // This is an exact comparison against the marker value. For example, scope 0.0 hides the
        // address row, while -1.0 or a missing extra shows it, and an empty address then displays
        // "--".
        if(scope == -1.0){
            binding.llAddress.setVisibility(true)
            if (address.isEmpty()) {
                binding.tvAddress.text = "--"
            } else {
                binding.tvAddress.text = address
            }
        } else{
            binding.llAddress.setVisibility(false)
        }


    }

    /**
     * For each signature, a non-empty path shows the image view and hides its placeholder layout,
     * and an empty path does the reverse. This runs only when at least one path is non-empty, so
     * one side may still show its placeholder. The corner radius is 2dp.
     */
    private fun setSignPhoto() {
        if (null != operatorPath && "" != operatorPath) {
            binding.ivTaskCheck.setVisibility(View.VISIBLE)
            binding.llTaskCheck.setVisibility(View.GONE)
            Glide.with(binding.ivTaskCheck).load(operatorPath).transform(
                CornerTransform(
                    applicationContext,
                    ViewUtils.dip2px(applicationContext, 2f)
                ),
                CenterCrop()
            ).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(
                    binding.ivTaskCheck
                )
        } else {
            binding.llTaskCheck.setVisibility(View.VISIBLE)
            binding.ivTaskCheck.setVisibility(View.GONE)
        }
        if (null != reviewerPath && "" != reviewerPath) {
            binding.ivTaskPrincipal.setVisibility(View.VISIBLE)
            binding.llTaskPrincipal.setVisibility(View.GONE)
            Glide.with(binding.ivTaskPrincipal).load(reviewerPath).transform(
                CornerTransform(
                    applicationContext,
                    ViewUtils.dip2px(applicationContext, 2f)
                ),
                CenterCrop()
            ).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(
                    binding.ivTaskPrincipal
                )
        } else {
            binding.ivTaskPrincipal.setVisibility(View.GONE)
            binding.llTaskPrincipal.setVisibility(View.VISIBLE)
        }
    }

    /**
     * The path is added to checkImage before loading starts, so tapping can open the browser even
     * if the image fails to load. The corner radius is 4dp, and the default user icon shows until
     * the image arrives.
     */
    private fun setSelfPhoto(selfPath: String) {
        checkImage.add(selfPath)
        Glide.with(binding.ivTaskRightPhoto).load(URLConst.getResourceUrl(selfPath))
            .placeholder(R.mipmap.ic_user_default)
            .transform(
                CornerTransform(
                    this, ViewUtils.dip2px(this, 4f)
                ), CenterCrop()
            ).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.ivTaskRightPhoto)
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.iv_task_right_photo) {
            // The size check passes only after setSelfPhoto has run. The browser then opens at
            // index 0, the single selfie.
            if (checkImage?.size ?: 0 > 0) {
                ImgBrowserActivity.startActivity(
                    this,
                    ImgBrowserActivity.imgUrlsToCaptureBeans(checkImage),
                    0,
                    false
                )
            } else {
                // Reached when no selfie path was recorded, that is, when the selfiePath extra was
                // empty.
                ToastUtil.toastMsg(getString(R.string.task_check_self))
            }
        }
    }

}
