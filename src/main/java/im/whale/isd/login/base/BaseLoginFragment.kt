/*
 * Base fragment whose view is the root of a ViewBinding inflated by reflection from its generic
 * type argument. It also has toast helpers that do nothing while the fragment has no context.
 */
package im.whale.isd.login.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

/**
 * Fragment 基类
 */
abstract class BaseLoginFragment<T : ViewBinding> : Fragment() {

    /**
     * ViewBinding 对象
     */
    lateinit var binding: T
        protected set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 初始化 ViewBinding
        initViewBinding(0)
        // The binding is inflated with the fragment's own layoutInflater and no parent, so the
        // container argument goes unused and the root is returned unattached. If inflation failed,
        // reading binding.root throws.
        return binding.root
    }

    /**
     * 初始化 ViewBinding
     */
    protected open fun initViewBinding(index: Int) {
        val type = javaClass.genericSuperclass
        // Same lookup as in BaseLoginActivity: index 0 is the binding type of a direct subclass,
        // and its static inflate(LayoutInflater) is called by reflection.
        val tp = (type as ParameterizedType).actualTypeArguments[index]
        val clazz = tp as Class<*>
        try {
            val method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
            binding = method.invoke(null, layoutInflater) as T
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
    }

    /**
     * toast 信息
     *
     * @param msg 需要显示的信息
     */
    protected fun toastMsg(msg: String?) {
        if (msg != null) {
            context?.let {
                Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * toast 信息
     *
     * @param resId 需要显示的信息字符串资源 Id
     */
    protected fun toastMsg(@StringRes resId: Int) {
        context?.let {
            Toast.makeText(it, resId, Toast.LENGTH_SHORT).show()
        }
    }
}
