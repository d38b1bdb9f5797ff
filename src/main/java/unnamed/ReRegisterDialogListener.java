/*
 * Listener for the re-registration dialog. Confirming sets the re-register flag to "1" and submits
 * the same login info with the same listener. Cancelling reports a login error with code -1 and an
 * empty message.
 */
package unnamed;

class ReRegisterDialogListener implements Dialogs.DialogClickListener {
    final LoginRequestCallback callback;

    ReRegisterDialogListener(LoginRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirmed(String text) {
        this.callback.info.setReRegister("1");
        this.callback.requester.submitLogin(this.callback.info, this.callback.listener);
    }

    @Override
    public void onCancelled(String text) {
        this.callback.listener.onLoginError(this.callback.info.getPlatform(), -1, "");
    }
}
