/*
 * Two static helpers each get an API object from TemplateApiImpl.observe for the given coroutine
 * scope, make one request, and log the callback's result under the MainActivity tag.
 */
package im.whale.isd.template

import android.util.Log
import kotlinx.coroutines.CoroutineScope

class Template {
    companion object {
        fun getMessageCount(lifecycleScope: CoroutineScope) {
            val api = TemplateApiImpl.observe(lifecycleScope)
            api.getMessageCount {
                Log.d("MainActivity", it.toString())
            }
        }

        fun getMsgAiEventRuleList(lifecycleScope: CoroutineScope) {
            val api = TemplateApiImpl.observe(lifecycleScope)
            api.getMsgAiEventRuleList(TemplateRequest()) {
                Log.d("MainActivity", it.toString())
            }
        }
    }
}
