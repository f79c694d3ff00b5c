// Stand-in for Material's Chip: a checkable view holding its own checked-change listener in n.
package com.google.android.material.chip;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Chip extends CheckBox {
    public CompoundButton.OnCheckedChangeListener n;

    public Chip(Context context) {
        super(context);
    }
}
