/*
 * When the agreement dialog is accepted, runs the given block first and then records the agreement
 * through the fragment's view model.
 */
package im.whale.isd.newlogin.ui

class AcceptAgreementCallback(
    private val block: () -> Unit, private val fragment: PhoneLoginFragment,
) : AgreementConfirmDialog.OnAcceptAgreementCallback {
    override fun onAccept() {
        block.invoke()
        fragment.viewModel.protocolAgree()
    }

}
