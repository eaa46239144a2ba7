/*
 * Builds a collector that runs one fragment transaction per emission. It shows the bind phone
 * fragment if the manager already holds it under its tag, and otherwise creates, adds and
 * back-stacks a new one.
 */
package im.whale.isd.newlogin.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import im.whale.isd.R
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the existing [BindPhoneFragment], or adds a new one to the back stack.
 */
@Suppress("FunctionName")
internal fun NewLoginActivity.ShowBindPhoneCollector(): FlowCollector<Unit> = FlowCollector {
    val tag = NewBindPhoneFragment.TAG
    val fragmentManager: FragmentManager = supportFragmentManager
    var showFragment: Fragment? = fragmentManager.findFragmentByTag(tag)

    // 构造参数
    val bundle = Bundle()

    // Reusing the tagged instance keeps repeated emissions from adding duplicate fragments.
    val fragment: Fragment = showFragment ?: NewBindPhoneFragment::class.createInstance()
    // 事务开启
    val transaction: FragmentTransaction = fragmentManager.beginTransaction()

    if (showFragment != null) {
        transaction.show(fragment)
    } else {
        // Only a new fragment is added to the back stack. The tag is also used as the back stack
        // entry's name.
        transaction.add(R.id.fragment_container_view, fragment, tag)
        // 添加到页面栈？ 配合传递的一个名字
        transaction.addToBackStack(tag)
    }
    // Both paths replace the arguments with the same empty bundle.
    fragment.arguments = bundle
    transaction.setReorderingAllowed(true)
    transaction.commit()
}
