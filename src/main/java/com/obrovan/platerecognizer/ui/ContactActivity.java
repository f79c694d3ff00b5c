/*
 * Shows the stored contacts in a scrolling list and provides a dialog for adding or editing one
 * contact. onCreate first loads the list from an AlertNotifier store, then attaches a
 * ContactAdapter built from this activity to the RecyclerView and wires the add button.
 * showContactDialog builds its three input fields in code and passes them, with the edit flag and
 * the original contact, to a ContactSaveListener that runs when the user taps save.
 */
package com.obrovan.platerecognizer.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.app.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrovan.platerecognizer.R;

import notifier.AlertNotifier;
import handlers.ContactClickListener;
import app.ui.listeners.ContactAdapter;
import app.ui.listeners.ContactSaveListener;
import app.alert.Contact;

import java.util.ArrayList;

public class ContactActivity extends ComponentActivity {

    public ArrayList<Contact> contacts = new ArrayList<>();
    public ContactAdapter contactAdapter;
    public AlertNotifier contactStore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        contactStore = new AlertNotifier(this);
        // The contacts field is filled here, before the adapter that receives this activity is
        // created.
        contacts = contactStore.loadContacts();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.contact_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new ContactAdapter(this);
        recyclerView.setAdapter(contactAdapter);

        View fab = findViewById(R.id.fab_add);
        // The add button's listener gets a fixed code of 4 along with this activity.
        fab.setOnClickListener(new ContactClickListener(4, this));
    }

    /**
     * A null existing means a new contact is being added, and the fields start empty; otherwise
     * they are prefilled from that contact.
     */
    public final void showContactDialog(final Contact existing) {
        boolean isEdit = existing != null;

        EditText nameInput = new EditText(this);
        nameInput.setHint("姓名");
        EditText phoneInput = new EditText(this);
        phoneInput.setHint("手机号");
        EditText relationInput = new EditText(this);
        relationInput.setHint("关系（可选，如：车主/家属）");

        if (isEdit) {
            nameInput.setText(existing.name);
            phoneInput.setText(existing.phone);
            relationInput.setText(existing.relation);
        }

        LinearLayout dialogLayout = new LinearLayout(this);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setPadding(48, 24, 48, 0);
        dialogLayout.addView(nameInput);
        dialogLayout.addView(phoneInput);
        dialogLayout.addView(relationInput);

        String dialogTitle = isEdit ? "编辑联系人" : "新增联系人";

        new AlertDialog.Builder(this)
                .setTitle(dialogTitle)
                .setView(dialogLayout)
                .setPositiveButton("保存", new ContactSaveListener(this, nameInput, phoneInput, relationInput, isEdit, existing))
                .setNegativeButton("取消", null)
                .show();
    }
}
