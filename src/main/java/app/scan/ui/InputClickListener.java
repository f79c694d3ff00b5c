/*
 * Handles clicks whose input comes from the payload. Codes 0 and 1 read an EditText to import a
 * wallet key or to redeem an activation code. Code 2 reads an EditText to add a target plate, and
 * any other code treats the payload as a plate string to remove. After each plate change,
 * activity.targetPlates is reloaded from LocalStore, the cached targets page is dropped, and the
 * targets view and status text are refreshed.
 */
package app.scan.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obrovan.platerecognizer.MainActivity;
import com.obrovan.platerecognizer.data.LocalStore;

import java.util.Locale;

public final class InputClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    /**
     * The payload is an EditText for actions 0 to 2 and a String otherwise. If the type does not
     * match the action, the click throws ClassCastException.
     */
    public final Object payload;

    public InputClickListener(MainActivity activity, Object payload, int action) {
        this.action = action;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // Import a wallet private key, then verify the license with it
                String key = ((EditText) payload).getText().toString().trim();
                if (key.isEmpty()) {
                    Toast.makeText(activity, "请输入私钥", Toast.LENGTH_SHORT).show();
                } else if (!activity.web3LicenseManager.importWallet(key)) {
                    Toast.makeText(activity, "私钥格式错误（需要64位hex）", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "钱包已导入，正在验证...", Toast.LENGTH_SHORT).show();
                    // Verification runs asynchronously. ImportVerifyCallback reports back through
                    // VerifyResultRunnable, which either goes on to the camera permission request
                    // or reopens the activation dialog.
                    activity.web3LicenseManager.verifyLicense(new ImportVerifyCallback(activity));
                }
                return;
            }
            case 1: {
                // Activate with an activation code
                String code = ((EditText) payload).getText().toString().trim();
                if (code.isEmpty()) {
                    Toast.makeText(activity, "请输入激活码", Toast.LENGTH_SHORT).show();
                } else if (activity.licenseManager.activate(code)) {
                    Toast.makeText(activity, "✅ 激活成功！", Toast.LENGTH_LONG).show();
                    // Activation is marked as checked before the camera permission request, the
                    // same order the success path of VerifyResultRunnable uses.
                    activity.activationChecked = true;
                    activity.requestCameraPermission();
                } else {
                    Toast.makeText(activity, "❌ 激活码无效", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 2: {
                EditText input = (EditText) payload;
                String plate = input.getText().toString().trim();
                if (plate.isEmpty()) {
                    Toast.makeText(activity, "请输入车牌号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 0 added, 1 empty, 2 too short, 3 already present
                switch (activity.localStore.addTargetPlate(plate)) {
                    case 0:
                        activity.targetPlates = activity.localStore.getTargetPlates();
                        input.setText("");
                        // The toast shows the plate upper-cased with Locale.ROOT, so "ab123"
                        // appears as AB123 whatever the device language.
                        Toast.makeText(activity, "✅ 已添加: " + plate.toUpperCase(Locale.ROOT), Toast.LENGTH_SHORT).show();
                        activity.targetsPage = null;
                        activity.showTargets();
                        activity.updateStatusText();
                        break;
                    case 1:
                        Toast.makeText(activity, "⚠️ 车牌不能为空", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(activity, "⚠️ 车牌长度太短（至少 2 位）", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(activity, "⚠️ 该车牌已存在，无需重复添加", Toast.LENGTH_SHORT).show();
                        // A duplicate still clears the field, while a too-short or otherwise
                        // failed plate keeps its text for editing.
                        input.setText("");
                        break;
                    default:
                        Toast.makeText(activity, "⚠️ 添加失败", Toast.LENGTH_SHORT).show();
                        break;
                }
                return;
            }
            default: {
                LocalStore store = activity.localStore;
                String plate = (String) payload;
                store.removeTargetPlate(plate);
                // targetPlates is reloaded from the store rather than edited in place, so it
                // reflects whatever removeTargetPlate actually did.
                activity.targetPlates = activity.localStore.getTargetPlates();
                activity.targetsPage = null;
                activity.showTargets();
                activity.updateStatusText();
                Toast.makeText(activity, "已删除: ".concat(plate), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
