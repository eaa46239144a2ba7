package im.whale.isd.task.ui.activity

import com.google.gson.reflect.TypeToken

import im.whale.isd.task.engine.response.TaskMsgEventListResponse

/**
 * Gson type token for a list of message events.
 */
internal class TurnListType : TypeToken<List<out TaskMsgEventListResponse.MessageEvent>>()
