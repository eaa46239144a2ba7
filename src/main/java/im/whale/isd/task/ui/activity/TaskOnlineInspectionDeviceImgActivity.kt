/*
 * Shows a shop's recently captured snapshot images, either for all devices or for one device. The
 * images are grouped in a list, the tapped image appears in a large preview, and the user can tick
 * images to add. startActivity stores the pick limit in the companion and passes shopId and a
 * device position, which initData resolves against MemoryCache before requesting page 0. Each page
 * is requested through ShopEngine, and the list is only filled when handleUIEvent receives
 * EVENT_LIST_VIDEO_CAPTURE_OK. That handler merges pages, restores tick marks and the highlight,
 * and switches between the list and the empty views. run opens a device picker, and its result
 * resets paging and reloads. Confirm sends a single pick to the doodle screen and several picks to
 * the selection screen.
 */
package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.GlideUrlUtils
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.LoadingDialog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDeviceImgBinding
import im.whale.isd.task.adapter.TaskOnlineInspectionDeviceImgListAdapter
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.videoShop.api.engine.ShopEngine
import im.whale.isd.videoShop.api.entitys.CapturesGroup
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.api.entitys.ResVideoCapture
import im.whale.isd.videoShop.bean.VideoDeviceBean
import java.io.File

/**
 * 最近抓拍图片列表
 */
