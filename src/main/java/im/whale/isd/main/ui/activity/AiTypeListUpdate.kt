/*
 * Stores a new AI type list on the activity, switching to the main dispatcher for the assignment.
 */
package im.whale.isd.main.ui.activity

import im.whale.isd.mine.api.AITypeListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.updateAiTypeList(list: List<AITypeListResponse.AITYpe>) {
    withContext(Dispatchers.Main) {
        // An empty list keeps the previous value instead of clearing it.
        if (list.isNotEmpty()) {
            aiTypeList = list
        }
    }
}
