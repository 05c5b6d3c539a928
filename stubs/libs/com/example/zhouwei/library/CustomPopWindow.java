// Stand-in for CustomPopWindow (not on Maven Central): only the members this app calls.
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A PopupWindow made by PopupWindowBuilder. */
public class CustomPopWindow {
    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final PopupWindow popupWindow;

        public PopupWindowBuilder(Context context) {
            popupWindow = new PopupWindow(context);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        public PopupWindowBuilder setView(View contentView) {
            popupWindow.setContentView(contentView);
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            popupWindow.setFocusable(focusable);
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            popupWindow.setOutsideTouchable(touchable);
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(popupWindow);
        }
    }
}
