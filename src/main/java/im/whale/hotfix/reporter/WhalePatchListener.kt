package im.whale.hotfix.reporter

import android.content.Context
import com.tencent.tinker.lib.listener.DefaultPatchListener

/**
 * Tinker's check of a received patch before it is applied.
 */
class WhalePatchListener(context: Context) : DefaultPatchListener(context)
