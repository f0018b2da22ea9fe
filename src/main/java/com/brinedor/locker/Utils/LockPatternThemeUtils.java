/*
 * Supplies lock-screen colour grids in two families, number and pattern, each as a new 4-by-3 int
 * array of opaque ARGB colours. In every grid rows 0 to 2 are filled and row 3 sets only its
 * middle cell, leaving [3][0] and [3][2] at 0, which Android reads as fully transparent. Random
 * getters pick a theme number either from 1 to 6 or from a caller-supplied list and pass it to
 * getThemeColorsForNumber or getThemeColorsForPattern. The pattern family has its own grid for
 * theme 1 and reuses the number builders for themes 2 to 6.
 */
package com.brinedor.locker.Utils;

import android.graphics.Color;

import java.util.Random;

public class LockPatternThemeUtils {

    /**
     * Returns {1}; passed to an overload taking themeIds, it makes theme 1 the only possible pick.
     */
    public static int[] getDefaultThemeId() {
        int[] themeIds = new int[1];
        themeIds[0] = 1;
        return themeIds;
    }

    /**
     * mColors[r][c] is row r, column c: three full rows of three colours, then a last row with one
     * centre entry.
     */
    public static int[][] getNumberThemeColors1() {
        int[][] mColors = new int[4][3];
        mColors[0][0] = Color.argb(255, 21, 133, 83);
        mColors[0][1] = Color.argb(255, 0, 101, 89);
        mColors[0][2] = Color.argb(255, 238, 173, 9);

        mColors[1][0] = Color.argb(255, 179, 48, 92);
        mColors[1][1] = Color.argb(255, 182, 43, 42);
        mColors[1][2] = Color.argb(255, 202, 87, 34);

        mColors[2][0] = Color.argb(255, 77, 33, 137);
        mColors[2][1] = Color.argb(255, 87, 57, 143);
        mColors[2][2] = Color.argb(255, 169, 68, 137);

        // Only the centre of the last row gets a colour; its two outer cells stay 0.
        mColors[3][1] = Color.argb(255, 8, 100, 88);
        return mColors;
    }

    public static int[][] getNumberThemeColors2() {
        int[][] mColors = new int[4][3];
        mColors[0][0] = Color.argb(255, 21, 133, 83);
        mColors[0][1] = Color.argb(255, 0, 101, 89);
        mColors[0][2] = Color.argb(255, 238, 173, 9);

        mColors[1][0] = Color.argb(255, 179, 48, 92);
        mColors[1][1] = Color.argb(255, 182, 43, 42);
        mColors[1][2] = Color.argb(255, 202, 87, 34);

        mColors[2][0] = Color.argb(255, 77, 33, 137);
        mColors[2][1] = Color.argb(255, 87, 57, 143);
        mColors[2][2] = Color.argb(255, 169, 68, 137);

        mColors[3][1] = Color.argb(255, 8, 100, 88);
        return mColors;
    }

    public static int[][] getNumberThemeColors3() {
        int[][] mColors = new int[4][3];
        mColors[0][0] = Color.argb(255, 231, 190, 102);
        mColors[0][1] = Color.argb(255, 87, 140, 140);
        mColors[0][2] = Color.argb(255, 144, 176, 61);

        mColors[1][0] = Color.argb(255, 170, 105, 87);
        mColors[1][1] = Color.argb(255, 105, 179, 161);
        mColors[1][2] = Color.argb(255, 218, 218, 230);

        mColors[2][0] = Color.argb(255, 133, 197, 215);
        mColors[2][1] = Color.argb(255, 130, 154, 154);
        mColors[2][2] = Color.argb(255, 255, 136, 114);

        mColors[3][1] = Color.argb(255, 116, 132, 72);
        return mColors;
    }

    public static int[][] getNumberThemeColors4() {
        int[][] mColors = new int[4][3];
        mColors[0][0] = Color.argb(255, 205, 219, 138);
        mColors[0][1] = Color.argb(255, 228, 159, 26);
        mColors[0][2] = Color.argb(255, 223, 115, 10);

        mColors[1][0] = Color.argb(255, 13, 108, 168);
        mColors[1][1] = Color.argb(255, 54, 176, 194);
        mColors[1][2] = Color.argb(255, 73, 132, 80);

        mColors[2][0] = Color.argb(255, 20, 157, 228);
        mColors[2][1] = Color.argb(255, 60, 157, 124);
        mColors[2][2] = Color.argb(255, 177, 153, 56);

        mColors[3][1] = Color.argb(255, 28, 115, 118);
        return mColors;
    }

