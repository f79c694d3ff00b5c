/*
 * Applies a license verification result on the UI thread. It shows the message as a long toast,
 * then on success marks activation as checked and requests camera permission, or on failure
 * reopens the activation dialog. kind only decides which callback class the activity is read from:
 * 0 means LicenseCheckCallback and any other value means ImportVerifyCallback.
 */
package app.scan.ui;

import android.widget.Toast;

import com.obrovan.platerecognizer.MainActivity;
import com.obrovan.platerecognizer.data.Web3LicenseManager;

public final class VerifyResultRunnable implements Runnable {
    public final int kind;
    public final Web3LicenseManager.VerifyCallback callback;
    public final String message;
    public final boolean success;

    public VerifyResultRunnable(Web3LicenseManager.VerifyCallback callback, String message, boolean success, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.message = message;
        this.success = success;
    }

    @Override
    public void run() {
        boolean success = this.success;
        String message = this.message;
        Web3LicenseManager.VerifyCallback callback = this.callback;

        if (this.kind != 0) {
            // The cast depends on the kind the callback supplied. ImportVerifyCallback always
            // passes 1 and LicenseCheckCallback 0, so a mismatched pair would throw
            // ClassCastException.
            MainActivity activity = ((ImportVerifyCallback) callback).activity;
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            if (success) {
                activity.activationChecked = true;
                activity.requestCameraPermission();
                return;
            } else {
                activity.showActivationDialog();
                return;
            }

        } else {

            MainActivity activity = ((LicenseCheckCallback) callback).activity;
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            if (success) {
                activity.activationChecked = true;
                activity.requestCameraPermission();
            } else {
                activity.showActivationDialog();
            }
        }

    }
}
