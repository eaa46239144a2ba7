package im.whale.isd.common.track

/**
 * An activity that sends no automatic page visit or leave events.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class IgnoreAutoPageTrack
