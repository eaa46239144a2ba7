/*
 * Function-object factory whose every invocation builds a new VerificationCodeUsecase, so callers
 * never share one.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.usecase.login.VerificationCodeUsecase

internal object VerificationCodeUsecaseFactory : () -> VerificationCodeUsecase {
    override fun invoke(): VerificationCodeUsecase = VerificationCodeUsecase()
}
