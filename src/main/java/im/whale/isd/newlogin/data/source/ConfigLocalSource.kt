/*
 * Implements IConfigSource as a second source beside ConfigRemoteSource, taking no constructor
 * dependencies.
 */
package im.whale.isd.newlogin.data.source

class ConfigLocalSource : IConfigSource {
    override fun getLanguageList() {
        TODO("未实现")
    }

    override fun getCountryList() {
        TODO("未实现")
    }
}
