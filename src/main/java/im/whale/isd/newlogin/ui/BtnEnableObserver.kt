/*
 * Collects the view model's btnEnable flow into a new BtnEnableCollector, suspending while
 * collection runs.
 */
package im.whale.isd.newlogin.ui

class BtnEnableObserver(private val fragment: PhoneLoginFragment) {
    suspend fun observe() {
        fragment.viewModel.btnEnable.collect(BtnEnableCollector(fragment))
    }

}
