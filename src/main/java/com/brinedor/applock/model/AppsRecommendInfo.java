/*
 * Serializable bean describing one recommended app: its URL, display name, package name, a logo
 * type code and description text. Each field has a plain getter and setter with no validation.
 */
package com.brinedor.applock.model;

import java.io.Serializable;

public class AppsRecommendInfo implements Serializable{
	/**
	 * 推荐APP信息类
	 */
	private static final long serialVersionUID = -4269552966638247125L;

    /**
     * Logo type codes 0 to 3; setAppLogoType accepts any int, so callers decide whether a value
     * matches one of these.
     */
    public static final int Type_Face_Swap = 0;
    public static final int Type_Antivirus = 1;
    public static final int Type_Weather = 2;
    public static final int Type_Video = 3;

	private String url;
	private String appsName;
    private String packName;
    private int appLogoType;
    private String appsContent;
	public void setPackName(String packName)
	{
		this.packName = packName;
	}
	public String getPackName()
	{
		return packName;
	}
	public String getAppsName()
	{
		return appsName;
	}
	public void setAppsName(String appsName)
	{
		this.appsName = appsName;
	}
	public String getUrl()
	{
		return url;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}


    public void setAppLogoType(int appLogoType)
    {
        this.appLogoType = appLogoType;
    }

    public int getAppLogoType()
    {
        return appLogoType;
    }

    public void setAppsContent(String appsContent)
    {
        this.appsContent = appsContent;
    }

    public String getAppsContent()
    {
        return appsContent;
    }
}