class TaskOnlineInspectionDeviceImgActivity : BActivity<ActivityTaskOnlineInspectionDeviceImgBinding>(),
    UIEventListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener, Runnable {

    /**
     * Holds CapturesGroup rows, each with a list of CapturesItem; its index and childIndex fields
     * mark the highlighted cell as group position and position inside that group.
     */
    private var adapter: TaskOnlineInspectionDeviceImgListAdapter? = null
    private var mLoadDialog: LoadingDialog? = null
    /**
     * Zero-based page number; the request offset is mPageIndex*mPageSize. onLoadMore raises it
     * before requesting, a failed load-more lowers it again, and a device change resets it to 0.
     */
    private var mPageIndex = 0
    /**
     * Empty means no device filter, so images of all devices in the shop are requested.
     */
    private var currentSn=""
    private var shopId=""
    /**
     * Also used to decide whether another page may exist, see the load-more check in
     * handleUIEvent.
     */
    private val mPageSize=100
    private var currentDevice: VideoDeviceBean?=null
    /**
     * Group position and child position of the last tapped image, copied into adapter.index and
     * adapter.childIndex.
     */
    private var lastPosition = 0//上一个条目的位置
    private var lastChildPosition = 0//上一个条目的子位置
    /**
     * Ticked images, kept across pages and device switches; ticking appends, unticking removes the
     * first entry with the same id, and its size drives the confirm label and selectImgNum.
     */
    private var selectData=ArrayList<CapturesItem>()
    /**
     * Image shown in the preview; after a page-0 reload it is looked up again by id to restore the
     * highlight.
     */
    private var currentItem: CapturesItem?=null
    /**
     * Flat list of every loaded item in load order, cleared on page 0; its size gives the next
     * running index and the load-more decision.
     */
    private var mAllPicData=ArrayList<CapturesItem>()

    /**
     * These vars live in the companion, so they are shared by all instances and outlive a single
     * activity.
     */
    companion object {
        //最多可选择图片数
        var maxImgNum=7
        //目前选择图片数
        var selectImgNum=0

        // Writes maxNum into the companion before launching and zeroes selectImgNum, so each
        // session starts at zero picks; position indexes the device list cached in MemoryCache.
        fun startActivity(context: Context,shopId: String,position: Int,maxNum:Int) {
            val intent = Intent(context, TaskOnlineInspectionDeviceImgActivity::class.java)
            intent.putExtra("shopId", shopId)
            intent.putExtra("position",position)
            maxImgNum = maxNum
            selectImgNum=0
            context.startActivity(intent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    /**
     * If the cache is missing or position is out of range, currentSn stays empty and the title
     * keeps the all-devices text.
     */
    private fun initData() {
        shopId=intent.getStringExtra("shopId") ?:""
        val position=intent.getIntExtra("position",0)
        // Unchecked cast: the cache entry must be an ArrayList<VideoDeviceBean> or absent.
        val mData = MemoryCache.getInstance().getObj("task_online_inspection_device_list_data") as ArrayList<VideoDeviceBean>?
        var deviceName= getString(R.string.task_online_inspection_device_img_all)
        mData?.getOrNull(position)?.let { deviceDetail->
            currentDevice = deviceDetail
            currentSn = deviceDetail.sn
            deviceName = deviceDetail.spName
        }

        //监听关闭页面事件
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH,this)
        binding.titleBar.setTvCenter(getString(R.string.recently_snapped))
        //设置默认所有设备
        binding.titleBar.setTvRight(deviceName,0,this)
        binding.titleBar.getTvRight().setTextColor(ContextCompat.getColor(this@TaskOnlineInspectionDeviceImgActivity,R.color.blue_006BD6))
        // The adapter starts with the stored highlight, which is 0 and 0 on first open.
        adapter= TaskOnlineInspectionDeviceImgListAdapter()
        adapter?.index = lastPosition
        adapter?.childIndex = lastChildPosition
        adapter?.setItemClick(object :TaskOnlineInspectionDeviceImgListAdapter.ItemClickListener{

            // A tap only moves the highlight and the preview; ticking is handled separately in
            // onSelected.
            override fun onClick(position: Int,childPosition: Int, bean: CapturesItem) {
                lastPosition = position
                lastChildPosition=childPosition
                // 刷新历史位置的item，取消选中效果
                adapter?.index = lastPosition
                adapter?.childIndex = lastChildPosition
                //获取当前选中的抓拍图片信息
                currentItem=bean
                // A full refresh is used because the old and new highlighted cells can be in
                // different groups.
                adapter?.notifyDataSetChanged()
                setCurrentImgData(bean)
            }

            // Removal matches by id, not by reference, so an entry ticked in an earlier load is
            // still found.
            override fun onSelected(isSelect: Boolean, bean: CapturesItem) {
                if (!isSelect){
                    for (count in selectData){
                        if (count.id==bean.id){
                            // Breaking right after remove stops the for-each loop, which would
                            // otherwise throw ConcurrentModificationException on the changed list.
                            selectData.remove(count)
                            break
                        }
                    }
                }else{
                    selectData.add(bean)
                }
                // Mirrors the pick count into the shared companion counter.
                selectImgNum=selectData.size
                showConfirmBtn()
            }

        })
        binding.list.layoutManager=
            androidx.recyclerview.widget.LinearLayoutManager(this@TaskOnlineInspectionDeviceImgActivity)
        binding.list.adapter=adapter
        // Pull-to-refresh stays off; only load-more is used, and handleUIEvent enables it after a
        // full page.
        binding.refreshLayout.setEnableRefresh(false)
        //等待框
        mLoadDialog = LoadingDialog(this@TaskOnlineInspectionDeviceImgActivity)
        // The spinner is dismissed in both the success and the failure branch of handleUIEvent.
        showLoadingDialog()
        getDevicesImg(currentSn,shopId)
        // Shows "(0/max)" and a disabled button before any data arrives.
        showConfirmBtn()
    }

    private fun initListener() {
        binding.refreshLayout.setOnLoadMoreListener(this)
        binding.llConfirm.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Capture results are listened for only between onStart and onStop.
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this
        )
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(
            this@TaskOnlineInspectionDeviceImgActivity,
            EventConst.EVENT_LIST_VIDEO_CAPTURE_OK
        )
        XApp.self().eventController.removeUIEvent(
            this@TaskOnlineInspectionDeviceImgActivity,
            EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL
        )
    }

    override fun onDestroy() {
        // Removes the finish listener that initData added, before super.onDestroy runs.
        XApp.self().eventController.removeUIEvent(
            this@TaskOnlineInspectionDeviceImgActivity,
            EventConst.EVENT_ACTIVITY_FINISH
        )
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            //添加
            binding.llConfirm.id ->{
                // An empty selection does nothing; showConfirmBtn also keeps the button disabled
                // then.
                if (selectData.size!=0){
                    // Each pick becomes a FileImg of type "image" carrying device name, sn and
                    // url.
                    val fileImgSelectedData=ArrayList<TaskDetailResponse.FileImg>()
                    for (value in selectData) {
                        val fileData = TaskDetailResponse.FileImg().apply {
                            this.file_type = "image"
                            this.device_name = value.device_name
                            this.sn = value.sn
                            this.url = value.url
                        }
                        fileImgSelectedData.add(fileData)
                    }
                    // With exactly one pick, the image file is fetched first and the doodle screen
                    // opens only once it is available.
                    if (selectData.size==1){
                        val selectItem= selectData.getOrNull(0)
                        selectItem?.let {
                            mLoadDialog?.show(getString(R.string.please_wait))
                            // downloadOnly with preload fetches the image as a File without
                            // displaying it; the url is passed through GlideUrlUtils.deform first.
                            Glide.with(this@TaskOnlineInspectionDeviceImgActivity)
                                .downloadOnly()
                                .load(GlideUrlUtils.deform(selectItem.url))
                                .listener(object : RequestListener<File> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<File>?,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // On failure only the dialog is hidden and no screen
                                        // opens; returning false leaves Glide's default failure
                                        // handling in place.
                                        mLoadDialog?.dismiss()
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: File?,
                                        model: Any?,
                                        target: Target<File>?,
                                        dataSource: DataSource?,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // A null file skips opening the doodle screen, but the
                                        // dialog is still dismissed.
                                        resource?.let { file->
                                            ImgDoodleActivity.startActivity(
                                                this@TaskOnlineInspectionDeviceImgActivity,
                                                file,selectItem.sn,selectItem.device_name
                                            )
                                        }
                                        mLoadDialog?.dismiss()
                                        return false
                                    }
                                })
                                .preload()
                        }
                    }else{
                        // Two or more picks go to the selection screen together with the built
                        // FileImg list.
                        TaskInspectionDeviceImgSelectedActivity.startActivity(this,fileImgSelectedData,0)
                    }
                }
            }
        }
    }

    /**
     * Receives the two capture events registered in onStart and the finish event registered in
     * initData.
     */
    override fun handleUIEvent(msg: Message) {
        msg.apply {
            when (this.what) {
                //抓拍数据获取成功
                EventConst.EVENT_LIST_VIDEO_CAPTURE_OK -> {
                    dismissLoadingDialog()
                    if (this.obj == null) {
                        throw NullPointerException("null cannot be cast to non-null type im.whale.isd.videoShop.api.entitys.ResVideoCapture")
                    }
                    val mResVideoCapture: ResVideoCapture = this.obj as ResVideoCapture
                    //清除原始数据集合
                    //第一次获取直接清除数据
                    if (mPageIndex == 0) {
                        adapter?.data?.clear()
                        mAllPicData.clear()
                    }
                    adapter?.let { adapter ->
                        val mDatas=ArrayList<CapturesGroup>()
                        //记录之前的条目的总数
                        val size=adapter.data.size
                        // Running index continues from the items already loaded; for example,
                        // after two full pages the next item gets 200.
                        var index=mAllPicData.size
                        val pageStart=index
                        //在分页获取时，需要判断得到的第0个位置的数据的归属日是否与上次获取到的组内最后一组归属日是否相同，如果相同将条目合并在一起。
                        if (mPageIndex>0 && size>0 && mResVideoCapture.captures.isNotEmpty()){
                            if (adapter.data[size-1].sort_key==mResVideoCapture.captures[0].sort_key){
                                val group=adapter.data[size-1]
                                for (item in mResVideoCapture.captures[0].list){
                                    item.index=index
                                    mAllPicData.add(item)
                                    index += 1
                                }
                                group.list.addAll(mResVideoCapture.captures[0].list)
                                adapter.notifyDataSetChanged()
                                // Removed so the loop below does not add the merged group a second
                                // time.
                                mResVideoCapture.captures.removeAt(0)
                            }
                        }
                        // Each remaining group's items get consecutive index values and join
                        // mAllPicData, and the group is collected into mDatas.
                        for (mCapturesGroup in mResVideoCapture.captures) {
                            for (item in mCapturesGroup.list){
                                item.index=index
                                mAllPicData.add(item)
                                index += 1
                            }
                            mDatas.add(mCapturesGroup)
                        }
                        // More pages are assumed only when the running total is an exact multiple
                        // of the page size. For example, 200 items enables load more, while 150
                        // disables it. A page that adds no items also disables it.
                        if (mAllPicData.size % mPageSize==0 && mAllPicData.size > pageStart){
                            //有分页
                            binding.refreshLayout.setEnableLoadMore(true)
                        }else{
                            //没有分页
                            binding.refreshLayout.setEnableLoadMore(false)
                        }
                        //对比已选择数据
                        compareListData(selectData,mDatas)
                        // isLoading tells whether this answer belongs to a load-more, which
                        // appends, or to a fresh load, which replaces the list and scrolls to the
                        // top.
                        if (binding.refreshLayout.isLoading) {
                            adapter.addData(mDatas)
                            binding.refreshLayout.finishLoadMore()
                        }else{
                            adapter.setList(mDatas)
                            binding.list.scrollTo(0, 0)
                        }

                        // On page 0 with at least one image, the list and confirm button are shown
                        // and both empty views are hidden.
                        if (mPageIndex == 0 && (adapter.data.size > 0) && (adapter.data[0].list.size > 0)) {
                            binding.includeEmpty.llEmpty.visibility = View.GONE
                            binding.includeEmpty2.llEmpty.visibility = View.GONE
                            binding.refreshLayout.visibility = View.VISIBLE
                            binding.llConfirm.visibility=View.VISIBLE
                            // First load previews the first image; after a device switch the old
                            // preview item is kept and searched for by id.
                            if (currentItem==null){
                                currentItem=adapter.data[0].list[0]
                                currentItem?.let { item1->
                                    setCurrentImgData(item1)
                                }
                            }else{
                                // 刷新历史位置的item，取消选中效果
                                adapter.index = 0
                                // -1 leaves no cell highlighted unless the search below finds the
                                // previewed item.
                                adapter.childIndex = -1
                                val mSize=adapter.data.size
                                var exi=false
                                for (i in 0 until mSize){
                                    // exi ends the outer loop once the inner loop has found the
                                    // match.
                                    if (exi){
                                        break
                                    }
                                    for (j in 0 until adapter.data[i].list.size){
                                        if (currentItem?.id==adapter.data[i].list[j].id){
                                            adapter.index = i
                                            adapter.childIndex = j
                                            exi=true
                                            break
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }
                        XLog.d("EVENT_LIST_VIDEO_CAPTURE_OK==" + adapter.data.size)
                        // Page 0 came back empty; which empty view appears depends on the filter
                        // and on whether something was previewed before.
                        if (mPageIndex == 0 && adapter.data.size == 0) {
                            //判断是全部设备列表还是单个设备列表返回数据是空
                            if (!TextUtils.isEmpty(currentSn) && currentItem!=null) {
                                // A single device with an earlier preview uses includeEmpty2;
                                // every other case falls to includeEmpty.
                                binding.includeEmpty.llEmpty.visibility = View.GONE
                                binding.includeEmpty2.llEmpty.visibility = View.VISIBLE
                                binding.refreshLayout.visibility = View.GONE
                            } else {
                                //全部设备列表
                                binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                                binding.includeEmpty2.llEmpty.visibility = View.GONE
                                binding.refreshLayout.visibility = View.GONE
                            }
                            // In both empty cases the preview and the confirm button are hidden.
                            binding.ivImg.visibility = View.GONE
                            binding.llConfirm.visibility=View.GONE
                        }
                    }
                }

                //抓拍数据获取失败
                EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL -> {
                    // Only a failed load-more undoes the page increment, so the next attempt
                    // retries the same offset; a failed page-0 load only hides the spinner.
                    dismissLoadingDialog()
                    if (binding.refreshLayout.isLoading) {
                        mPageIndex--
                        binding.refreshLayout.finishLoadMore(false)
                    }
                }

                //关闭页面
                EventConst.EVENT_ACTIVITY_FINISH -> {
                    // Closes only when the payload text equals this class's simple name.
                    val mClass = this.obj?.toString()
                    if (mClass == "TaskOnlineInspectionDeviceImgActivity") finish()
                }
                else -> {}
            }
        }
    }

    /**
     * Required by OnRefreshListener; refresh is disabled in initData.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {}

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advances before requesting, so page 1 asks from offset 100.
        mPageIndex++
        getDevicesImg(currentSn,shopId)
    }

    /**
     * @Des 获取抓拍图片列表
     */
    private fun getDevicesImg(sn:String,shopId: String) {
        // Arguments are sn, page size, offset and shopId; for example, page 2 asks for 100 items
        // from offset 200.
        ShopEngine.getInstance().getVideoCapture(sn,mPageSize,mPageIndex*mPageSize,shopId)
    }


    /**
     * The preview loads the raw url, unlike the single-pick download, which applies
     * GlideUrlUtils.deform.
     */
    private fun setCurrentImgData(item:CapturesItem){
        //加载图片
        Glide.with(binding.ivImg)
            .load(item.url)
            .placeholder(R.drawable.ic_video_device_defalut)
            .into(binding.ivImg)
    }

    /**
     * @Des 对比已选集合与全部集合
     */
    private fun compareListData(selectList:List<CapturesItem>,allList:ArrayList<CapturesGroup>){
        // Only the newly received groups are passed in, so earlier pages keep their flags; each
        // item is compared by id against every ticked entry.
        for (group in allList){
            for (item in group.list){
                item.isSelected=false
                for (selectItem in selectList){
                    if (item.id==selectItem.id){
                        item.isSelected=true
                        break
                    }
                }
            }
        }
        showConfirmBtn()
    }

    /**
     * @Des 显示添加按钮
     */
    private fun showConfirmBtn(){
        // Disabled at zero picks; the label reads, for example, "(3/7)" with 3 picked and a limit
        // of 7.
        binding.tvConfirm.isEnabled=selectData.size>0
        binding.tvConfirm.text=getString(R.string.task_inspection_device_img_add)+" (${selectData.size}/${maxImgNum})"
    }

    override fun run() {
        // Stays -1 when all devices are shown or when the current device is not found in the
        // cache.
        var position=-1
        currentDevice?.let { currentDevice->
            val data = MemoryCache.getInstance().getObj("task_online_inspection_device_list_data") as ArrayList<VideoDeviceBean>
            for (i in 0 until data.size){
                // Matches by id because a device taken from the picker result need not be the
                // cached object.
                if (data[i].id==currentDevice.id){
                    position=i
                    break
                }
            }
        }
        //跳转设备列表界面
        startActivity.launch(Intent(this,TaskOnlineInspectionDeviceActivity::class.java).apply {
            // position lets the picker mark the current device; type and selectState are passed as
            // 1.
            putExtra("position",position)
            putExtra("type",1)
            putExtra("selectState",1)
        })
    }

    //注册intent
    private val startActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // RESULT_OK without data is handled as "all devices": the filter is cleared, paging
            // restarts and the title is reset.
            if (result.data==null){
                currentSn=""
                mPageIndex = 0
                // currentItem and selectData are kept, so picks from other devices survive the
                // switch and the highlight is searched again.
                showLoadingDialog()
                getDevicesImg(currentSn,shopId)
                currentDevice=null
                binding.titleBar.setTvRight(getString(R.string.task_online_inspection_device_img_all),0,this)
                binding.titleBar.getTvRight().setTextColor(ContextCompat.getColor(this@TaskOnlineInspectionDeviceImgActivity,R.color.blue_006BD6))
            }else{
                // The bean extra must be a VideoDeviceBean; without it nothing changes, and a null
                // sn becomes an empty filter.
                result.data?.extras?.getSerializable("bean")?.let {
                    val deviceDetail = it as VideoDeviceBean
                    binding.titleBar.setTvRight(deviceDetail.spName,0,this)
                    binding.titleBar.getTvRight().setTextColor(ContextCompat.getColor(this@TaskOnlineInspectionDeviceImgActivity,R.color.blue_006BD6))
                    currentDevice = deviceDetail
                    currentSn = deviceDetail.sn?:""
                    // Restarting at page 0 makes the next answer replace the list instead of
                    // appending.
                    mPageIndex = 0
                    showLoadingDialog()
                    getDevicesImg(currentSn,shopId)
                }
            }
        }
    }
}
