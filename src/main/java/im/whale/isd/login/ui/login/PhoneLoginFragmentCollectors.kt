/*
 * Suspending extensions that connect each view-model flow to its matching collector on this
 * fragment.
 */
package im.whale.isd.login.ui.login

/**
 * Each of these returns only when its flow completes, so callers that want all four active must
 * launch them separately.
 */
suspend fun PhoneLoginFragment.observeLoginType() {
    viewModel.loginType.collect(LoginModeCollector(this))
}

suspend fun PhoneLoginFragment.observeProtocolAgree() {
    viewModel.protocolAgree.collect(ProtocolAgreeCollector(this))
}

suspend fun PhoneLoginFragment.observeBtnEnable() {
    viewModel.btnEnable.collect(BtnEnableCollector(this))
}

suspend fun PhoneLoginFragment.observeSelectCountry() {
    viewModel.selectCountryInfo.collect(SelectCountryCollector(this))
}
