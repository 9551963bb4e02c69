package com.syteria.util.image.effect;

import android.graphics.Bitmap;

/**
 * The blur in Java: each pixel becomes the mean of the pixels within the radius, weighted the more
 * the nearer they are (1 at the radius' edge, radius + 1 at the pixel), first along the rows, then
 * along the columns; pixels past the edge repeat the edge's.
 */
class JavaBlurProcess implements BlurProcess {

    @Override
    public Bitmap blur(Bitmap original, float radius) {
        int w = original.getWidth();
        int h = original.getHeight();
        int[] pixels = new int[w * h];
        original.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = (int) radius;
        if (r >= 1) {
            blurLines(pixels, w, h, r, true);
            blurLines(pixels, w, h, r, false);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static void blurLines(int[] pixels, int w, int h, int r, boolean rows) {
        int lines = rows ? h : w;
        int length = rows ? w : h;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[rows ? l * w + i : i * w + l];
            }
            for (int i = 0; i < length; i++) {
                long a = 0, red = 0, green = 0, blue = 0, sum = 0;
                for (int k = -r; k <= r; k++) {
                    int p = line[Math.max(0, Math.min(length - 1, i + k))];
                    int weight = r + 1 - Math.abs(k);
                    a += (p >>> 24) * weight;
                    red += ((p >> 16) & 0xff) * weight;
                    green += ((p >> 8) & 0xff) * weight;
                    blue += (p & 0xff) * weight;
                    sum += weight;
                }
                pixels[rows ? l * w + i : i * w + l] = (int) ((a / sum) << 24 | (red / sum) << 16 | (green / sum) << 8 | blue / sum);
            }
        }
    }
}
