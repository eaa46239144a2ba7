/*
 * Holds a mutable process-wide test host string, which DevelopFlutterActivity sets when the
 * developer environment changes.
 */
package im.whale.isd.developer.plugins

object DeveloperSetup {
    var testHost: String = ""
}
