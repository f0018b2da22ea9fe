/*
 * Holds plain integer codes for kinds of decoration, such as pictures, text, dates, place, weather
 * and altitude. The codes run from 1 to 21 and then jump to 100, 101 and 102.
 */
package com.obrora.enumtype;

public class DecorateType {

    public final static int DECORATE_TYPE_PIC                = 1;//图片
    public final static int DECORATE_TYPE_TEXT               = 2;//文字
    public final static int DECORATE_TYPE_USERNAME           = 3;//用户名

    public final static int DECORATE_TYPE_TIME               = 4;//时间
	public final static int DECORATE_TYPE_PLACE              = 5;//地址

    public final static int DECORATE_TYPE_MONTH              = 6;
    public final static int DECORATE_TYPE_WEATHER            = 7;
    public final static int DECORATE_TYPE_YEAR               = 8;
	
	public final static int DECORATE_TYPE_PLACE_CITY         = 9;
	public final static int DECORATE_TYPE_PLACE_COUNTRY      = 10;

    public final static int DECORATE_TYPE_MONTH_ONLY      	 = 11;
    public final static int DECORATE_TYPE_DAY_ONLY      	 = 12;
    public final static int DECORATE_TYPE_YEAR_ONLY      	 = 13;
    public final static int DECORATE_TYPE_LATITUDE      	 = 14;
    /**
     * Judging by their names, these are weather variants that extend the weather code 7.
     */
    public final static int DECORATE_TYPE_WEATHER2      	 = 15;
    public final static int DECORATE_TYPE_WEATHER3      	 = 16;
    public final static int DECORATE_TYPE_WEATHER4      	 = 17;
    public final static int DECORATE_TYPE_ALTITUDE      	 = 18;
    
    public final static int DECORATE_TYPE_BUBBLE_TEXT      	 = 19;
    /**
     * By its name, this is a 24-hour variant of the time code 4.
     */
    public final static int DECORATE_TYPE_TIME_24      	 = 20;
    public final static int DECORATE_TYPE_GIF      	 = 21;
    
    /**
     * The weekday codes start a separate range at 100, so the shown constants leave 22 to 99
     * unused.
     */
    public final static int DECORATE_TYPE_WEEK_DAY      	 = 100;
    public final static int DECORATE_TYPE_WEEK      	 	 = 101;
    
    /**
     * By its name, this is a numeric variant of the month-only code 11.
     */
    public final static int DECORATE_TYPE_MONTH_ONLY_NUM   = 102;
    
}
