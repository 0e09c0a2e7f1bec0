package com.valdera.optp.Model;

import android.widget.CheckBox;

import java.util.ArrayList;

/**
 * Outer index is the group. Each inner list holds the check boxes of that group's children.
 */
public class ExpandableListModel {
    public ArrayList<ArrayList<CheckBox>> children = new ArrayList<ArrayList<CheckBox>>();
    // disable all other check boxes except the one that is checked

    public void disable(int group, String text) {
        // Matching is by label text, so every child with the same text is checked. The matched box
        // is checked but not re-enabled. A bad group index or null entry is swallowed by the
        // catch.
        try {
            for (int i = 0; i < this.children.get(group).size(); i++) {// go through all children of a group
                if (!this.children.get(group).get(i).getText().toString().equals(text))// no need to disable the checked one
                {
                    this.children.get(group).get(i).setEnabled(false); // disable checkboxes of an expanded list

                } else {
                    this.children.get(group).get(i).setChecked(true);
                }
            }
        } catch (Exception e) {
        }
    }

    public void enable(int group) {//enable all checkboxes
        // Only re-enables boxes; their checked state is left as it is. A bad group index is
        // ignored.
        try {
            for (int i = 0; i < this.children.get(group).size(); i++) {
                this.children.get(group).get(i).setEnabled(true);
            }
        } catch (Exception e) {
        }
    }

}
