/*
 * Function-object factory whose every invocation builds a new ThirdpartLoginUsecase, so callers
 * never share one.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.usecase.login.ThirdpartLoginUsecase

internal object ThirdpartLoginUsecaseFactory : () -> ThirdpartLoginUsecase {
    override fun invoke(): ThirdpartLoginUsecase = ThirdpartLoginUsecase()
}
