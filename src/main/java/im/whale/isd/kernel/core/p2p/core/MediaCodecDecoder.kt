/*
 * Wraps an Android MediaCodec decoder that is fed from a P2PMediaExtractor. initMediaCodec creates
 * and starts the codec, with configureCodec as the subclass hook, and fills a pool with one
 * FrameInfo per output buffer. Callers alternate between queueSampleToCodec, which copies audio or
 * video bytes from the extractor into an input buffer, and dequeueDecodedFrame. For audio,
 * dequeueDecodedFrame hands out a pooled frame, which must come back through renderFrame or
 * releaseFrame. For video, it renders the frame directly and reports throughput to the
 * OnSpeedListener. After release, initMediaCodec must run again before the codec can be used.
 */
package im.whale.isd.kernel.core.p2p.core

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.SystemClock
import android.util.Log
import java.io.IOException
import java.nio.BufferOverflowException
import java.nio.ByteBuffer

/**
 * 解码器 抽象类
 */
abstract class MediaCodecDecoder(
    protected var mExtractor: P2PMediaExtractor,
    private var mDataType: Int,
    private val mOnDecoderEventListener: OnDecoderEventListener?
) {


    /**
     * Codec-owned output buffers, captured right after start; dequeueDecodedFrame indexes them by
     * output index to expose decoded audio bytes.
     */
    private var mCodecOutputBuffers: Array<ByteBuffer>? = null

    /**
     * Reused for every dequeue call; release clears it, so dequeueDecodedFrame returns null until
     * initMediaCodec runs again.
     */
    private var mBufferInfo: MediaCodec.BufferInfo? = null

    /**
     * FrameInfo pool, sized to the output buffer count. dequeueDecodedFrame takes from the front
     * and releaseFrameInfo appends, so every audio frame handed out must be returned.
     */
    private var mEmptyFrameInfos: MutableList<FrameInfo>? = null

    protected var mCodec: MediaCodec? = null

    private var mSpeedListener: OnSpeedListener? = null

    /**
     * Video-only counters (mDataType == 0) for the speed report. mFrameInputLength holds the bytes
     * queued since the last speed sample, and mFrameSpeed holds the last computed bytes per
     * second.
     */
    private var mFrameInputCount: Long = 0
    private var mFrameLastOutPutTime: Long = 0
    private var mFrameOutPutCount: Long = 0
    private var mFrameInputLength: Long = 0
    private var mFrameSpeed: Long = 0

    fun setOnSpeedListener(listener: OnSpeedListener) {
        mSpeedListener = listener
    }

    @Throws(IOException::class)
    open fun initMediaCodec(mediaFormat: MediaFormat?) {

        // A failure releases the codec and is thrown on as an IOException, which callers report
        // as a media error.
        try {

            // 获得解码器
            mCodec = MediaCodec.createDecoderByType(mediaFormat!!.getString(MediaFormat.KEY_MIME)!!)


            // 设置配置
            configureCodec(mCodec!!)

            //启动
            mCodec!!.start()

            //获取输出要decode的队列
            mCodecOutputBuffers = mCodec!!.outputBuffers


            mBufferInfo = MediaCodec.BufferInfo()


            mEmptyFrameInfos = ArrayList()
            for (i in mCodecOutputBuffers!!.indices) {
                mEmptyFrameInfos?.add(FrameInfo())
            }
        } catch (e: Exception) {
            Log.e("p2p", "创建解码器失败了----->$e")
            mCodec?.release()
            mCodec = null
            throw IOException(e)
        }

    }



    /**
     * The base version releases without drawing; subclasses may override to use the frame first.
     */
    open fun renderFrame(frameInfo: FrameInfo) {
        releaseFrame(frameInfo)
    }

    fun releaseFrame(frameInfo: FrameInfo) {
        // Passing false returns the buffer to the codec without rendering it.
        mCodec!!.releaseOutputBuffer(frameInfo.buffer, false)
        releaseFrameInfo(frameInfo)
    }
    protected fun releaseFrameInfo(frameInfo: FrameInfo) {
        frameInfo.clear()
        mEmptyFrameInfos!!.add(frameInfo)
    }

    /**
     * 接收数据 送入解码器
     * @return 是否成功送入解码器
     */
    @Throws(InterruptedException::class)
    fun queueSampleToCodec(): Boolean {

        try {
            val data: ByteArray?
            // 1 为音频, 否则为视频
            data = if (mDataType == 1) {
                mExtractor.readAudioData()
            } else {
                mExtractor.readVideoData()
            }


            if (null != data && data.isNotEmpty()) {

                // Waits up to MEDIA_C_INPUT_TIMEOUT microseconds; a negative index means no buffer
                // was free, and the method falls through to false.
                val inputIndex = mCodec!!.dequeueInputBuffer(MEDIA_C_INPUT_TIMEOUT)
                if (inputIndex >= 0) {

                    val buffer = mCodec!!.getInputBuffer(inputIndex) ?: return false
                    //强制清空
                    buffer.clear()

                    // Throws BufferOverflowException if the sample exceeds the buffer capacity; it
                    // is caught below.
                    buffer.put(data)

                    // Queued with presentation time 0 and no flags.
                    mCodec!!.queueInputBuffer(inputIndex, 0, data.size, 0, 0)
                    // Only type 0 is counted, so other non-audio types are decoded as video but do
                    // not affect the speed.
                    if (mDataType == 0) {
                        ++mFrameInputCount
                        mFrameInputLength += data.size
                    }

                    return true
                }
            }


        } catch (e: MediaCodec.CodecException) {
            Log.e("p2p", "queueInputBuffer $e")

            // Both flags are only logged; every codec error ends in false.
            if (e.isTransient) {
                Log.e("p2p", "queueInputBuffer codec isTransient")
            }
            if (e.isRecoverable) {
                Log.e("p2p", "queueInputBuffer codec isRecoverable ${mDataType}")
            }
        } catch (e2: IllegalStateException) {

        } catch (e3: BufferOverflowException) {
            Log.e("p2p", "queueInputBuffer codec BufferOverflowException")
        }

        // Reached on empty or null data, no free input buffer, a null buffer, or any caught
        // exception.
        return false
    }


    /**
     * 取出解码后的帧, 视频直接渲染
     *
     * @return 解码之后的音频帧, 视频返回 null
     */
    fun dequeueDecodedFrame(): FrameInfo? {
        try {
            if (mCodec != null) {
                if (mBufferInfo == null) {
                    Log.e("p2p-lib", "mBufferInfo is null")
                    return null
                }

                val outputIndex = mCodec!!.dequeueOutputBuffer(mBufferInfo!!,MEDIA_C_OUTPUT_TIMEOUT)


                // Negative indexes, such as a timeout or a format change, return null; a format
                // change is first passed to onOutputFormatChanged.
                if (outputIndex >= 0) {
                    val frameInfo: FrameInfo?
                    if (mDataType == 1) {
                        // Takes the oldest pooled FrameInfo; the codec output index is kept so
                        // releaseFrame can return that buffer.
                        frameInfo = mEmptyFrameInfos!!.removeAt(0)
                        frameInfo.buffer = outputIndex

                        val decodeOutputBuffer = mCodecOutputBuffers!![outputIndex]
                        // A zero-size output keeps the buffer's existing position and limit.
                        if (mBufferInfo!!.size != 0) {
                            decodeOutputBuffer.position(mBufferInfo!!.offset)
                            decodeOutputBuffer.limit(mBufferInfo!!.offset + mBufferInfo!!.size)
                        }
                        frameInfo.data = decodeOutputBuffer
                        frameInfo.presentationTimeUs = mBufferInfo!!.presentationTimeUs
                        frameInfo.endOfStream =false
                    } else {
                        val nowTime = SystemClock.elapsedRealtime()
                        // Sampled every 100 output frames. On the first pass (count 0), it only
                        // records the time and reports the initial 0. For example, 500000 bytes
                        // queued over 2000 ms gives 500000*1000/2000 = 250000 bytes per second.
                        if (mFrameOutPutCount % 100 == 0L) {

                            val offset = nowTime - mFrameLastOutPutTime
                            if (mFrameOutPutCount > 0 && offset > 0) {
                                mFrameSpeed = mFrameInputLength * 1000 / offset
                                mFrameInputLength = 0
                            }

                            mFrameLastOutPutTime = nowTime
                            mSpeedListener?.onSpeed(mFrameSpeed)
                        }

                        ++mFrameOutPutCount
                        // Passing true renders the frame to the output surface given in configure.
                        mCodec!!.releaseOutputBuffer(outputIndex, true)
                        return null

                    }
                    return frameInfo
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    onOutputFormatChanged(mCodec!!.outputFormat)
                }
            }

        } catch (e: MediaCodec.CodecException) {
            Log.e("p2p", "dequeueOutputBuffer $e")
            if (e.isTransient) {
                Log.e("p2p", "dequeueOutputBuffer codec isTransient")
            }
            if (e.isRecoverable) {
                Log.e("p2p", "dequeueOutputBuffer codec isRecoverable dataType $mDataType")
            }
        } catch (e2: IllegalStateException) {

        } catch (e3: BufferOverflowException) {
            Log.e("p2p", "dequeueOutputBuffer codec BufferOverflowException")
        }
        return null
    }

    fun release() {
        try {
            // Runs only for a live codec. If stop throws IllegalStateException, release is skipped
            // and mCodec and mBufferInfo stay set.
            mCodec?.apply {
                stop()
                release()
                mBufferInfo = null
                mCodec = null
            }

        } catch (e: IllegalStateException) {
            Log.e("ZyElite", if (mDataType == 1) "音频解码器释放失败" else "视频解码器释放失败")
        }

    }

    /**
     * Called between codec creation and start; subclasses call configure here.
     */
    protected open fun configureCodec(codec: MediaCodec) {

    }

    /**
     * Invoked from dequeueDecodedFrame when the codec reports INFO_OUTPUT_FORMAT_CHANGED.
     */
    protected open fun onOutputFormatChanged(format: MediaFormat?) {

    }

    interface OnSpeedListener {
        fun onSpeed(speed: Long)
    }

    interface OnDecoderEventListener {
        fun onBuffering(decoder: MediaCodecDecoder)
    }


    companion object {

        /**
         * Timeouts are in microseconds as passed to MediaCodec, so each equals 2 ms.
         */
        const val MEDIA_C_INPUT_TIMEOUT = 2000L

        const val MEDIA_C_OUTPUT_TIMEOUT = 2000L

    }

}
