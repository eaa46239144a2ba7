/*
 * Runs the caller's block when the agreement dialog is accepted, then records the agreement
 * through the fragment's view model.
 */
package im.whale.isd.login.ui.login

class AcceptAgreementListener(
    private val block: () -> Unit,
    private val fragment: PhoneLoginFragment
) : AgreementConfirmDialog.OnAcceptAgreementCallback {
    override fun onAccept() {
        // The block runs before protocolAgree, so any UI change it makes happens first.
        block()
        fragment.viewModel.protocolAgree()
    }

}
