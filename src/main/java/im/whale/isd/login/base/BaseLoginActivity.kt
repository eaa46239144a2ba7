/*
 * Base activity that builds its content from a ViewBinding type argument and routes resources and
 * layout inflation through the optional WhaleLogin.i18NLanguageSupport. onCreate sets up
 * inflation, window flags and the status bar, inflates the binding, then calls the subclass init,
 * so subclasses can already use binding there. It also keeps one lazily created LoadingDialog and
 * offers toast helpers.
 */
package im.whale.isd.login.base

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.LayoutInflaterCompat
import androidx.viewbinding.ViewBinding
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.utils.StatusBarTool
import im.whale.isd.common.widget.dialog.LoadingDialog
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

/**
 * Activity 基类
 */
abstract class BaseLoginActivity<T : ViewBinding> : AppCompatActivity() {

    /**
     * ViewBinding 对象
     */
    lateinit var binding: T

    /**
     * Loading Dialog
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * 缓存 Resources
     */
    private var cachedResources: Resources? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // 获取多语言支持接口
        WhaleLogin.i18NLanguageSupport?.let {
            // The inflater factory is set before super.onCreate because a LayoutInflater accepts
            // only one factory, and AppCompat installs its own during onCreate when none is set.
            if (it.isUseLangPackage(this)) {
                // 设置布局 Inflater 工厂
                it.provideLayoutInflaterFactory(this)?.let { factory ->
                    LayoutInflaterCompat.setFactory2(layoutInflater, factory)
                }
            }
        }

        // Window features must be requested before content is set, so this precedes
        // initViewBinding.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // 初始化状态栏样式
        StatusBarTool.initStatusBarStyle(this, false)

        // 屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // 初始化 ViewBinding
        initViewBinding(0)

        // 初始化
        init(savedInstanceState)

        // 设置 NavigationBar 颜色
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
    }

    /**
     * 初始化 ViewBinding
     */
    protected open fun initViewBinding(index: Int) {
        val type = javaClass.genericSuperclass
        // index picks a type argument of the direct superclass, and a subclass that is not a
        // direct, concrete subclass makes these casts throw. Example: for class X :
        // BaseLoginActivity<ActivityXBinding>, index 0 yields ActivityXBinding, and its static
        // inflate(LayoutInflater) is invoked with a null receiver.
        val tp = (type as ParameterizedType).actualTypeArguments[index]
        val clazz = tp as Class<*>
        try {
            val method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
            binding = method.invoke(null, layoutInflater) as T
            setContentView(binding.root)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化
     *
     * @param savedInstanceState 保存实例状态的 Bundle
     */
    abstract fun init(savedInstanceState: Bundle?)

    /**
     * 是否自动添加水印
     */
    protected open fun needAutoAddWatermark(): Boolean = true

    override fun getResources(): Resources {
        // The proxied Resources are cached after the first non-null result. While the language
        // support is absent or returns null, super.getResources is returned and the proxy is tried
        // again on the next call.
        var cachedResources = cachedResources
        if (cachedResources == null) {
            cachedResources =
                WhaleLogin.i18NLanguageSupport?.proxyGetResources(baseContext, super.getResources())
            if (cachedResources != null) {
                // 缓存起来
                this.cachedResources = cachedResources
            } else {
                return super.getResources()
            }
        }
        return cachedResources
    }

    /**
     * 显示 Loading Dialog
     *
     * @param loadText 加载文字
     */
    open fun showLoadingDialog(loadText: String? = null) {
        // The dialog is created once and reused, and show is skipped while it is already visible,
        // so repeated calls do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        if (loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog?.show(loadText)
        }
    }

    /**
     * 关闭 Loading Dialog
     */
    open fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Toast 信息
     *
     * @param msg 需要显示的信息
     */
    fun toastMsg(msg: String?) {
        // A null message shows nothing.
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Toast 信息
     *
     * @param resId 需要显示的信息字符串资源 Id
     */
    protected fun toastMsg(@StringRes resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
