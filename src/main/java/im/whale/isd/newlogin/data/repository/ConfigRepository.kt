/*
 * Passes requests for the country list and the language list to the remote config source and
 * returns nothing to the caller. Both config sources come in through the constructor.
 */
package im.whale.isd.newlogin.data.repository

import im.whale.isd.newlogin.data.source.ConfigLocalSource
import im.whale.isd.newlogin.data.source.ConfigRemoteSource

class ConfigRepository(
    private val configLocalSource: ConfigLocalSource,
    private val configRemoteSource: ConfigRemoteSource,
){
    fun getCountryList() {
        configRemoteSource.getCountryList()
    }

    fun getLanguageList() {
        configRemoteSource.getLanguageList()
    }
}
