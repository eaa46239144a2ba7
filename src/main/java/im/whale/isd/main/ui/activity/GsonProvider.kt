/*
 * Returns a new Gson instance each time it is invoked.
 */
package im.whale.isd.main.ui.activity

import com.google.gson.Gson

internal val GsonProvider: () -> Gson = { Gson() }
