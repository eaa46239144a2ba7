/*
 * Three-state result type: Success carries data, Error carries an exception and Loading carries
 * nothing. Error and Loading use Nothing so they fit any Result<T>.
 */
package im.whale.isd.task.ui.cycletask.mode

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()

    override fun toString(): String {
        return when(this){
            is Success<*> -> "Success[data=$data]"
            is Error      -> "Error[exception=$exception]"
            Loading        -> "Loading"
        }
    }
}
