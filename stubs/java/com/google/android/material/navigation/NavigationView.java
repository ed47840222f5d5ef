/*
 * Stand-in for Material Components' NavigationView (not served here): lists the menu given by
 * app:menu; a tap on an item goes to the listener.
 */
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends ScrollView {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;
    private ColorStateList itemIconTintList;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PopupMenu holder = new PopupMenu(context, this);
        menu = holder.getMenu();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                holder.getMenuInflater().inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        // Rows are built once; later menu changes don't show, unlike Material.
        addItems(list, menu);
    }

    private void addItems(LinearLayout list, Menu items) {
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.getItem(i);
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(48, 28, 48, 28);
            list.addView(row);
            if (item.hasSubMenu()) {
                row.setTypeface(null, Typeface.BOLD);
                addItems(list, item.getSubMenu());
            } else {
                row.setOnClickListener(v -> {
                    if (listener != null) {
                        // Result ignored; in Material, true shows the item as selected.
                        listener.onNavigationItemSelected(item);
                    }
                });
            }
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public ColorStateList getItemIconTintList() {
        return itemIconTintList;
    }

    /**
     * Stored only; no icons are drawn, unlike Material, which tints them.
     */
    public void setItemIconTintList(ColorStateList tint) {
        this.itemIconTintList = tint;
    }
}
