// Stand-in for the Umeng share SDK's share-board settings (not on Maven Central): keeps what the app sets.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    private boolean indicatorVisibility = true;
    private String titleText;
    private int menuItemBackgroundColor;

    public void setIndicatorVisibility(boolean visible) {
        indicatorVisibility = visible;
    }

    public boolean getIndicatorVisibility() {
        return indicatorVisibility;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setMenuItemBackgroundColor(int color) {
        menuItemBackgroundColor = color;
    }

    public int getMenuItemBackgroundColor() {
        return menuItemBackgroundColor;
    }
}
