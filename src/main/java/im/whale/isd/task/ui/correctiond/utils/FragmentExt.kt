/*
 * Wraps FragmentManager transactions for adding, showing, hiding, removing and replacing
 * fragments, plus popping the back stack. Each helper opens its own transaction, can apply slide
 * and fade animations, allows reordering and commits at once, so calls do not batch together.
 * Fragments are tagged when added, which lets show and hide find them again by tag. The generic
 * show either creates and adds the fragment or reveals the existing one.
 */
package im.whale.isd.task.ui.correctiond.utils

import android.os.Bundle

import androidx.annotation.AnimRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import im.whale.isd.R

import kotlin.reflect.full.createInstance

fun FragmentManager.addFragment(fragment: Fragment, id: Int, tag: String?,
                                isStack:Boolean = false,
                                showAnimation:Boolean = false
) {
    with(beginTransaction()) {
        if (showAnimation) {
            setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
        }
        // The tag given here is the one findFragmentByTag uses later in show and hide.
        add(id, fragment, tag)
        if (isStack) {
            // The back stack entry takes the tag as its name, so back(tag) can pop to it.
            addToBackStack(tag)
        }
        setReorderingAllowed(true)
        commit()
    }
}

fun FragmentManager.showFragment(fragment: Fragment, showAnimation: Boolean = false) {
    with(beginTransaction()) {
        if (showAnimation) {
            setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
        }
        show(fragment)
        setReorderingAllowed(true)
        commit()
    }
}

/**
 * Looks up the fragment by tag first; F is instantiated only when none exists. On the create path
 * the fragment is added and can go on the back stack; otherwise it is only shown.
 */
inline fun <reified F : Fragment> FragmentManager.show(id: Int,
                            tag: String,
                            bundle: Bundle? = null,
                            showAnimation: Boolean,
                            isStack:Boolean = false,
                         @AnimRes slideIn:Int,
                         @AnimRes fadeOut:Int,
                         @AnimRes fadeIn:Int,
                         @AnimRes slideOut:Int) {

    var isAdd = false
    // createInstance needs F to have a constructor that can be called with no arguments, or it
    // throws at runtime.
    val fragment = findFragmentByTag(tag) ?: F::class.createInstance().also { isAdd = true }
    with(beginTransaction()) {
        if (showAnimation) {
            setCustomAnimations(slideIn, fadeOut, fadeIn, slideOut)
        }
        if (isAdd) {
            add(id, fragment, tag)
            if (isStack){//加入栈
                addToBackStack(tag)
            }
        } else {
            show(fragment)
        }
        // Runs on both paths, so the bundle replaces any earlier arguments, and passing null
        // clears them.
        fragment.arguments = bundle
        setReorderingAllowed(true)
        commit()
    }

}

/**
 * If no fragment has this tag, nothing happens and no transaction is opened.
 */
fun FragmentManager.hide(tag: String,showAnimation: Boolean = false) {
    findFragmentByTag(tag)?.apply {
        with(this@hide.beginTransaction()) {
            if (showAnimation) {
                setCustomAnimations(
                        R.anim.slide_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.slide_out
                )
            }
            hide(this@apply)
            setReorderingAllowed(true)
            commit()
        }
    }
}

/**
 * A null fragment is skipped without starting a transaction.
 */
fun FragmentManager.hideFragment(fragment: Fragment?,showAnimation: Boolean = false) {
    fragment?.apply {
        with(this@hideFragment.beginTransaction()) {
            if (showAnimation) {
                setCustomAnimations(
                        R.anim.slide_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.slide_out
                )
            }
            hide(fragment)
            setReorderingAllowed(true)
            commit()
        }
    }
}

fun FragmentManager.removeFragment(fragment: Fragment) {
    with(beginTransaction()) {
        remove(fragment)
        setReorderingAllowed(true)
        commit()
    }
}

fun FragmentManager.replaceFragment(fragment: Fragment, id: Int, tag: String?,
                                isStack:Boolean = false,
                                showAnimation:Boolean = false
) {
    with(beginTransaction()) {
        if (showAnimation) {
            setCustomAnimations(
                    R.anim.slide_in,
                    R.anim.fade_out,
                    R.anim.fade_in,
                    R.anim.slide_out
            )
        }
        replace(id, fragment,tag)
        if (isStack) {
            addToBackStack(tag)
        }
        setReorderingAllowed(true)
        commit()
    }
}

fun FragmentActivity?.back(name: String? = null, flag: Int = 0){
    // With the defaults, a null name and flag 0, only the top entry is popped.
    // POP_BACK_STACK_INCLUSIVE also pops the named entry. A null activity does nothing.
    this?.supportFragmentManager?.popBackStackImmediate(name, flag)
}
