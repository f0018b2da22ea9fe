/*
 * Converts RGB or RGBA components into packed Android color ints.
 */
package com.brinedor.locker.Utils;

import android.graphics.Color;

public class ColorUtil {

  public static int RGBCOLOR(int r, int g, int b) {
    return Color.rgb(r, g, b);
  }






  public static int RGBACOLOR(int r, int g, int b, float a) {
    // a is a fraction 0 to 1 scaled to 0–255; 0.5f becomes 127.
    return Color.argb((int)(a * 255), r, g, b);
  }
}
