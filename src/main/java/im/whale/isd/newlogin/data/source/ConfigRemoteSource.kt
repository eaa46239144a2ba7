/*
 * Fulfils IConfigSource by passing each list request straight to the injected LoginEngine. Neither
 * method hands any data back to its caller.
 */
package im.whale.isd.newlogin.data.source

import im.whale.isd.login.engine.LoginEngine

class ConfigRemoteSource(private val loginEngine: LoginEngine) : IConfigSource {
    /**
     * 语言列表
     */
    override fun getLanguageList() {
        loginEngine.getLangList()
    }

    /**
     * 国家列表
     */
    override fun getCountryList() {
        loginEngine.getCountryList()
    }
}
