/*
 * Acts as a LayoutInflater.Factory2 that builds views and then reapplies their text and hint from
 * resources. It first asks the AppCompatDelegate to create the view and, if that yields nothing,
 * instantiates fully qualified class names by reflection with cached constructors. For any
 * TextView it re-reads the android:text and android:hint resource ids from the XML attributes and
 * sets them through context.resources.getText, so the Resources object of the inflating context
 * decides the final strings. Returning null at any step leaves creation to the inflater's normal
 * path.
 */
package im.whale.isd.common.resource

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import im.whale.isd.common.R
import java.lang.reflect.Constructor

class I18NLayoutInflaterFactory(val delegate: AppCompatDelegate) :
    LayoutInflater.Factory2 {

    private val sConstructorMap = HashMap<String, Constructor<out View?>>()

    /**
     * The older single-context entry point creates nothing, so inflation falls back to the default
     * behaviour.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return null
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        try {
            // 尝试通过 AppCompatDelegate 创建 View
            var view = createViewFromDelegate(parent, name, context, attrs)

            // 尝试根据名称创建 View
            if (view == null) {
                view = createViewFromConstructor(name, context, attrs)
            }

            // Only attributes given as resource references are reapplied; literal strings in XML
            // give id 0 and are left as inflated.
            if (view != null && view is TextView) {
                val typedArray = context.resources.obtainAttributes(attrs, R.styleable.ResPatchText)
                val textId = typedArray.getResourceId(R.styleable.ResPatchText_android_text, 0)
                val hintId = typedArray.getResourceId(R.styleable.ResPatchText_android_hint, 0)
                if (textId != 0) {
                    view.text = context.resources.getText(textId)
                }
                if (hintId != 0) {
                    view.hint = context.resources.getText(hintId)
                }
                typedArray.recycle()
            }
            return view
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception, letting the inflater create the view itself.
        return null
    }

    private fun createViewFromDelegate(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        return try {
            delegate.createView(parent, name, context, attrs)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun createViewFromConstructor(
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        // Names without a dot, such as "TextView", are left to the inflater, which resolves them
        // against framework packages.
        if (name.indexOf('.') == -1) {
            return null
        }
        val constructor = findConstructor(context, name)
        return if (constructor != null) {
            try {
                constructor.newInstance(context, attrs)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    private fun findConstructor(
        context: Context,
        name: String
    ): Constructor<out View?>? {
        // Cache is per factory instance; failed lookups are not stored and are retried on each
        // inflation.
        var constructor = sConstructorMap[name]
        if (constructor == null) {
            try {
                constructor = context.classLoader.loadClass(name)
                    .asSubclass(
                        View::class.java
                    )
                    .getConstructor(
                        Context::class.java,
                        AttributeSet::class.java
                    )
                sConstructorMap[name] = constructor
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
        return constructor
    }
}
