/*
 * Holds an optional WhaleCalendarFragment that is set through a Builder or the companion's DSL,
 * and dismisses it only while it is shown.
 */
package im.whale.isd.task.widget.calendar

class WhaleCalendar private constructor() {

    /**
     * Only Builder.build assigns this, and the private setter stops callers from replacing it.
     */
    var fragment: WhaleCalendarFragment? = null
        private set

    fun dismiss() {
        // Does nothing when the fragment is null, detached or hidden; dismissAllowingStateLoss
        // still works after state has been saved.
        if (fragment?.isAdded == true && fragment?.isVisible == true) {
            fragment?.dismissAllowingStateLoss()
        }
    }

    class Builder {
        private var fragment: WhaleCalendarFragment? = null

        fun setWhaleCalendarFragment(f: WhaleCalendarFragment?) = this.apply {
            fragment = f
        }

        fun build(): WhaleCalendar {
            val calendar = WhaleCalendar()
            calendar.fragment = fragment
            return calendar
        }
    }

    companion object {
        /**
         * Applies block to a new Builder, e.g. build { setWhaleCalendarFragment(f) }; without that
         * call the fragment stays null.
         */
        fun build(block: Builder.() -> Unit): WhaleCalendar {
            return Builder().apply(block).build()
        }
    }
}
