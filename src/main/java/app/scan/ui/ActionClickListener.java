/*
 * Dispatches one of four actions picked by the code given at construction: 0 asks for confirmation
 * before clearing capture records, 1 starts an on-chain license check, 2 clears the wallet and
 * reopens the activation dialog, and any other value finishes the activity.
 */
package app.scan.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.obrovan.platerecognizer.MainActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public ActionClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // Records are cleared only if the user taps the positive button, which runs
                // ClearRecordsListener. The negative button has no listener and only dismisses the
                // dialog.
                new AlertDialog.Builder(activity).setTitle("清空记录")
                        .setMessage("确定清空所有捕获记录吗？")
                        .setPositiveButton("清空", new ClearRecordsListener(activity))
                        .setNegativeButton("取消", null)
                        .show();
                return;
            case 1:
                Toast.makeText(activity, "正在查询链上许可证...", Toast.LENGTH_SHORT).show();
                activity.web3LicenseManager.verifyLicense(new LicenseCheckCallback(activity));
                return;
            case 2:
                activity.web3LicenseManager.clearWallet();
                activity.showActivationDialog();
                return;
            default:
                activity.finish();
                return;
        }
    }
}
