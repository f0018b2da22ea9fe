/*
 * Supplies ten-slot colour palettes as freshly allocated int arrays of opaque ARGB colours, in six
 * fixed palettes numbered 1 to 6. getRandomThemeColors draws a theme number at random and
 * getThemeColorsForNumber maps it to the matching palette builder. getDefaultThemeId returns a
 * one-element array holding theme number 1. Because every builder creates a new array on each
 * call, callers may modify the result without affecting later calls.
 */
package com.brinedor.locker.Utils;

import android.graphics.Color;

import java.util.Random;

public class LockNumberThemeUtils {
    /**
     * Returns {1}, a theme list in the same 1-to-6 numbering that getThemeColorsForNumber uses.
     */
    public static int[] getDefaultThemeId() {
        int[] themeIds = new int[1];
        themeIds[0] = 1;
        return themeIds;
    }

    /**
     * Ten colours indexed 0 to 9, each packed by Color.argb with alpha 255; for example argb(255,
     * 205, 219, 138) gives 0xFFCDDB8A.
     */
    public static int[] getNumberThemeColors1() {
        int[] mColors = new int[10];
        mColors[0] = Color.argb(255, 205, 219, 138);
        mColors[1] = Color.argb(255, 228, 159, 26);
        mColors[2] = Color.argb(255, 223, 115, 10);

        mColors[3] = Color.argb(255, 13, 108, 168);
        mColors[4] = Color.argb(255, 54, 176, 194);
        mColors[5] = Color.argb(255, 73, 132, 80);

        mColors[6] = Color.argb(255, 20, 157, 228);
        mColors[7] = Color.argb(255, 60, 157, 124);
        mColors[8] = Color.argb(255, 177, 153, 56);

        mColors[9] = Color.argb(255, 28, 115, 118);
        return mColors;
    }

    public static int[] getNumberThemeColors2() {
        int[] mColors = new int[10];
        mColors[0] = Color.argb(255, 31, 132, 82);
        mColors[1] = Color.argb(255, 0, 101, 89);
        mColors[2] = Color.argb(255, 238, 173, 9);

        mColors[3] = Color.argb(255, 179, 48, 92);
        mColors[4] = Color.argb(255, 182, 43, 42);
        mColors[5] = Color.argb(255, 202, 87, 34);

        mColors[6] = Color.argb(255, 77, 33, 137);
        mColors[7] = Color.argb(255, 87, 57, 143);
        mColors[8] = Color.argb(255, 169, 68, 137);

        mColors[9] = Color.argb(255, 8, 100, 88);
        return mColors;
    }

    public static int[] getNumberThemeColors3() {
        int[] mColors = new int[10];
        mColors[0] = Color.argb(255, 231, 192, 102);
        mColors[1] = Color.argb(255, 87, 130, 140);
        mColors[2] = Color.argb(255, 144, 178, 61);

        mColors[3] = Color.argb(255, 170, 105, 87);
        mColors[4] = Color.argb(255, 105, 179, 161);
        mColors[5] = Color.argb(255, 218, 218, 230);

        mColors[6] = Color.argb(255, 133, 197, 215);
        mColors[7] = Color.argb(255, 130, 154, 154);
        mColors[8] = Color.argb(255, 255, 136, 114);

        mColors[9] = Color.argb(255, 116, 132, 72);
        return mColors;
    }

    public static int[] getNumberThemeColors4() {
        int[] mColors = new int[10];
        mColors[0] = Color.argb(255, 205, 219, 138);
        mColors[1] = Color.argb(255, 228, 159, 26);
        mColors[2] = Color.argb(255, 223, 115, 10);

        mColors[3] = Color.argb(255, 13, 108, 168);
        mColors[4] = Color.argb(255, 54, 176, 194);
        mColors[5] = Color.argb(255, 73, 132, 80);

        mColors[6] = Color.argb(255, 20, 157, 228);
        mColors[7] = Color.argb(255, 60, 157, 124);
        mColors[8] = Color.argb(255, 177, 153, 56);

        mColors[9] = Color.argb(255, 28, 115, 118);
        return mColors;
    }

    /**
     * Every entry has red at most 45 and green and blue of at least 194, giving ten close cyan
     * tones.
     */
    public static int[] getNumberThemeColors5() {

        int[] mColors = new int[10];
        mColors[0] = Color.argb(255, 0, 243, 194);
        mColors[1] = Color.argb(255,  0, 252, 255 );
        mColors[2] = Color.argb(255, 3, 218, 250);

        mColors[3] = Color.argb(255,28, 250, 205);
        mColors[4] = Color.argb(255, 31, 219, 253);
        mColors[5] = Color.argb(255, 0, 238, 213);

        mColors[6] = Color.argb(255, 16, 234, 254);
        mColors[7] = Color.argb(255,45, 223, 234 );
        mColors[8] = Color.argb(255, 19, 197, 255);

        mColors[9] = Color.argb(255, 15, 225, 213);
        return mColors;

    }

    /**
     * Ten strongly saturated colours spread across the hue range, from red 252,7,93 through yellow
     * 214,196,0 to violet 129,50,255.
     */
    public static int[] getNumberThemeColors6() {
        int[] mColors = new int[10];
        mColors[0] = Color.argb(255, 252, 7, 93);
        mColors[1] = Color.argb(255, 250, 51, 36);
        mColors[2] = Color.argb(255, 255,132,0);

        mColors[3] = Color.argb(255, 209, 56, 242);
        mColors[4] = Color.argb(255, 214, 196, 0);
        mColors[5] = Color.argb(255, 60, 195, 0);

        mColors[6] = Color.argb(255, 8,126,245);
        mColors[7] = Color.argb(255, 0,180,232);
        mColors[8] = Color.argb(255,0,188,141);

        mColors[9] = Color.argb(255,129,50,255);
        return mColors;
    }


    public static int[] getRandomThemeColors() {
        // nextInt(6) yields 0 to 5, so adding 1 gives a theme number from 1 to 6 with equal
        // chance; a draw of 0 selects palette 1.
        int randomId = new Random().nextInt(6) + 1;
        return getThemeColorsForNumber(randomId);
    }

    /**
     * Only 1 to 6 map to a palette; getRandomThemeColors never passes anything else, so the
     * default branch is not reached from this class.
     */
    private static int[] getThemeColorsForNumber(int themeId) {
        int[] colors = null;
        switch (themeId) {
            case 1:
                colors = getNumberThemeColors1();
                break;
            case 2:
                colors = getNumberThemeColors2();
                break;
            case 3:
                colors = getNumberThemeColors3();
                break;
            case 4:
                colors = getNumberThemeColors4();
                break;
            case 5:
                colors = getNumberThemeColors5();
                break;
            case 6:
                colors = getNumberThemeColors6();
                break;
            default:
                colors = new int[9];
        }
        return colors;
    }

}
