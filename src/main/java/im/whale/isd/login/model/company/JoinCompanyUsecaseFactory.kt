/*
 * Supplies a new JoinCompanyUsecase on every call, as a stateless function object.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.usecase.company.JoinCompanyUsecase

internal object JoinCompanyUsecaseFactory: () -> JoinCompanyUsecase {
    override fun invoke(): JoinCompanyUsecase = JoinCompanyUsecase()
}
