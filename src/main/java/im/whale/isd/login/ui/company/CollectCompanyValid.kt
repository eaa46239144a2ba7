/*
 * Suspends while passing every showCompanyValid value to a CompanyValidCollector bound to this
 * fragment.
 */
package im.whale.isd.login.ui.company

suspend fun CompanyInfoFragment.collectCompanyValid() {
    viewModel.showCompanyValid.collect(CompanyValidCollector(this))
}
