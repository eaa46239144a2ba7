package im.whale.isd.performance.memory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityMemoryMonitorBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemoryActivity : BActivity<ActivityMemoryMonitorBinding>() ,View.OnClickListener{
    companion object {


        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, MemoryActivity::class.java)
            context.startActivity(intent)
        }

    }
    /**
     * Each click allocates 10,000,000 arrays of 200 bytes, about 2,000,000,000 bytes in all. Each
     * one replaces the last in slot 0, so it is garbage as soon as the next is made.
     */
    private val ARRAY_SIZE = 10000000

    private val OBJECT_SIZE = 200

    private var mBigArray = arrayOfNulls<Any>(1)

    private var mAllocJob: Job? = null
    override fun init(bundle: Bundle?) {
        binding.titleBar.setTvCenter("内存监控")
        binding.titleBar.setIvBack { finish() }
        binding.button.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if(v?.id==R.id.button){
            // A new array drops the reference kept from the previous click, so that byte array can
            // be collected.
            mAllocJob?.cancel()
            mBigArray = arrayOfNulls(1)
            mAllocJob = lifecycleScope.launch {
                // The loop is cancelled when the screen stops and starts again from index 0 once
                // it is started again.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Allocating here keeps the loop off the main thread.
                    withContext(Dispatchers.Default) {
                        // 开始分配一个很大的数组，触发内存抖动
                        for (i in 0 until ARRAY_SIZE) {
                            ensureActive()
                            mBigArray[0] = ByteArray(OBJECT_SIZE)
                        }
                    }

                }
            }
        }

    }


}
