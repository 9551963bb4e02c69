/*
 * Builds one square avatar by scaling up to nine source bitmaps into cells of a grid drawn over an
 * opaque light grey background. makePuzzleAvatar first compacts the non-null inputs and then picks
 * a hard-coded layout for the resulting count. One to four avatars use two columns and five to
 * nine use three, with 4-pixel gaps between cells. Each cell is a PuzzleCell holding integer pixel
 * bounds, and each avatar is stretched into its cell before the canvas goes through
 * ImageUtil.transformBitmap.
 */
package com.tencent.mobileqq.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.mobileqq.utils.ImageUtil;

public class SpacePuzzleAvatarUtil {
    /**
     * avatarSize is both the output width and the output height in pixels. The method returns null
     * for null or empty input, or when every scanned entry is null.
     */
    public static Bitmap makePuzzleAvatar(int avatarSize, Bitmap[] bitmaps) {
        if (bitmaps != null && bitmaps.length != 0) {
            int count = 0;
            // at most 9 avatars fit into the grid; null entries are skipped
            Bitmap[] mAvatarList = new Bitmap[bitmaps.length > 9 ? 9 : bitmaps.length];
            // Scans only the first min(length, 9) inputs, so a null there lowers count instead of
            // pulling in a later entry. For example, ten inputs with index 0 null keep eight
            // avatars and drop the tenth.
            for (int i = 0; i < mAvatarList.length; i++) {
                if (bitmaps[i] != null) {
                    mAvatarList[count] = bitmaps[i];
                    count++;
                }
            }
            if (count < 1) {
                return null;
            }
            // Cells are indexed like the compacted avatars, so cell i receives avatar i in the
            // draw loop.
            PuzzleCell[] mCellList = new PuzzleCell[count];
            for (int i = 0; i < count; i++) {
                mCellList[i] = new PuzzleCell();
            }
            // Anti-aliasing, dithering and bitmap filtering smooth the scaling done when each
            // avatar is drawn into its cell.
            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setFilterBitmap(true);
            RectF bound = new RectF();
            Rect src = new Rect();
            // Bitmap.createBitmap throws if avatarSize is not positive.
            Bitmap tmpBmp = Bitmap.createBitmap(avatarSize, avatarSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tmpBmp);
            // The opaque fill shows through the 4-pixel gaps and around layouts that do not cover
            // the whole square.
            canvas.drawARGB(255, 220, 220, 220);
            // Two columns with one 4-pixel gap for up to four avatars, and three columns with two
            // gaps otherwise. For avatarSize 100 this gives (100 - 4) / 2 = 48 and (100 - 8) / 3 =
            // 30.
            int cellW = count < 5 ? (avatarSize - 4) / 2 : (avatarSize - 8) / 3;
            // A single avatar is centred; at size 100 it spans 26 to 74 on both axes.
            if (count == 1) {
                mCellList[0].left = (avatarSize / 2) - (cellW / 2);
                mCellList[0].top = mCellList[0].left;
                mCellList[0].right = mCellList[0].left + cellW;
                mCellList[0].bottom = mCellList[0].top + cellW;
            } else if (count == 2) {
                mCellList[0].left = 0;
                mCellList[0].top = (avatarSize / 2) - (cellW / 2);
                mCellList[0].right = (avatarSize / 2) - 2;
                mCellList[0].bottom = (avatarSize / 2) + (cellW / 2);
                mCellList[1].left = avatarSize / 2;
                mCellList[1].top = mCellList[0].top;
                mCellList[1].right = avatarSize;
                mCellList[1].bottom = mCellList[0].bottom;
            } else if (count == 3) {
                mCellList[0].left = (avatarSize / 2) - (cellW / 2);
                mCellList[0].top = 0;
                mCellList[0].right = (avatarSize / 2) + (cellW / 2);
                mCellList[0].bottom = (avatarSize / 2) - 2;
                mCellList[1].left = 0;
                mCellList[1].top = (avatarSize / 2) + 2;
                mCellList[1].right = mCellList[0].bottom;
                mCellList[1].bottom = avatarSize;
                mCellList[2].left = mCellList[1].top;
                mCellList[2].top = mCellList[1].top;
                mCellList[2].right = avatarSize;
                mCellList[2].bottom = avatarSize;
            } else if (count == 4) {
                mCellList[0].left = 0;
                mCellList[0].top = 0;
                mCellList[0].right = (avatarSize / 2) - 2;
                mCellList[0].bottom = mCellList[0].right;
                mCellList[1].left = mCellList[0].right + 4;
                mCellList[1].top = 0;
                mCellList[1].right = avatarSize;
                mCellList[1].bottom = mCellList[0].right;
                mCellList[2].left = 0;
                mCellList[2].top = (avatarSize / 2) + 2;
                mCellList[2].right = mCellList[0].right;
                mCellList[2].bottom = avatarSize;
                mCellList[3].left = mCellList[0].right + 4;
                mCellList[3].top = mCellList[0].right + 4;
                mCellList[3].right = avatarSize;
                mCellList[3].bottom = avatarSize;
            } else if (count == 5) {
                mCellList[0].left = ((avatarSize / 2) - cellW) - 2;
                mCellList[0].top = mCellList[0].left;
                mCellList[0].right = mCellList[0].left + cellW;
                mCellList[0].bottom = mCellList[0].top + cellW;
                mCellList[1].left = mCellList[0].right + 4;
                mCellList[1].top = mCellList[0].left;
                mCellList[1].right = mCellList[1].left + cellW;
                mCellList[1].bottom = mCellList[0].top + cellW;
                mCellList[2].left = 0;
                mCellList[2].top = 4 + mCellList[0].bottom;
                mCellList[2].right = mCellList[2].left + cellW;
                mCellList[2].bottom = mCellList[2].top + cellW;
                mCellList[3].left = 4 + mCellList[2].right;
                mCellList[3].top = 4 + mCellList[0].bottom;
                mCellList[3].right = mCellList[3].left + cellW;
                mCellList[3].bottom = mCellList[3].top + cellW;
                mCellList[4].left = 4 + mCellList[3].right;
                mCellList[4].top = 4 + mCellList[0].bottom;
                mCellList[4].right = avatarSize;
                mCellList[4].bottom = mCellList[4].top + cellW;
            } else if (count == 6) {
                mCellList[0].left = 0;
                mCellList[0].top = ((avatarSize / 2) - cellW) - 2;
                mCellList[0].right = mCellList[0].left + cellW;
                mCellList[0].bottom = mCellList[0].top + cellW;
                mCellList[1].left = mCellList[0].right + 4;
                mCellList[1].top = mCellList[0].top;
                mCellList[1].right = mCellList[1].left + cellW;
                mCellList[1].bottom = mCellList[0].top + cellW;
                mCellList[2].left = mCellList[1].right + 4;
                mCellList[2].top = mCellList[0].top;
                mCellList[2].right = avatarSize;
                mCellList[2].bottom = mCellList[0].top + cellW;
                mCellList[3].left = 0;
                mCellList[3].top = 4 + mCellList[0].bottom;
                mCellList[3].right = mCellList[3].left + cellW;
                mCellList[3].bottom = mCellList[3].top + cellW;
                mCellList[4].left = mCellList[3].right + 4;
                mCellList[4].top = 4 + mCellList[1].bottom;
                mCellList[4].right = mCellList[4].left + cellW;
                mCellList[4].bottom = mCellList[3].top + cellW;
                mCellList[5].left = mCellList[4].right + 4;
                mCellList[5].top = 4 + mCellList[2].bottom;
                mCellList[5].right = avatarSize;
                mCellList[5].bottom = mCellList[3].top + cellW;
            } else if (count == 7) {
                mCellList[0].left = 4 + cellW;
                mCellList[0].top = 0;
                mCellList[0].right = mCellList[0].left + cellW;
                mCellList[0].bottom = mCellList[0].top + cellW;
                mCellList[1].left = 0;
                mCellList[1].top = 4 + cellW;
                mCellList[1].right = mCellList[1].left + cellW;
                mCellList[1].bottom = mCellList[1].top + cellW;
                mCellList[2].left = 4 + mCellList[1].right;
                mCellList[2].top = 4 + cellW;
                mCellList[2].right = mCellList[2].left + cellW;
                mCellList[2].bottom = mCellList[2].top + cellW;
                mCellList[3].left = 4 + mCellList[2].right;
                mCellList[3].top = 4 + cellW;
                mCellList[3].right = avatarSize;
                mCellList[3].bottom = mCellList[2].top + cellW;
                mCellList[4].left = 0;
                mCellList[4].top = 4 + mCellList[1].bottom;
                mCellList[4].right = mCellList[4].left + cellW;
                mCellList[4].bottom = avatarSize;
                mCellList[5].left = 4 + mCellList[4].right;
                mCellList[5].top = 4 + mCellList[2].bottom;
                mCellList[5].right = mCellList[5].left + cellW;
                mCellList[5].bottom = avatarSize;
                mCellList[6].left = 4 + mCellList[5].right;
                mCellList[6].top = 4 + mCellList[3].bottom;
                mCellList[6].right = avatarSize;
                mCellList[6].bottom = avatarSize;
            } else if (count == 8) {
                mCellList[0].left = ((avatarSize / 2) - cellW) - 2;
                mCellList[0].top = 0;
                mCellList[0].right = mCellList[0].left + cellW;
                mCellList[0].bottom = mCellList[0].top + cellW;
                mCellList[1].left = mCellList[0].right + 4;
                mCellList[1].top = 0;
                mCellList[1].right = mCellList[1].left + cellW;
                mCellList[1].bottom = mCellList[1].top + cellW;
                mCellList[2].left = 0;
                mCellList[2].top = 4 + mCellList[0].bottom;
                mCellList[2].right = mCellList[2].left + cellW;
                mCellList[2].bottom = mCellList[2].top + cellW;
                mCellList[3].left = 4 + mCellList[2].right;
                mCellList[3].top = 4 + mCellList[0].bottom;
                mCellList[3].right = mCellList[3].left + cellW;
                mCellList[3].bottom = mCellList[3].top + cellW;
                mCellList[4].left = 4 + mCellList[3].right;
                mCellList[4].top = 4 + mCellList[0].bottom;
                mCellList[4].right = avatarSize;
                mCellList[4].bottom = mCellList[4].top + cellW;
                mCellList[5].left = 0;
                mCellList[5].top = 4 + mCellList[2].bottom;
                mCellList[5].right = mCellList[5].left + cellW;
                mCellList[5].bottom = avatarSize;
                mCellList[6].left = 4 + mCellList[5].right;
                mCellList[6].top = 4 + mCellList[3].bottom;
                mCellList[6].right = mCellList[6].left + cellW;
                mCellList[6].bottom = avatarSize;
                mCellList[7].left = 4 + mCellList[6].right;
                mCellList[7].top = 4 + mCellList[4].bottom;
                mCellList[7].right = avatarSize;
                mCellList[7].bottom = avatarSize;
            } else if (count == 9) {
                mCellList[0].left = 0;
                mCellList[0].top = 0;
                mCellList[0].right = mCellList[0].left + cellW;
                mCellList[0].bottom = mCellList[0].top + cellW;
                mCellList[1].left = 4 + mCellList[0].right;
                mCellList[1].top = 0;
                mCellList[1].right = mCellList[1].left + cellW;
                mCellList[1].bottom = mCellList[1].top + cellW;
                mCellList[2].left = 4 + mCellList[1].right;
                mCellList[2].top = 0;
                // The right column and the bottom row reach avatarSize, which absorbs integer
                // rounding. At size 100 the last column spans 68 to 100, so it is 32 pixels wide
                // instead of 30.
                mCellList[2].right = avatarSize;
                mCellList[2].bottom = mCellList[2].top + cellW;
                mCellList[3].left = 0;
                mCellList[3].top = 4 + mCellList[0].bottom;
                mCellList[3].right = mCellList[3].left + cellW;
                mCellList[3].bottom = mCellList[3].top + cellW;
                mCellList[4].left = 4 + mCellList[3].right;
                mCellList[4].top = 4 + mCellList[1].bottom;
                mCellList[4].right = mCellList[4].left + cellW;
                mCellList[4].bottom = mCellList[4].top + cellW;
                mCellList[5].left = 4 + mCellList[4].right;
                mCellList[5].top = 4 + mCellList[2].bottom;
                mCellList[5].right = avatarSize;
                mCellList[5].bottom = mCellList[5].top + cellW;
                mCellList[6].left = 0;
                mCellList[6].top = 4 + mCellList[3].bottom;
                mCellList[6].right = mCellList[6].left + cellW;
                mCellList[6].bottom = avatarSize;
                mCellList[7].left = 4 + mCellList[6].right;
                mCellList[7].top = 4 + mCellList[4].bottom;
                mCellList[7].right = mCellList[7].left + cellW;
                mCellList[7].bottom = avatarSize;
                mCellList[8].left = 4 + mCellList[7].right;
                mCellList[8].top = 4 + mCellList[5].bottom;
                mCellList[8].right = avatarSize;
                mCellList[8].bottom = avatarSize;
            }
            // Draws each avatar's full source rectangle into its cell's bounds, so a source whose
            // shape differs from the cell is stretched to fit.
            for (int i = 0; i < count; i++) {
                src.set(0, 0, mAvatarList[i].getWidth(), mAvatarList[i].getHeight());
                bound.set((float) mCellList[i].left, (float) mCellList[i].top, (float) mCellList[i].right, (float) mCellList[i].bottom);
                canvas.drawBitmap(mAvatarList[i], src, bound, mPaint);
            }
            // The composed bitmap goes through ImageUtil.transformBitmap with the same width and
            // height, and that call's result is what the caller receives.
            return ImageUtil.transformBitmap(tmpBmp, avatarSize, avatarSize);
        }
        return null;
    }

    /**
     * Integer pixel bounds of one grid cell in output coordinates, converted to a RectF when
     * drawing.
     */
    static class PuzzleCell {
        public float angle;
        public int bottom;
        public int left;
        public int right;
        public int top;

        /**
         * The enclosing class can still construct cells, because Java lets an outer class reach
         * the private members of its nested classes.
         */
        private PuzzleCell() {
        }
    }
}
