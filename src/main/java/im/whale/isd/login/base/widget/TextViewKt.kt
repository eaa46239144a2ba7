/*
 * Kotlin extension helpers for login screens. One fills a TextView from a span-building DSL, and
 * two resolve drawable and color resources from a Context. The rest act on any View: shaking it
 * with a spring, swapping an input background between error and normal, and switching between
 * visible and gone.
 */
package im.whale.isd.login.base.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import im.whale.isd.login.R

internal fun TextView.buildSpannableString(init: DslSpannableStringBuilderImpl.() -> Unit) {
    val builder = DslSpannableStringBuilderImpl(this)
    builder.init()
    // LinkMovementMethod is installed only when the built text has clickable parts, so those spans
    // receive taps. The transparent highlight hides the default tap highlight on them.
    if (builder.isClickable) {
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = context.getColorRes(android.R.color.transparent)
    }
    text = builder.build()
}

/**
 * 获取drawable
 */
fun Context.getDrawableRes(@DrawableRes id: Int): Drawable {
    // The !! turns a null lookup into a NullPointerException instead of returning null.
    return AppCompatResources.getDrawable(this, id)!!
}

/**
 * 获取color
 */
fun Context.getColorRes(@ColorRes id: Int): Int {
    return ContextCompat.getColor(this, id)
}

fun View.startSpringAnimation(
    property: DynamicAnimation.ViewProperty = DynamicAnimation.TRANSLATION_X,
    shakeDistance: Float = 20f
) {
    val springAnim: SpringAnimation = SpringAnimation(this, property).apply {
        spring = SpringForce().apply {
            finalPosition = 0f
            dampingRatio = SpringForce.DAMPING_RATIO_HIGH_BOUNCY
            stiffness = SpringForce.STIFFNESS_MEDIUM
        }
        // The view jumps out by shakeDistance and springs back toward 0. With the
        // default 20, it starts at 20. Because maxValue is also 20, the bounce never overshoots
        // that start.
        setStartValue(shakeDistance)
        setMaxValue(shakeDistance)
    }
    springAnim.start()
}

fun View.setErrorInputBackground(
    isError: Boolean,
) {
    if (isError) {
        setBackgroundResource(R.drawable.whale_login_bg_input_error)
    } else {
        setBackgroundResource(R.drawable.whale_login_bg_company_code_et)
    }
}

fun View.setVisibility(isVisible: Boolean) {
    // False maps to GONE, not INVISIBLE, so the view also gives up its layout space.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
