package im.whale.isd.newlogin.data.source

/**
 * 配置相关
 */
interface IConfigSource {

    /**
     * 语言列表
     */
    fun getLanguageList()

    /**
     * 国家列表
     */
    fun getCountryList()
}
