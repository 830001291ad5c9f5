package com.selnezo.allwhatsappstatus.listPopupMenu;

/**
 * One entry of a list popup: an id for the callback's switch, a title and an icon.
 */
public class ListPopupMenu {
    private int id, icon;
    private String title;

    public ListPopupMenu(int id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
