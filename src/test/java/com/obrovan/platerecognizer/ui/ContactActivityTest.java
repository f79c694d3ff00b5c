/*
 * Robolectric tests of ContactActivity used as a user would use it. seed writes contacts through
 * AlertNotifier, and start builds the activity and runs the main looper so the list binds its
 * rows. The other helpers press the add button, fill the newest dialog's three fields and confirm,
 * or long-press a row and pick from its menu dialog. rows reads what each bound row shows, with
 * the primary contact marked " ★". Most tests read rows again from a second started activity to
 * prove the change was stored.
 */
package com.obrovan.platerecognizer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrovan.platerecognizer.R;

import app.alert.Contact;
import notifier.AlertNotifier;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The contacts screen driven as a user would: add button, dialogs, long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ContactActivity start() {
        // Idling after setup lets posted list work finish before rows inspects the RecyclerView.
        ContactActivity a = Robolectric.buildActivity(ContactActivity.class).setup().get();
        idle();
        return a;
    }

    /** Stores contacts named by names; the first is primary. */
    static void seed(String... names) {
        ArrayList<Contact> list = new ArrayList<>();
        for (String n : names) {
            // Phones follow insertion order: 13800000000, 13800000001, 13800000002.
            Contact c = new Contact(n, "1380000000" + list.size());
            // Only the first contact is marked primary.
            c.primary = list.isEmpty();
            list.add(c);
        }
        new AlertNotifier(RuntimeEnvironment.getApplication()).save(list);
    }

    /** Each row as "name|phone|relation", rows joined by ",". */
    static String rows(ContactActivity a) {
        RecyclerView rv = a.findViewById(R.id.contact_list);
        StringBuilder sb = new StringBuilder();
        // Only rows currently laid out are children, which covers every row for these short lists.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView n = rv.getChildAt(i).findViewById(R.id.contact_name);
            TextView p = rv.getChildAt(i).findViewById(R.id.contact_phone);
            TextView r = rv.getChildAt(i).findViewById(R.id.contact_note);
            sb.append(i > 0 ? "," : "").append(n.getText() + "|" + p.getText() + "|" + r.getText());
        }
        return sb.toString();
    }

    /** Fills the open contact dialog and presses 保存. */
    static void fill(String name, String phone, String relation) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's view is a form whose first three children are the name, phone and relation
        // fields, in that order.
        LinearLayout form = (LinearLayout) shadowOf(d).getView();
        String[] values = {name, phone, relation};
        for (int i = 0; i < 3; i++) {
            ((EditText) form.getChildAt(i)).setText(values[i]);
        }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void add(ContactActivity a, String name, String phone) {
        a.findViewById(R.id.fab_add).performClick();
        fill(name, phone, "");
    }

    /** Long-presses a row and picks an item of its menu (0 edit, 1 primary, 2 delete). */
    static void menu(ContactActivity a, int row, int item) {
        RecyclerView rv = a.findViewById(R.id.contact_list);
        rv.getChildAt(row).performLongClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Passes no view, with position and id both equal to item.
        d.getListView().performItemClick(null, item, item);
        idle();
    }

    @Test
    public void addedContactShowsFirstIsPrimaryAndIsKept() {
        ContactActivity a = start();
        a.findViewById(R.id.fab_add).performClick();
        fill("张三", "13800000000", "车主");
        add(a, "李四", "13900000000");
        String shown = "张三 ★|13800000000|车主,李四|13900000000|";
        assertEquals(shown, rows(a));
        // A fresh activity reads the saved list, so it must show the same rows.
        assertEquals(shown, rows(start()));
    }

    @Test
    public void nameAndPhoneRulesRefuse() {
        ContactActivity a = start();
        // Ten CJK characters plus eleven letters (21 in all) and a name with "!" are refused with
        // the same message as an empty name. A 5-digit phone is refused as badly formed.
        String[][] refused = {
            {"", "13800000000", "姓名不能为空"},
            {"一二三四五六七八九十abcdefghijk", "13800000000", "姓名不能为空"},
            {"张三!", "13800000000", "姓名不能为空"},
            {"张三", "12345", "手机号格式错误"},
        };
        for (String[] r : refused) {
            // Without the reset, an older toast could satisfy the assertion for a case that showed
            // none.
            ShadowToast.reset();
            add(a, r[0], r[1]);
            assertEquals(r[0], r[2], ShadowToast.getTextOfLatestToast());
            assertEquals("", rows(a));
        }
        // Twenty characters and a 6-digit phone are accepted, and this first stored contact
        // becomes primary.
        add(a, "一二三四五六七八九十abcdefghij", "123456");
        assertEquals("一二三四五六七八九十abcdefghij ★|123456|", rows(a));
    }

    @Test
    public void editKeepsPosition() {
        seed("甲", "乙", "丙");
        ContactActivity a = start();
        menu(a, 1, 0);
        fill("小乙", "13700000000", "家属");
        // The edited contact keeps index 1, and its neighbours are untouched.
        assertEquals("甲 ★|13800000000|,小乙|13700000000|家属,丙|13800000002|", rows(a));
    }

    @Test
    public void setPrimaryLeavesOnePrimary() {
        seed("甲", "乙", "丙");
        ContactActivity a = start();
        menu(a, 2, 1);
        // Marking 丙 primary removes the mark from 甲, and the result survives a restart.
        String shown = "甲|13800000000|,乙|13800000001|,丙 ★|13800000002|";
        assertEquals(shown, rows(a));
        assertEquals(shown, rows(start()));
    }

    @Test
    public void deleteRemovesRow() {
        seed("甲", "乙", "丙");
        ContactActivity a = start();
        menu(a, 1, 2);
        String shown = "甲 ★|13800000000|,丙|13800000002|";
        assertEquals(shown, rows(a));
        assertEquals(shown, rows(start()));
    }

    @Test
    public void settingsExportOpensContacts() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        s.findViewById(R.id.btn_export).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), next.getComponent().getClassName());
    }
}
