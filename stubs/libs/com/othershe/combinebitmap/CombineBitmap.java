// Stand-in for CombineBitmap (not on Maven Central): only the members this app calls.
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

/**
 * Loads the images at the given URLs with Glide (the placeholder stands in for any that fail) and
 * hands the layout manager's combination of them to the OnProgressListener.
 */
public class CombineBitmap {
    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private WechatLayoutManager layoutManager;
        private int size;
        private int gap;
        private int gapColor;
        private int placeholder;
        private String[] urls;
        private OnProgressListener listener;
        private Bitmap[] bitmaps;
        private int loaded;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutManager(WechatLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        /** The combined bitmap's side, in dp. */
        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        /** The space between the images, in dp. */
        public Builder setGap(int gap) {
            this.gap = gap;
            return this;
        }

        public Builder setGapColor(int gapColor) {
            this.gapColor = gapColor;
            return this;
        }

        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setUrls(String... urls) {
            this.urls = urls;
            return this;
        }

        public Builder setOnProgressListener(OnProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public void build() {
            float density = context.getResources().getDisplayMetrics().density;
            int sizePx = (int) (size * density);
            int gapPx = (int) (gap * density);
            if (listener != null) {
                listener.onStart();
            }
            bitmaps = new Bitmap[urls.length];
            for (int i = 0; i < urls.length; i++) {
                int index = i;
                Glide.with(context).asBitmap().load(urls[i]).into(new CustomTarget<Bitmap>(sizePx, sizePx) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        done(index, resource, sizePx, gapPx);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        done(index, BitmapFactory.decodeResource(context.getResources(), placeholder), sizePx, gapPx);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        }

        private void done(int index, Bitmap bitmap, int sizePx, int gapPx) {
            bitmaps[index] = bitmap;
            if (++loaded == bitmaps.length && listener != null) {
                listener.onComplete(layoutManager.combineBitmap(sizePx, gapPx, gapColor, bitmaps));
            }
        }
    }
}
