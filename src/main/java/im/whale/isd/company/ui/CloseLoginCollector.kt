/*
 * Handles each close-login event by opening the main activity, then finishing the company activity
 * so it leaves the stack.
 */
package im.whale.isd.company.ui

import im.whale.isd.main.ui.activity.MainActivity

import kotlinx.coroutines.flow.FlowCollector

internal class CloseLoginCollector(
    private val activity: CompanyActivity
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        MainActivity.openMainActivity(activity)
        activity.finish()
    }
}
