/*
 * Singleton usable wherever a () -> PasswordUsecase is expected; every call returns a new
 * instance.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.usecase.login.PasswordUsecase

// 帮助生成PasswordUsecase对象
internal object PasswordUsecaseFactory : () -> PasswordUsecase {
    override fun invoke(): PasswordUsecase {
        return PasswordUsecase()
    }

}
