/*
 * Wraps single FragmentTransaction operations as FragmentManager extensions. Each one opens a
 * transaction, optionally sets the shared slide animations, then adds, shows, hides, removes or
 * replaces a fragment. It then applies the reordering flag and commits. Commits are asynchronous,
 * so a change takes effect when the manager runs its pending transactions, not when the call
 * returns. The reified show looks the tag up first to choose between add and show.
 */
package im.whale.isd.common.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import im.whale.isd.common.R
import kotlin.reflect.full.createInstance

/**
对Fragment的简单封装
 */
fun FragmentManager.addFragment(
    fragment: Fragment,
    id: Int,
    tag: String?,
    isStack: Boolean = false,
    showAnimation: Boolean = false,
    reorderingAllowed: Boolean = false
) {
    beginTransaction().apply {
        // The animations must be set before add so that they apply to it; the same slide pair is
        // used for enter, exit and back-stack pop.
        if (showAnimation) setCustomAnimations(
            R.anim.slide_in,
            R.anim.slide_out,
            R.anim.slide_in,
            R.anim.slide_out
        )
        add(id, fragment, tag)
        // The back-stack entry is named after the tag.
        if (isStack) addToBackStack(tag)
    }.setReorderingAllowed(reorderingAllowed).commit()
}

fun FragmentManager.showFragment(
    fragment: Fragment,
    showAnimation: Boolean = false,
    reorderingAllowed: Boolean = false
) {
    beginTransaction().apply {
        if (showAnimation) setCustomAnimations(
            R.anim.slide_in,
            R.anim.slide_out,
            R.anim.slide_in,
            R.anim.slide_out
        )
        show(fragment)
    }.setReorderingAllowed(reorderingAllowed).commit()
}

inline fun <reified F : Fragment> FragmentManager.show(
    id: Int,
    tag: String,
    bundle: Bundle? = null,
    showAnimation: Boolean = false,
    isStack: Boolean = false,
    reorderingAllowed: Boolean = false
) {
    // A fragment that already has this tag is reused, so repeated calls show one instance instead
    // of adding another.
    var f = findFragmentByTag(tag)
    val isAlreadyAdd = f != null
    if (f == null) {
        // createInstance throws unless F has a constructor whose parameters are all optional.
        f = F::class.createInstance()
    }

    beginTransaction().apply {
        if (showAnimation) setCustomAnimations(
            R.anim.slide_in,
            R.anim.slide_out,
            R.anim.slide_in,
            R.anim.slide_out
        )
        if (isAlreadyAdd) {
            show(f)
        } else {
            add(id, f, tag)
            if (isStack) addToBackStack(tag)
        }
        // Runs on both paths, so on a reused fragment it replaces the earlier arguments, and a
        // null bundle clears them.
        f.arguments = bundle
    }.setReorderingAllowed(reorderingAllowed).commit()
}

fun FragmentManager.hide(
    tag: String,
    showAnimation: Boolean = false,
    reorderingAllowed: Boolean = false
) {
    beginTransaction().apply {
        // If no fragment has the tag, the transaction is never committed and nothing changes.
        findFragmentByTag(tag)?.let {
            if (showAnimation) setCustomAnimations(
                R.anim.slide_in,
                R.anim.slide_out,
                R.anim.slide_in,
                R.anim.slide_out
            )
            hide(it)
            setReorderingAllowed(reorderingAllowed)
            commit()
        }
    }
}

fun FragmentManager.hideFragment(
    fragment: Fragment?,
    showAnimation: Boolean = false,
    reorderingAllowed: Boolean = false
) {
    fragment?.let {
        beginTransaction().apply {
            if (showAnimation) setCustomAnimations(
                R.anim.slide_in,
                R.anim.slide_out,
                R.anim.slide_in,
                R.anim.slide_out
            )
            hide(fragment)
        }.setReorderingAllowed(reorderingAllowed).commit()
    }
}

fun FragmentManager.removeFragment(
    fragment: Fragment,
    reorderingAllowed: Boolean = false
) {
    beginTransaction().apply {
        remove(fragment)
    }.setReorderingAllowed(reorderingAllowed).commit()
}

fun FragmentManager.replaceFragment(
    fragment: Fragment,
    id: Int,
    tag: String?,
    isStack: Boolean = false,
    showAnimation: Boolean = false,
    reorderingAllowed: Boolean = false
) {
    beginTransaction().apply {
        if (showAnimation) setCustomAnimations(
            R.anim.slide_in,
            R.anim.slide_out,
            R.anim.slide_in,
            R.anim.slide_out
        )
        replace(id, fragment, tag)
        if (isStack) addToBackStack(tag)
    }.setReorderingAllowed(reorderingAllowed).commit()
}
