/*
 * Pads a LinearLayout so its top clears the system window inset, but never less than 24 dp, and
 * gives it a fixed 14 dp bottom. For example, a 10 dp status bar still gets 24 dp. The insets are
 * returned without being consumed.
 */
package app.scan.ui;

import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import com.obrovan.platerecognizer.MainActivity;

public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener {
    public final MainActivity activity;
    public final LinearLayout layout;

    public PaddingInsetsListener(MainActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int top = Math.max(insets.getSystemWindowInsetTop(), activity.dp(24));
        layout.setPadding(0, top, 0, activity.dp(14));
        return insets;
    }
}
