/*
 * Supplies a fresh CreateCompanyUsecase on every call, as a stateless function object.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.usecase.company.CreateCompanyUsecase

internal object CreateCompanyUsecaseFactory : () -> CreateCompanyUsecase {
    override fun invoke(): CreateCompanyUsecase = CreateCompanyUsecase()
}
