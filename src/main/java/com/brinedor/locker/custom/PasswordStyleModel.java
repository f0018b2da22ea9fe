package com.brinedor.locker.custom;

/**
 * One built-in photo password style of the screen locker: its id and list icon.
 */
public class PasswordStyleModel {
    public int styleId;
    public String icon;
}
