// Stand-in for NewbieGuide (not on Maven Central): only the members this app calls.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays guide pages over the activity one after another: a dimmed cover with the page's views cut
 * out, under the page's layout. A tap goes to the next page; after the last the cover goes away.
 * Unless alwaysShow, a label is shown only once (remembered in shared preferences).
 */
public class NewbieGuide {
    private static final String PREFS = "NewbieGuide";

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;
        private boolean alwaysShow;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /**
         * Nothing here checks that a label was set; the library's show() throws when no label is
         * given.
         */
        public void show() {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (pages.isEmpty() || (!alwaysShow && prefs.getBoolean(label, false))) {
                return;
            }
            prefs.edit().putBoolean(label, true).apply();
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.post(() -> new GuideLayout(activity, pages).showPage(content, 0));
        }
    }

    private static class GuideLayout extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<GuidePage> pages;
        private GuidePage page;

        GuideLayout(Context context, List<GuidePage> pages) {
            super(context);
            this.pages = pages;
            setWillNotDraw(false);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void showPage(ViewGroup content, int index) {
            page = pages.get(index);
            removeAllViews();
            if (page.layoutRes != 0) {
                addView(LayoutInflater.from(getContext()).inflate(page.layoutRes, this, false));
            }
            setOnClickListener(v -> {
                if (index + 1 < pages.size()) {
                    showPage(content, index + 1);
                } else {
                    content.removeView(this);
                }
            });
            if (getParent() == null) {
                content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xb2000000);
            int[] origin = new int[2];
            int[] location = new int[2];
            getLocationInWindow(origin);
            for (HighLight highLight : page.highLights) {
                View view = highLight.view;
                view.getLocationInWindow(location);
                float left = location[0] - origin[0];
                float top = location[1] - origin[1];
                if (highLight.shape == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(left + view.getWidth() / 2f, top + view.getHeight() / 2f,
                            Math.max(view.getWidth(), view.getHeight()) / 2f, clearPaint);
                } else {
                    canvas.drawRect(left, top, left + view.getWidth(), top + view.getHeight(), clearPaint);
                }
            }
            canvas.restoreToCount(layer);
        }
    }
}
