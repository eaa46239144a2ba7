/*
 * Extension helpers that read or forward the data of a Result. They act only on Success and ignore
 * Error and Loading.
 */
@file:JvmName("ResultKt")

package im.whale.isd.task.ui.cycletask.mode

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * True only for a Success whose data is non-null.
 */
val Result<*>.succeeded
    get() = this is Result.Success && data != null

/**
 * 如果成功，则返回Result的数据，否则返回指定的fallback值
 */
fun <T> Result<out T>.successOr(fallback: T): T {
    // A Success holding null also returns fallback, because of the elvis operator.
    return (this as? Result.Success<T>)?.data ?: fallback
}

/**
 * 如果成功，则返回Result的数据，错误时则返回null
 */
fun <T> Result<T>.getData(): T? {
    return if (this is Result.Success) {
        return data
    } else return null
}

/**
 * 使用[MutableLiveData.setValue]在成功时更新liveData
 */
fun <T>Result<T>.updateOnSuccess(liveData: MutableLiveData<T>) {
    if (this is Result.Success){
        liveData.value = data
    }
}

/**
 * Updates [MutableStateFlow] on [Result.Success].
 */
fun <T> Result<T>.updateOnSuccess(stateFlow: MutableStateFlow<T>) {
    if (this is Result.Success) {
        stateFlow.value = data
    }
}
