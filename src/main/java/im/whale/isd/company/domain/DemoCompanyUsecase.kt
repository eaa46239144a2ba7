/*
 * A thin use case that forwards each demo-company call straight to the injected CompanyEngine,
 * with no logic, state or call order of its own.
 */
package im.whale.isd.company.domain

import im.whale.isd.company.engine.CompanyEngine

class DemoCompanyUsecase(private val companyEngine: CompanyEngine) {

    fun refreshDemoToken() {
        companyEngine.refreshToDemoToken()
    }

    fun checkDemoCompanyList() {
        companyEngine.listDemoCompany()
    }

    fun joinDemoCompany(
        companyId: String,
        info: Map<String, String>,
        userId: String,
    ) {
        companyEngine.joinDemoCompany(companyId, info, userId)
    }

}
