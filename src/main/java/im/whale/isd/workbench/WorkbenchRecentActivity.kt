/*
 * Flutter-hosted activity with no additions; the floating navigation button skips it.
 */
package im.whale.isd.workbench

import im.whale.isd.flutter.MyFlutterActivity

class WorkbenchRecentActivity : MyFlutterActivity()
