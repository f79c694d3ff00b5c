/*
 * Robolectric tests that drive MainActivity's screen by clicking views found by their text. Before
 * each test, a local licence HTTP server is started and its URLs are stored in the "license"
 * preferences, so the activity's licence checks reach it. The tests cover the activation dialog, a
 * stored wallet, target plates, history and tabs. The find and text helpers walk view trees depth
 * first. click and waitFor run the main looper, so work that background calls post back to the
 * main thread lands before the assertions run.
 */
package com.obrovan.platerecognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.TextView;

import com.obrovan.platerecognizer.data.LocalStore;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servers.LicenseServer;

/** Main screen: licence gate against the licence stand-in, target plates, history, tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * 64 hex digits, so it passes the format check that "0x1234" fails. The tests expect the local
     * server to answer that this wallet holds no licence.
     */
    private static final String KEY = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318";
    private HttpServer licenceServer;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress below.
        licenceServer = LicenseServer.start(0);
        String url = "http://127.0.0.1:" + licenceServer.getAddress().getPort();
        // Written with commit, before the activity is built, so both URLs are already stored when
        // the activity starts. Only the activation URL carries the /api/activate path; rpc_url is
        // the bare base.
        org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("license", 0).edit()
                .putString("license_server_url", url + "/api/activate").putString("rpc_url", url).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        licenceServer.stop(0);
    }

    @Test
    public void activationRefusesEmptyMalformedAndUnlicensedInput() {
        // With no wallet stored, the activity opens on this dialog.
        AlertDialog gate = activity.activationDialog;
        assertTrue(gate.isShowing());
        click(gate, "导入钱包并验证");
        assertEquals("请输入私钥", ShadowToast.getTextOfLatestToast());
        click(gate, "激活");
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        input(gate, 0).setText("0x1234");
        click(gate, "导入钱包并验证");
        assertEquals("私钥格式错误（需要64位hex）", ShadowToast.getTextOfLatestToast());

        input(gate, 1).setText("CODE-1234");
        click(gate, "激活");
        assertEquals("❌ 激活码无效", ShadowToast.getTextOfLatestToast());
        assertTrue(gate.isShowing());

        // A key in the right format goes to the server in the background, so the test waits for
        // the refusal toast. The old dialog is then replaced by a new one, and the wallet stays
        // imported but unlicensed.
        input(gate, 0).setText(KEY);
        click(gate, "导入钱包并验证");
        waitFor(() -> "❌ 该钱包没有许可证".equals(ShadowToast.getTextOfLatestToast()));
        assertNotSame(gate, activity.activationDialog);
        assertTrue(activity.activationDialog.isShowing());
        assertFalse(gate.isShowing());
        assertFalse(activity.activationChecked);
        assertNotNull(activity.web3LicenseManager.getWalletAddress());
    }

    @Test
    public void storedWalletIsCheckedAtStartAndCanBeRecheckedSwitchedOrLeft() {
        // Storing the wallet first makes the next activity query the licence at start, and it ends
        // on a fresh gate once the refusal arrives.
        activity.web3LicenseManager.importWallet(KEY);
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> restarted.activationDialog != null);
        assertEquals("❌ 该钱包没有许可证", ShadowToast.getTextOfLatestToast());

        AlertDialog gate = restarted.activationDialog;
        click(gate, "重新查询许可证");
        assertTrue(ShadowToast.showedToast("正在查询链上许可证..."));
        // A recheck answers by putting up a new dialog, so identity with the old one marks
        // completion.
        waitFor(() -> restarted.activationDialog != gate);

        // Switching wallets forgets the address but keeps the gate up, while 退出 finishes the
        // activity.
        click(restarted.activationDialog, "切换钱包");
        assertNull(restarted.web3LicenseManager.getWalletAddress());
        assertTrue(restarted.activationDialog.isShowing());
        click(restarted.activationDialog, "退出");
        assertTrue(restarted.isFinishing());
    }

    @Test
    public void targetPlatesAreAddedCheckedAndRemoved() {
        activity.selectTab(1);
        // A null text returns the first EditText, the plate field of the targets page.
        EditText field = (EditText) find(activity.targetsPage, null);
        // Surrounding spaces are dropped and letters upper-cased: " ab12 " becomes AB12, as the
        // toast and the list show.
        field.setText(" ab12 ");
        find(activity.targetsPage, "添加").performClick();
        assertEquals("✅ 已添加: AB12", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(activity.content, "🚗 AB12"));
        assertTrue(text(activity.statusText).contains("目标车牌: 1"));
        assertEquals("[AB12]", activity.targetPlates.toString());

        // Each pair is an input and the toast it must produce. "Ab12" counts as a duplicate of
        // AB12, so the check ignores case. None of these inputs may reach the store.
        String[][] refused = {{"", "请输入车牌号"}, {"a", "⚠️ 车牌长度太短（至少 2 位）"}, {"Ab12", "⚠️ 该车牌已存在，无需重复添加"}};
        for (String[] c : refused) {
            field = (EditText) find(activity.targetsPage, null);
            field.setText(c[0]);
            find(activity.targetsPage, "添加").performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(1, activity.localStore.getTargetPlates().size());

        find(activity.targetsPage, "删除").performClick();
        assertEquals("已删除: AB12", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.targetPlates.isEmpty());
        assertNull(find(activity.content, "🚗 AB12"));
        assertTrue(text(activity.statusText).contains("目标车牌: 0"));
    }

    @Test
    public void historyListsRecordsAndClearsAfterConfirmation() {
        // Confidence 0.9f is shown as "(90%)".
        activity.localStore.saveRecord(new LocalStore.CaptureRecord("AB12", "粤 AB12 停车", 0.9f));
        activity.selectTab(2);
        // The history page fills after looper work, hence waiting rather than asserting at once.
        waitFor(() -> text(activity.historyPage).contains("🚨 AB12  (90%)\n粤 AB12 停车"));

        find(activity.historyPage, "清空记录").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clearing happens only after the positive button of the confirmation dialog.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> find(activity.historyPage, "暂无捕获记录") != null);
        assertTrue(activity.localStore.loadRecords().isEmpty());
    }

    @Test
    public void tabsSwitchPagesAndInsetsPadTheRoot() {
        // Tabs sit outside content, so they are searched from the root view. The shown page is
        // always content's first child.
        find(activity.content.getRootView(), "🎯 目标车牌").performClick();
        assertEquals(1, activity.selectedTab);
        assertTrue(activity.content.getChildAt(0) == activity.targetsPage);
        find(activity.content.getRootView(), "📋 捕获记录").performClick();
        assertTrue(activity.content.getChildAt(0) == activity.historyPage);
        find(activity.content.getRootView(), "📷 扫描").performClick();
        assertTrue(activity.content.getChildAt(0) == activity.scanPage);

        View root = (View) activity.statusText.getParent();
        // A 40 dp top inset becomes a 40 dp top padding with 14 dp at the bottom. Empty insets
        // leave a 24 dp top padding.
        root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, activity.dp(40), 0, 0)).build());
        assertEquals(activity.dp(40), root.getPaddingTop());
        assertEquals(activity.dp(14), root.getPaddingBottom());
        root.dispatchApplyWindowInsets(new WindowInsets.Builder().build());
        assertEquals(activity.dp(24), root.getPaddingTop());
    }

    private static void click(AlertDialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
        // Running queued main-thread work makes the click's effects visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText input(AlertDialog dialog, int index) {
        View decor = dialog.getWindow().getDecorView();
        EditText first = (EditText) find(decor, null);
        ViewGroup parent = (ViewGroup) first.getParent();
        // Takes every second sibling after the first field, so a layout with one view between
        // fields gives index 1 the second field. For example, a first field at position 1 and
        // index 1 give position 3.
        return (EditText) parent.getChildAt(parent.indexOfChild(first) + index * 2);
    }

    /** All texts shown under view. */
    static String text(View view) {
        // Pre-order walk: a TextView's text plus a newline, then each child in order. Adjacent
        // text views therefore read as "line\nline".
        StringBuilder sb = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The first view showing exactly text, or the first EditText when text is null. */
    static View find(View view, String text) {
        // Buttons and EditTexts are TextViews, so they match by their exact text. A null text
        // matches only EditTexts, and the search returns null when nothing matches.
        if (text == null ? view instanceof EditText : view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier condition) {
        // The condition is checked before each idle. The assertion fails with "timed out" only
        // once 20 s pass with it still false, and yield lets server threads run between rounds.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
