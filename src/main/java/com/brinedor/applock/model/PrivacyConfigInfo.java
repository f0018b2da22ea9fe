/*
 * Serializable holder for privacy-feature settings: paired FB and BD cache times per feature, a
 * show count, gift and theme numbers, a country list and a latest version string. Each field is
 * reached through its own getter and setter, and the setters store values unchanged with no range
 * checks.
 */
package com.brinedor.applock.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PrivacyConfigInfo implements Serializable{
	/**
	 * 隐私守护配置信息类
	 */
	private static final long serialVersionUID = 8394908213058971501L;
    /**
     * These defaults apply only to objects built with new. Deserialization skips these
     * initializers, so a field missing from a stored stream reads back as 0, not 10.
     */
    private int aFBApplockCacheTime = 10,aBDApplockCacheTime = 10;     //应用锁广告缓存时间
    private int showFBNum = 5;
    private int aHomeCacheTime = 30;             //主页广告缓存时间
    private int aFBJunkCacheTime = 10,aBDJunkCacheTime = 10;
    private int aFBProcessCacheTime = 10,aBDProcessCacheTime = 10;
    private int aFBBatteryCacheTime = 10,aBDBatteryCacheTime = 10;
    /**
     * Both counts start at -1; nothing in this class gives that value a meaning, so readers of
     * getaGiftNumber and getaThemeNumber must handle it.
     */
    private int aGiftNumber = -1;
    private int aThemeNumber = -1;
    /**
     * The Cg times default to 3, while the other paired times default to 10.
     */
    private int aFBCgCacheTime = 3,aBDCgCacheTime = 3;
    /**
     * Null until set3GAdCountry is called. The getter returns this same list object, so changes
     * made through it alter the stored config.
     */
    private ArrayList<String> country;
    private String latestVersion;
    public void setaFBApplockCacheTime(int cacheTime){
    	aFBApplockCacheTime = cacheTime;
    }
    public int getaFBApplockCacheTime() {
    	return aFBApplockCacheTime;
    }
    public void setaBDApplockCacheTime(int cacheTime){
    	aBDApplockCacheTime = cacheTime;
    }
    public int getaBDApplockCacheTime() {
    	return aBDApplockCacheTime;
    }
    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public ArrayList<String> get3GAdCountry()
    {
    	return this.country;
    }
    public void set3GAdCountry(ArrayList<String> data)
    {
    	this.country = data;
    }
    public void setShowFBNum(int data)
    {
    	showFBNum = data;
    }
    public int getShowFBNum()
    {
    	return showFBNum;
    }
    public void setaHomeCacheTime(int cacheTime)
    {
    	aHomeCacheTime = cacheTime;
    }
    public int getaHomeCacheTime()
    {
    	return aHomeCacheTime;
    }
    public void setaFBJunkCacheTime(int cacheTime){
    	aFBJunkCacheTime = cacheTime;
    }
    public int getaFBJunkCacheTime() {
    	return aFBJunkCacheTime;
    }
    public void setaBDJunkCacheTime(int cacheTime){
    	aBDJunkCacheTime = cacheTime;
    }
    public int getaBDJunkCacheTime() {
    	return aBDJunkCacheTime;
    }
    public void setaGiftNumber(int number)
    {
    	aGiftNumber = number;
    }
    public void setaThemeNumber(int number){
    	aThemeNumber = number;
    }
    public int getaThemeNumber(){
    	return aThemeNumber;
    }
    public int getaGiftNumber(){
    	return aGiftNumber;
    }
    public void setaBDCgCacheTime(int cacheTime)
    {
    	aBDCgCacheTime = cacheTime;
    }
    public void setaFBCgCacheTime(int cacheTime)
    {
    	aFBCgCacheTime = cacheTime;
    }
    public int getaBDCgCacheTime() {
    	return aBDCgCacheTime;
    }
    public int getaFBCgCacheTime() {
    	return aFBCgCacheTime;
    }
    public void setaFBBatteryCacheTime(int cacheTime)
    {
    	aFBBatteryCacheTime = cacheTime;
    }
    public int getaFBBatteryCacheTime() {
    	return aFBBatteryCacheTime;
    }
    public void setaBDBatteryCacheTime(int cacheTime)
    {
    	aBDBatteryCacheTime = cacheTime;
    }
    public int getaBDBatteryCacheTime() {
    	return aBDBatteryCacheTime;
    }
	public int getaFBProcessCacheTime() {
		return aFBProcessCacheTime;
	}
	public void setaFBProcessCacheTime(int cacheTime) {
		this.aFBProcessCacheTime = cacheTime;
	}
	public int getaBDProcessCacheTime() {
		return aBDProcessCacheTime;
	}
	public void setaBDProcessCacheTime(int cacheTime) {
		this.aBDProcessCacheTime = cacheTime;
	}
}
