/*
 * Wraps a list callback so that each call starts a coroutine on the given scope, which hands the
 * list to the activity's AI type update.
 */
package im.whale.isd.main.ui.activity

import im.whale.isd.mine.api.AITypeListResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AiTypeListLauncher(
    private val scope: CoroutineScope,
    private val activity: MainActivity
) : (List<AITypeListResponse.AITYpe>) -> Unit {
    override fun invoke(list: List<AITypeListResponse.AITYpe>) {
        scope.launch { activity.updateAiTypeList(list) }
    }
}
