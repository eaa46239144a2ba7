/*
 * Exposes the language and country list requests through ConfigRepository. It adds no logic, and
 * both calls return Unit.
 */
package im.whale.isd.newlogin.domain

import im.whale.isd.newlogin.data.repository.ConfigRepository

/**
 * 登录相关配置
 */
class LoginConfigUsecase(private val configRepository: ConfigRepository){

    /**
     * 语言列表
     */
    fun getLandList(){
        configRepository.getLanguageList()
    }

    /**
     *国家列表
     */
    fun getCountryList(){
        configRepository.getCountryList()
    }


}
