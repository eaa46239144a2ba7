/*
 * Splits the camera list passed in the launch intent into pages of up to four and shows each page
 * in a ViewPager2, where each page's fragment runs up to four video players. The back, left and
 * right controls appear when a page is selected or the screen is touched, and are hidden 5 seconds
 * after the page change or finger lift. Their visibility follows the shared mIndex and mSize. Each
 * fragment sets up its players in onViewCreated, starts or replays them in onResume, stops them in
 * onPause and releases them in onDestroyView. A screenshot taken from a player's controller is
 * written to a file and uploaded off the main thread. While the fragment is resumed it listens for
 * capture-saved and capture-failed events and shows a toast for each.
 */
package im.whale.isd.videoShop.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaFormat
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.FileIOUtils
import com.tellalor.base.utils.FileUtil
import com.tellalor.base.utils.ImageUtils
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.widget.dialog.LoadingDialog
import im.whale.isd.databinding.ActivityVideoMultipathBinding
import im.whale.isd.databinding.ItemVideoMultiPathLayputBinding
import im.whale.isd.kernel.AbstractVideoPlayer
import im.whale.isd.kernel.VideoFactory
import im.whale.isd.utils.PlayerFactoryUtils
import im.whale.isd.video.VideoPlayer
import im.whale.isd.video.ui.view.MultiPathVideoController
import im.whale.isd.videoShop.api.engine.ShopEngine
import im.whale.isd.videoShop.bean.CameraDeviceBean
import im.whale.isd.wos.WosManager
import im.whale.wos.WosUploadCallback

