/*
 * Works as a function object that builds a new SingUpUsecase on every invocation.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.usecase.login.SingUpUsecase

internal object SignUpUsecaseFactory : () -> SingUpUsecase {
    override fun invoke(): SingUpUsecase {
        return SingUpUsecase()
    }
}
