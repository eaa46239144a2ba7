/*
 * Creates a new default Gson instance on every invoke call, with no shared configuration.
 */
package im.whale.isd.flutter.method_channel

import com.google.gson.Gson

internal object GsonInitializer : () -> Gson {
    override fun invoke(): Gson {
        return Gson()
    }
}
