/*
 * Singleton usable wherever a () -> LoginUsecase is expected; every call returns a new instance.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.usecase.login.LoginUsecase

// 帮助生成LoginUsecase对象
internal object LoginUsecaseFactory : () -> LoginUsecase {
    override fun invoke(): LoginUsecase {
        return LoginUsecase()
    }

}
