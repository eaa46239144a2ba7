package im.whale.isd.common.track.page

import android.app.Activity
import android.app.Instrumentation
import android.os.Bundle
import im.whale.isd.common.base.BActivity

/**
 * Puts itself in place of the process's Instrumentation so that a BActivity's render tracker
 * starts timing before the activity's own onCreate runs. The wrapper takes over every field of
 * the instrumentation it replaces, so the framework keeps working through it.
 */
class InstrumentationWrapper private constructor() : Instrumentation() {

    override fun callActivityOnCreate(activity: Activity, icicle: Bundle?) {
        (activity as? BActivity<*>)?.renderTrack?.onPageStart()
        super.callActivityOnCreate(activity, icicle)
    }

    companion object {
        @JvmStatic
        fun hook() {
            val threadClass = Class.forName("android.app.ActivityThread")
            val thread = threadClass.getMethod("currentActivityThread").invoke(null)
                ?: throw IllegalStateException("no ActivityThread")
            val field = threadClass.getDeclaredField("mInstrumentation").apply { isAccessible = true }
            val base = field.get(thread) as Instrumentation
            if (base is InstrumentationWrapper) return
            val wrapper = InstrumentationWrapper()
            for (f in Instrumentation::class.java.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(f.modifiers)) continue
                f.isAccessible = true
                f.set(wrapper, f.get(base))
            }
            field.set(thread, wrapper)
        }
    }
}
