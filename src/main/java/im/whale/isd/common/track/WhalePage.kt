package im.whale.isd.common.track

/**
 * Names a screen for page tracking: pageName is what the render and visit events report,
 * hasDataLoad says the page loads data after it is created.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class WhalePage(val desc: String = "", val pageName: String = "", val hasDataLoad: Boolean = false)
