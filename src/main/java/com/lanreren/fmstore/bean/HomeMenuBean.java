package com.lanreren.fmstore.bean;

/**
 * A store-home menu entry: its name and the resource id of its icon.
 */
public class HomeMenuBean {
    private String menuName;
    private int menuLogo;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getMenuLogo() {
        return menuLogo;
    }

    public void setMenuLogo(int menuLogo) {
        this.menuLogo = menuLogo;
    }
}
