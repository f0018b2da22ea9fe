/*
 * Shows one part of the last known location as text: country, city or district, chosen by
 * displayType. If a cached location exists at creation it is shown at once. Otherwise a receiver
 * waits for the location-update broadcast, reads the cached location again and fills in the text.
 * Detaching unregisters that receiver.
 */
package com.brinedor.locker.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brinedor.locker.common.Constants;
import com.brinedor.locker.location.CLLocation;
import com.brinedor.locker.location.LocationManager;

public class TLocationView extends TextView {
	
	private LocationManager  locationManager;
	/**
	 * 1 shows the country, 2 the city and 3 the district; any other value leaves the text
	 * unchanged. Only the constructor that takes a type changes the default of 3.
	 */
	private int displayType=3;
	
	private BroadcastReceiver mBroadcastReceiver;
	
	public TLocationView(Context context) {
		super(context);
		initView();
	}
	public TLocationView(Context context,int type){
		super(context);
		// Set before initView so that the first update already uses the requested part.
		displayType=type;
		initView();
	}
	public TLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TLocationView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	
	private void initView(){
		locationManager=new LocationManager(getContext());
		CLLocation cLocation=LocationManager.getLastLocation();
		if(cLocation!=null){
			updateViewByInfo(cLocation);
		}else{
			registerBroadcastReceiver();//注册广播,获取位置
		}
			
	}

	public void registerBroadcastReceiver() {  
		mBroadcastReceiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(Constants.LOCATION_DID_UPDATE_LOCATION_NOTIFICATION)){
					CLLocation cLocation=LocationManager.getLastLocation();
					if(cLocation!=null)
					updateViewByInfo(cLocation);
				}
			}
		};
		
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Constants.LOCATION_DID_UPDATE_LOCATION_NOTIFICATION);
		//注册广播        
		getContext().registerReceiver(mBroadcastReceiver, myIntentFilter);
	  
	}  
	
	/**
	 * An empty field leaves the previous text in place instead of clearing it.
	 */
	private void updateViewByInfo(CLLocation cLocation){
		if(cLocation!=null){
			if(displayType==1){
				if(!TextUtils.isEmpty(cLocation.country)){
					setText(cLocation.country);
				}
			}else if(displayType==2){
				if(!TextUtils.isEmpty(cLocation.city)){
					setText(cLocation.city);
				}
			}else if(displayType==3){
				if(!TextUtils.isEmpty(cLocation.district)){
					setText(cLocation.district);
				}
			}
		}
	}
	
	
	protected void onDetachedFromWindow(){
    	super.onDetachedFromWindow();
    	try{
    		// mBroadcastReceiver is null when a cached location was found at creation, so nothing
    		// is unregistered in that case.
    		if(mBroadcastReceiver!=null)
	    	getContext().unregisterReceiver(mBroadcastReceiver);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

}
