/*
 * Extension helpers that wrap single FragmentManager transactions. Each helper begins a
 * transaction, optionally sets the module's slide/fade animations, applies one add, show, hide,
 * remove or replace operation, enables reordering and commits. The generic show looks a fragment
 * up by tag and either reveals the existing instance or creates and adds a new one. back pops the
 * activity's back stack synchronously.
 */
package im.whale.isd.login.base

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import im.whale.isd.login.R
import kotlin.reflect.full.createInstance

/**
 * 添加Fragment
 */
fun FragmentManager.addFragment(
    fragment: Fragment,
    @IdRes id: Int,
    tag: String,
    isStack:Boolean = false,
    showAnimation: Boolean = false
) {
    val ft = this.beginTransaction()
    if (showAnimation) {
        // The four resources map in order to enter, exit, pop-enter and pop-exit; the pop pair
        // only runs when a back-stack entry containing this operation is popped.
        ft.setCustomAnimations(
            R.anim.slide_in,
            R.anim.fade_out,
            R.anim.fade_in,
            R.anim.slide_out
        )
    }
    ft.add(id, fragment, tag)
    if (isStack){
        // The tag doubles as the back-stack entry name, so back(tag) can later pop to this entry.
        ft.addToBackStack(tag)
    }
    // Reordering lets the manager optimize redundant operations across pending transactions.
    ft.setReorderingAllowed(true)
    // commit only schedules the transaction to run later on the main thread, and it throws
    // IllegalStateException if called after the host has saved its state.
    ft.commit()
}

// 已经被隐藏的fragment要用此方法进行显示 否则没有动画效果
fun FragmentManager.showFragment(fragment:Fragment,showAnimation: Boolean = false){
    val ft = this.beginTransaction()
    if (showAnimation) {
        ft.setCustomAnimations(
            R.anim.slide_in,
            R.anim.fade_out,
            R.anim.fade_in,
            R.anim.slide_out
        )
    }
    ft.show(fragment)
    ft.setReorderingAllowed(true)
    ft.commit()
}

/**
 * 显示或者添加
 * 在需要显示的 是很方便
 */
inline fun <reified F: Fragment> FragmentManager.show(
    @IdRes id:Int,
    tag:String,
    bundle:Bundle? = null,
    showAnimation: Boolean = false,
    isStack:Boolean = false,
    slideIn: Int = R.anim.slide_in,
    fadeOut: Int = R.anim.fade_out,
    fadeIn: Int = R.anim.fade_in,
    slideOut: Int = R.anim.slide_out
) {
    // The tag decides the path: a fragment found by it is reused and shown, otherwise a new F is
    // added under that tag.
    val needAdd = findFragmentByTag(tag)
    val fragment = if (needAdd != null) {
        needAdd
    } else {
        // createInstance needs a constructor with no parameters or only optional ones; otherwise
        // it throws IllegalArgumentException.
        F::class.createInstance()
    }
    val ft = this.beginTransaction()
    if (showAnimation) {
        ft.setCustomAnimations(slideIn, fadeOut, fadeIn, slideOut)
    }
    if (needAdd != null) {
        ft.show(fragment)
    } else {
        ft.add(id, fragment, tag)
        // Only a newly added fragment can push a back-stack entry; re-showing an existing one
        // never does.
        if (isStack){
            ft.addToBackStack(tag)
        }
    }
    // Runs on both paths, so reusing a fragment with the default null bundle sets its arguments to
    // null.
    fragment.arguments = bundle
    ft.setReorderingAllowed(true)
    ft.commit()
}

/**
 * 隐藏
 */
fun FragmentManager.hide(tag: String,showAnimation: Boolean = false) {
    val ft = this.beginTransaction()
    // When no fragment has this tag, the begun transaction is dropped without committing.
    val needRemove = findFragmentByTag(tag)
    if (needRemove != null) {
        if (showAnimation) {
            ft.setCustomAnimations(
                R.anim.slide_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.slide_out
            )
        }
        ft.hide(needRemove)
        ft.setReorderingAllowed(true)
        ft.commit()
    }
}

/**
 * 隐藏
 */
fun FragmentManager.hideFragment(fragment: Fragment?,showAnimation: Boolean = false) {
    if (fragment != null){
        val ft = this.beginTransaction()
        if (showAnimation) {
            ft.setCustomAnimations(
                R.anim.slide_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.slide_out
            )
        }
        ft.hide(fragment)
        ft.setReorderingAllowed(true)
        ft.commit()
    }

}

/**
* 删除fragment
 */
fun FragmentManager.removeFragment(fragment: Fragment) {
    val ft = this.beginTransaction()
    ft.remove(fragment)
    ft.setReorderingAllowed(true)
    ft.commit()
}

/**
 * 替换fragment
 */
fun FragmentManager.replaceFragment(
    fragment: Fragment,
    @IdRes id: Int,
    tag: String,
    isStack:Boolean = false,
    showAnimation: Boolean = false
) {
    val ft = this.beginTransaction()
    // custom animations only apply to operations added after them
    if (showAnimation) {
        ft.setCustomAnimations(
            R.anim.slide_in,
            R.anim.fade_out,
            R.anim.fade_in,
            R.anim.slide_out
        )
    }
    ft.replace(id, fragment,tag)
    if (isStack){
        ft.addToBackStack(tag)
    }
    ft.setReorderingAllowed(true)
    ft.commit()
}

/**
 * 返回
 */
fun FragmentActivity?.back(name:String? = null,flag:Int = 0){
    // A null name pops only the top entry; with flag 0 a named pop stops above that entry, while
    // POP_BACK_STACK_INCLUSIVE also pops it. A null receiver does nothing.
    this?.supportFragmentManager?.popBackStackImmediate(name,flag)
}