    public static int[][] getNumberThemeColors5() {
        int[][] mColors = new int[4][3];
        mColors[0][0] = Color.argb(255, 0, 243, 194);
        mColors[0][1] = Color.argb(255,  0, 252, 255 );
        mColors[0][2] = Color.argb(255, 3, 218, 250);

        mColors[1][0] = Color.argb(255,28, 250, 205);
        mColors[1][1] = Color.argb(255, 31, 219, 253);
        mColors[1][2] = Color.argb(255, 0, 238, 213);

        mColors[2][0] = Color.argb(255, 16, 234, 254);
        mColors[2][1] = Color.argb(255,45, 223, 234 );
        mColors[2][2] = Color.argb(255, 19, 197, 255);

        mColors[3][1] = Color.argb(255, 15, 225, 213);
        return mColors;
    }

    public static int[][] getNumberThemeColors6() {
        int[][] mColors = new int[4][3];

        mColors[0][0] = Color.argb(255, 252, 7, 93);
        mColors[0][1] = Color.argb(255, 250, 51, 36);
        mColors[0][2] = Color.argb(255, 255, 132, 0);

        mColors[1][0] = Color.argb(255, 209, 56, 242);
        mColors[1][1] = Color.argb(255, 214, 196, 0);
        mColors[1][2] = Color.argb(255, 60, 195, 0);

        mColors[2][0] = Color.argb(255, 8, 126, 245);
        mColors[2][1] = Color.argb(255, 0, 180, 232);
        mColors[2][2] = Color.argb(255, 0, 188, 141);

        mColors[3][1] = Color.argb(255, 129, 50, 255);
        return mColors;
    }


    /**
     * Every filled cell has red at most 45 and green and blue of at least 194.
     */
    public static int[][] getPatternThemeColors1() {
        int[][] mColors = new int[4][3];

        mColors[0][0] = Color.argb(255, 0, 243, 194);
        mColors[0][1] = Color.argb(255, 0, 252, 255);
        mColors[0][2] = Color.argb(255, 3, 218, 250);

        mColors[1][0] = Color.argb(255, 28, 250, 205);
        mColors[1][1] = Color.argb(255, 31, 219, 253);
        mColors[1][2] = Color.argb(255, 0, 238, 213);

        mColors[2][0] = Color.argb(255, 16, 234, 254);
        mColors[2][1] = Color.argb(255, 45, 223, 234);
        mColors[2][2] = Color.argb(255, 19, 197, 255);

        mColors[3][1] = Color.argb(255, 15, 225, 213);
        return mColors;
    }


    public static int[][] getRandomThemeColorsForNumber() {
        // nextInt(6)+1 gives 1 to 6 with equal chance, so each of the six number builders can be
        // chosen.
        int randomId = new Random().nextInt(6) + 1;
        return getThemeColorsForNumber(randomId);
    }

    public static int[][] getRandomThemeColorsForNumber(int[] themeIds) {
        // Picks an index, not a value: for themeIds {2, 5}, nextInt(2) returns 0 or 1 and theme 2
        // or 5 follows. An empty array makes nextInt(0) throw IllegalArgumentException, and a
        // value outside 1 to 6 yields an all-zero grid.
        int randomId = new Random().nextInt(themeIds.length);
        return getThemeColorsForNumber(themeIds[randomId]);
    }

    public static int[][] getRandomThemeColorsForPattern() {
        // Theme 1 here resolves to getPatternThemeColors1, not getNumberThemeColors1, so the two
        // random families differ only in that case.
        int randomId = new Random().nextInt(6) + 1;
        return getThemeColorsForPattern(randomId);
    }

    public static int[][] getRandomThemeColorsForPattern(int[] themeIds) {
        int randomId = new Random().nextInt(themeIds.length);
        return getThemeColorsForPattern(themeIds[randomId]);
    }

    /**
     * Numbers outside 1 to 6 fall to a fresh 4-by-3 grid of zeros, every cell transparent.
     */
    private static int[][] getThemeColorsForNumber(int themeId) {
        int[][] colors = null;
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
                colors = new int[4][3];
        }
        return colors;
    }

    /**
     * Mirrors getThemeColorsForNumber except that case 1 uses the pattern grid; the same default
     * applies.
     */
    private static int[][] getThemeColorsForPattern(int themeId) {
        int[][] colors = null;
        switch (themeId) {
            case 1:
                colors = getPatternThemeColors1();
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
                colors = new int[4][3];
        }
        return colors;
    }
}
