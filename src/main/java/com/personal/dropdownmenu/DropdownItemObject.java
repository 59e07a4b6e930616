/*
 * Holds one entry of a dropdown list: a display title, an optional description and tag, a position
 * index and an integer value.
 */
package com.personal.dropdownmenu;

public class DropdownItemObject {

    public String title;
    public String description;
    public String tag;
    public int index;
    public int value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Leaves description and tag null.
     */
    public DropdownItemObject(String title,int index,int value) {
        this.title = title;
        this.index = index;
        this.value = value;
    }

    /**
     * Leaves index at 0, so items built this way all share index 0; description and tag stay null.
     */
    public DropdownItemObject(String title,int value) {
        this.title = title;
        this.value = value;
    }

    /**
     * Sets every field except tag, which stays null until setTag is called.
     */
    public DropdownItemObject(String title,String description,int index,int value) {
        this.title = title;
        this.index = index;
        this.description = description;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
