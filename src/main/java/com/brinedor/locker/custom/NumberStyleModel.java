package com.brinedor.locker.custom;

/**
 * One number style of the custom password editor: its list icon and the mask and frame images
 * applied to every keypad cell.
 */
public class NumberStyleModel {
    public int numberStyleId;
    public String icon;
    public String maskUrl;
    public String foreUrl;
}