import java.io.File
import java.io.Serializable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoMultiPathActivity : BActivity<ActivityVideoMultipathBinding>() {
    /**
     * Position of the selected page, updated in onPageSelected and read by the arrow buttons and
     * the touch handler to decide which arrows to show.
     */
    private var mIndex: Int = 0
    /**
     * Number of pages, set once in init; for example 9 cameras give 3 pages and 0 cameras give 0.
     */
    private var mSize: Int = 0

    companion object {
        /**
         * The list travels as a Serializable extra under the "infos" key, which init reads back.
         */
        fun startActivity(context: Context, shopInfos: ArrayList<CameraDeviceBean>) {
            context.startActivity(
                Intent(
                    context,
                    VideoMultiPathActivity::class.java
                ).putExtra("infos", shopInfos as Serializable)
            )
        }
    }

    /**
     * One page's cameras, at most four; it is Serializable so it can go into a fragment's argument
     * bundle.
     */
    data class VideoMultiResult(var shopInfo: MutableList<CameraDeviceBean> = ArrayList()) : Serializable

    override fun init(bundle: Bundle?) {

        // Writes the landscape value into the orientation field of the current resources'
        // Configuration object.
        resources.configuration.orientation = Configuration.ORIENTATION_LANDSCAPE

        // A missing extra gives an empty list, so no pages are built and mSize stays 0.
        val shopInfos = intent.getSerializableExtra("infos") as ArrayList<CameraDeviceBean>?
            ?: arrayListOf()

        // group the cameras into pages of four
        val results = ArrayList<VideoMultiResult>()
        val shopInfo = mutableListOf<CameraDeviceBean>()
        // Trace with six cameras: at index 0 the buffer is empty, so nothing is flushed; at index
        // 4 the buffer holds four cameras, which become page one before camera 4 is added; the
        // code after the loop flushes cameras 4 and 5 as page two.
        shopInfos.forEachIndexed { index, cameraDeviceBean ->
            Log.e("ZYELite", cameraDeviceBean.toString())
            if (index % 4 == 0) {
                if (shopInfo.isNotEmpty()) {
                    val result = VideoMultiResult()
                    // addAll copies the elements before clear(), so each page keeps its own list
                    // and is not tied to the reused buffer.
                    result.shopInfo.addAll(shopInfo)
                    results.add(result)
                    shopInfo.clear()
                }
            }
            shopInfo.add(cameraDeviceBean)
        }
        // Flushes the last page, whether it is full or partial; without this the trailing cameras
        // would get no page.
        if (shopInfo.isNotEmpty()) {
            val result = VideoMultiResult()
            result.shopInfo.addAll(shopInfo)
            results.add(result)
        }
        mSize = results.size
        binding.back.setOnClickListener {
            finish()
        }

        // The arrows only move one page from mIndex; they are hidden at the ends, as set in
        // onPageSelected.
        binding.left.setOnClickListener {
            binding.viewPager.currentItem = (mIndex - 1)
        }
        binding.right.setOnClickListener {
            binding.viewPager.currentItem = (mIndex + 1)

        }
        binding.viewPager.adapter = VideoAdapter(this, results)
        // Keeps up to five pages on each side of the current one created, so their fragments and
        // players are not rebuilt when the user returns to them.
        binding.viewPager.offscreenPageLimit = 5
        //page改变时的回调
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Only delegates to super; no scroll progress is used.
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mIndex = position
                binding.back.visibility = View.VISIBLE

                // Arrow rules: a single page shows neither arrow, the first page shows only right,
                // the last page shows only left, and other pages show both. With mSize 3: position
                // 0 shows right, position 1 shows both, position 2 shows left.
                if (position == 0 && mSize == 1) {
                    binding.left.visibility = View.GONE
                    binding.right.visibility = View.GONE
                } else if (position == 0 && mSize > 1) {
                    binding.left.visibility = View.GONE
                    binding.right.visibility = View.VISIBLE
                } else if (position == mSize - 1) {
                    binding.left.visibility = View.VISIBLE
                    binding.right.visibility = View.GONE
                } else {
                    binding.left.visibility = View.VISIBLE
                    binding.right.visibility = View.VISIBLE
                }

                // Each selection posts a new hide runnable and removes none posted earlier. The
                // controls therefore disappear 5 seconds after the oldest runnable still pending.
                binding.root.postDelayed({
                    binding.back.visibility = View.GONE
                    binding.left.visibility = View.GONE
                    binding.right.visibility = View.GONE
                }, 5000)
            }
        })
    }

    /**
     * Overriding dispatchTouchEvent sees every touch before the child views, including touches on
     * the players, so the controls come back on any press. The arrow logic matches onPageSelected,
     * but it uses the stored mIndex.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            binding.back.visibility = View.VISIBLE
            if (mIndex == 0 && mSize == 1) {
                binding.left.visibility = View.GONE
                binding.right.visibility = View.GONE
            } else if (mIndex == 0 && mSize > 1) {
                binding.left.visibility = View.GONE
                binding.right.visibility = View.VISIBLE
            } else if (mIndex == mSize - 1) {
                binding.left.visibility = View.VISIBLE
                binding.right.visibility = View.GONE
            } else {
                binding.left.visibility = View.VISIBLE
                binding.right.visibility = View.VISIBLE
            }
        }
        // The hide timer starts when the finger lifts, not when it goes down.
        if (event.action == MotionEvent.ACTION_UP) {
            binding.root.postDelayed({
                binding.back.visibility = View.GONE
                binding.left.visibility = View.GONE
                binding.right.visibility = View.GONE
            }, 5000)
        }

        // Passing the event on to super means the touch still reaches the pager and the players.
        return super.dispatchTouchEvent(event)
    }

    class VideoAdapter(activity: FragmentActivity, var data: List<VideoMultiResult>) :
        FragmentStateAdapter(activity) {
        override fun getItemCount() = data.size
        /**
         * A new fragment is built for each page through the constructor that stores the page in
         * its arguments.
         */
        override fun createFragment(position: Int): Fragment = VideoFragment(data[position])
    }

    /**
     * The no-argument constructor lets the framework recreate the fragment. The page's data always
     * comes from arguments, never from a field set directly.
     */
    class VideoFragment() : Fragment(), UIEventListener {
        constructor(info: VideoMultiResult) : this() {
            arguments = bundleOf("info" to info)
        }

        /**
         * Read once on first access; requireArguments throws if the fragment has no arguments.
         */
        val info by lazy { requireArguments().getSerializable("info") as VideoMultiResult }

        private lateinit var binding: ItemVideoMultiPathLayputBinding
        /**
         * False until the first onResume has run; it decides whether players are started or
         * replayed.
         */
        private var mFirstVisible = false
        var mLoadingDialog: LoadingDialog? = null

        /**
         * Title from the most recent screenshot callback, put in front of the capture toast text.
         */
        private var mCurrentTitle: String = ""

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            binding = ItemVideoMultiPathLayputBinding.inflate(inflater)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            mLoadingDialog = context?.let { LoadingDialog(it) }
            // Every page holds at least one camera, because only non-empty pages are built, so
            // video1 is always set up. Empty slots below are made INVISIBLE, which keeps their
            // layout space, and onResume skips them.
            binding.video1.let {
                initPlayer(it, info.shopInfo[0])
            }
            binding.video2.let {
                if (info.shopInfo.size >= 2) {
                    val cameraDeviceBean = info.shopInfo[1]
                    initPlayer(it, cameraDeviceBean)
                } else {
                    it.visibility = View.INVISIBLE
                }
            }
            binding.video3.let {
                if (info.shopInfo.size >= 3) {
                    val cameraDeviceBean = info.shopInfo[2]
                    initPlayer(it, cameraDeviceBean)
                } else {
                    it.visibility = View.INVISIBLE
                }

            }
            binding.video4.let {
                if (info.shopInfo.size >= 4) {
                    val cameraDeviceBean = info.shopInfo[3]
                    initPlayer(it, cameraDeviceBean)
                } else {
                    it.visibility = View.INVISIBLE
                }

            }
        }

        private fun initPlayer(
            player: VideoPlayer<AbstractVideoPlayer>,
            item: CameraDeviceBean,
        ) {
            player.setPlayerFactory(PlayerFactoryUtils.getPlayer(4) as VideoFactory<AbstractVideoPlayer>)
            val controller = MultiPathVideoController(player.context)
            controller.setAdaptCutout(true)
            controller.setEnableOrientation(false)

            // A null bitmap only shows a failure toast. Otherwise the dialog is shown, and a
            // coroutine on the IO dispatcher writes the JPEG and uploads it.
            controller.setScreenShotListener { bitmap, title ->
                mCurrentTitle = title
                if (bitmap != null) {
                    // The file is named by the current millisecond time inside the common
                    // "capture" directory, so captures taken at different milliseconds do not
                    // overwrite each other.
                    val absolutePath = String.format(
                        "%s/%d_capture.jpg",
                        FileUtil.getCommonPath("capture"), System.currentTimeMillis()
                    )
                    mLoadingDialog?.show(getString(R.string.please_wait))
                    GlobalScope.launch(Dispatchers.IO) {
                        ImageUtils.writeBitmap2File(bitmap, absolutePath)
                        WosManager.asyncUploadFile(
                            "", "", File(absolutePath),
                            object : WosUploadCallback {
                                override fun onSuccess(url: String?) {
                                    // With a non-null url, the local file is deleted and the url,
                                    // the camera's serial and the current time go to
                                    // saveVideoCapture. The dialog is not dismissed here but in
                                    // handleUIEvent. A null url leaves the file and the dialog as
                                    // they are.
                                    url?.let {
                                        FileIOUtils.deleteFile(absolutePath)
                                        ShopEngine.getInstance()
                                            .saveVideoCapture(
                                                item.camera_sn, it,
                                                System.currentTimeMillis()
                                            )
                                    }
                                }

                                override fun onProgress(currentSize: Long, totalSize: Long) {
                                }

                                override fun onFail(errorCode: Int, msg: String?) {
                                    // The dismissal runs on the Main dispatcher, so the dialog is
                                    // touched on the UI thread whatever thread reports the
                                    // failure.
                                    GlobalScope.launch(Dispatchers.Main) {
                                        mLoadingDialog?.dismiss()
                                    }
                                    TrackUtil.logEventWOSError(msg)
                                }
                            }
                        )
                    }
                } else {
                    ToastUtil.toastMsg(R.string.capture_fail)
                }
            }

            controller.addDefaultControlComponent(
                item.deviceName
            )
            player.setController(controller)
            // The stream codec is chosen per camera: H.264 when isH264 is true, otherwise HEVC.
            player.setDataSource(
                item.camera_sn, item.p2p_id, item.username,
                item.password,
                160,
                90,
                if (item.isH264)
                    MediaFormat.MIMETYPE_VIDEO_AVC
                else
                    MediaFormat.MIMETYPE_VIDEO_HEVC
            )
        }

        /**
         * Each visible player that is not already playing is started on the first resume and
         * replayed on later resumes. The capture listeners are added here and removed in onPause,
         * so only a resumed fragment reacts to those events.
         */
        override fun onResume() {
            super.onResume()
            if (binding.video1.visibility == View.VISIBLE) {
                if (!binding.video1.isPlaying) {
                    if (!mFirstVisible) {
                        binding.video1.start()
                    } else {
                        binding.video1.replay(true)
                    }
                }
            }
            if (binding.video2.visibility == View.VISIBLE) {
                if (!binding.video2.isPlaying) {
                    if (!mFirstVisible) {
                        binding.video2.start()
                    } else {
                        binding.video2.replay(true)
                    }
                }
            }
            if (binding.video3.visibility == View.VISIBLE) {
                if (!binding.video3.isPlaying) {
                    if (!mFirstVisible) {
                        binding.video3.start()
                    } else {
                        binding.video3.replay(true)
                    }
                }
            }
            if (binding.video4.visibility == View.VISIBLE) {
                if (!binding.video4.isPlaying) {
                    if (!mFirstVisible) {
                        binding.video4.start()
                    } else {
                        binding.video4.replay(true)
                    }
                }
            }
            // Set only after all four players are checked, so every player in the same resume
            // takes the same branch.
            mFirstVisible = true
            // 13062: screenshot saved, 13063: screenshot failed
            XApp.self().eventController.addUIEventListener(
                EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK,
                this
            )
            XApp.self().eventController.addUIEventListener(
                EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL,
                this
            )
        }

        override fun onStart() {
            super.onStart()
        }

        /**
         * Listeners are removed before the players stop. Stopping does not release them; release
         * happens in onDestroyView, so a later onResume can replay.
         */
        override fun onPause() {
            XApp.self().eventController.removeUIEventListener(
                EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK,
                this
            )
            XApp.self().eventController.removeUIEventListener(
                EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL,
                this
            )
            super.onPause()
            binding.video1.stop()
            binding.video2.stop()
            binding.video3.stop()
            binding.video4.stop()
        }

        override fun onDestroyView() {
            super.onDestroyView()
            Log.e("ZyElite", "multi path onDestroyView")
            // The binding still refers to the destroyed views here, so each player, including
            // invisible unused ones, is released.
            binding.video1.release()
            binding.video2.release()
            binding.video3.release()
            binding.video4.release()
        }

        override fun onDestroy() {
            super.onDestroy()
        }

        /**
         * Both events dismiss the dialog, reset the context's language and toast the last capture
         * title with the matching message. A null message matches no branch and does nothing.
         */
        override fun handleUIEvent(msg: Message?) {
            when (msg?.what) {
                EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK -> {
                    mLoadingDialog?.dismiss()
                    context?.let {
                        MultiLanguages.resetDefaultLanguage(it)
                        ToastUtil.toastMsg(mCurrentTitle + it.getString(R.string.capture_ok))
                    }
                }
                EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL -> {
                    mLoadingDialog?.dismiss()
                    context?.let {
                        MultiLanguages.resetDefaultLanguage(it)
                        ToastUtil.toastMsg(mCurrentTitle + it.getString(R.string.capture_fail))
                    }
                }
            }
        }
    }
}
