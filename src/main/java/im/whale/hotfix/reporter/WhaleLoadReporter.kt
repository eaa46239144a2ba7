package im.whale.hotfix.reporter

import android.content.Context
import com.tencent.tinker.lib.reporter.DefaultLoadReporter

/**
 * Tinker's load reporter.
 */
class WhaleLoadReporter(context: Context) : DefaultLoadReporter(context)
