// Stand-in for CombineBitmap (not on Maven Central): only the members this app calls.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Lays up to nine bitmaps out as a group avatar: one alone, up to four in a 2x2 grid, more in a
 * 3x3 grid; the rows are centred, and a part row goes on top, centred too.
 */
public class WechatLayoutManager {
    public Bitmap combineBitmap(int size, int gap, int gapColor, Bitmap[] bitmaps) {
        int count = Math.min(bitmaps.length, 9);
        int columns = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        int subSize = (size - (columns + 1) * gap) / columns;
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor);
        int top = (size - rows * subSize - (rows - 1) * gap) / 2;
        int firstRow = count % columns == 0 ? columns : count % columns;
        for (int i = 0; i < count; i++) {
            int row = i < firstRow ? 0 : 1 + (i - firstRow) / columns;
            int inRow = row == 0 ? firstRow : columns;
            int column = row == 0 ? i : (i - firstRow) % columns;
            int left = (size - inRow * subSize - (inRow - 1) * gap) / 2 + column * (subSize + gap);
            int y = top + row * (subSize + gap);
            if (bitmaps[i] != null) {
                canvas.drawBitmap(bitmaps[i], null, new Rect(left, y, left + subSize, y + subSize), null);
            }
        }
        return result;
    }
}
