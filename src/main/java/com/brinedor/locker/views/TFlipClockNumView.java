/*
 * Shows one digit of the current time in a single flip text view, chosen by an index from 0 to 3
 * into a four-character hour-minute string. Creation reads the system 12/24-hour setting to choose
 * "hhmm" or "HHmm", sets the locale and builds the calendar. Attaching to a window registers a
 * time broadcast receiver and starts a ticker that formats the time once per second of uptime and
 * passes the chosen character to showFlipViewValue. Detaching unregisters the receiver and stops
 * the ticker. setTimeIndex, setLocal and setTimeZone change state that the next tick reads.
 */
package com.brinedor.locker.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.brinedor.comlib.TCommUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("NewApi")
public class TFlipClockNumView extends LinearLayout{
	
	/**
	 * Indexes into the four-character time string passed to setTimeIndex: with "HHmm" at 09:41 the
	 * string is "0941", so HOUR1 gives '0', HOUR2 '9', MINUTE1 '4' and MINUTE2 '1'.
	 */
	public final static int HOUR1=0;
	public final static int HOUR2=1;
	
	public final static int MINUTE1=2;
	public final static int MINUTE2=3;
	
	private Calendar calendar;
	
	private TFlipTextView numberView;
	
	/**
	 * initClock replaces this from the 12/24-hour setting; "hh" gives 12-hour digits, so 13:05
	 * formats as "0105".
	 */
	private String dataformat="HHmm";
	
	private Locale locale=Locale.ENGLISH;
	
	private SimpleDateFormat dateFormator;
	
	private String timeZone;//时区
	
	private BroadcastReceiver bReceiver=null;
	
	private Runnable   mTicker=null;
	/**
	 * Checked at the top of each ticker run; once detach sets it true, any run that still executes
	 * returns without formatting or posting the next one.
	 */
	private boolean    mTickerStopped;
	
	/**
	 * Which character of the formatted time this view shows; it defaults to 0 (HOUR1) and must
	 * stay within 0..3, or charAt in setCurrentTime throws.
	 */
	private int  position;
	
	public TFlipClockNumView(Context context) {
		super(context);
		initClock(null);
	}
	public TFlipClockNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClock(attrs);
	}
    public TFlipClockNumView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
		initClock(attrs);
    }

    /**
     * position is read on every tick, so a new index shows from the next setCurrentTime call.
     */
    public void setTimeIndex(int index){
    	this.position=index;
    }
    
    private void initClock(AttributeSet attr){

    	this.setOrientation(HORIZONTAL);
    	
    	if(attr==null){
    		numberView=new TFlipTextView(getContext());
    	}else{
    		numberView=new TFlipTextView(getContext(),attr);
    	}
    	
    	  // The setting is read only here. A null value keeps "HHmm", and any value other than
    	  // "24" selects the 12-hour "hhmm".
    	  String strTimeFormat = Settings.System.getString(getContext().getContentResolver(),
  		        Settings.System.TIME_12_24);
    	
    	 if(strTimeFormat!=null){
             if(strTimeFormat.equals("24")){
             	
             	dataformat="HHmm";
             }else{
             	dataformat="hhmm";
             }
             
         }
    	 
        LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity=Gravity.CENTER;
        // A single value, the dip2px result for 2, is used for all four margins around the digit.
        int padding=TCommUtil.dip2px(getContext(), 2);
        
        params.leftMargin=padding;
        params.rightMargin=padding;
        params.topMargin=padding;
        params.bottomMargin=padding;
        addView(numberView,params);
    	
    	if(TextUtils.isEmpty(dataformat)){
    		dataformat="HHmm";
    	}
    	
    	if(TCommUtil.WTIsChinese()){
      		locale=Locale.CHINESE;
      	}else{
      		locale=Locale.ENGLISH;
      	}
		bReceiver=new TimeZoneBroadcastReceiver();
		dateFormator=new SimpleDateFormat(dataformat,locale);
		
		setCalendar(timeZone);
    }
    
    
	private void registerBroadcastReceiver(){
		IntentFilter mIntentFilter = new IntentFilter();   
	    mIntentFilter.addAction(Intent.ACTION_TIME_TICK);
	    mIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
	    mIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
	    
	    // Passing getHandler() delivers the broadcasts on the view's own handler; this runs from
	    // onAttachedToWindow, when that handler exists.
	    getContext().registerReceiver(bReceiver,mIntentFilter,null,getHandler());
	}
    
	
	/**
	 * A null id uses the default time zone; for an id it does not recognize, Java's
	 * TimeZone.getTimeZone returns GMT.
	 */
	private void setCalendar(String timeZoneId){
		
		if(timeZoneId!=null){
			calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
		}else{
			calendar = Calendar.getInstance();
		}
		
		
	}
    private void setCurrentTime() {
    	
    	
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        try{
	        // The formatter is rebuilt on every call, so a locale passed to setLocal after
	        // creation is used on the next tick. If construction throws, the locale is reset from
	        // WTIsChinese and the formatter is built again.
	        dateFormator=new SimpleDateFormat(dataformat,locale);
        }catch(Exception e){
			if(TCommUtil.WTIsChinese()){
	      		locale=Locale.CHINESE;
	      	}else{
	      		locale=Locale.ENGLISH;
	      	}
			dateFormator=new SimpleDateFormat(dataformat,locale);
        }
        String timeText=dateFormator.format(calendar.getTime());
        // A result shorter than four characters would make charAt fail for the higher indexes, so
        // the update is skipped.
        if(TextUtils.isEmpty(timeText)||timeText.length()<4){
        	return;
        }
        // show only the digit at this view's index (HOUR1..MINUTE2)
        showFlipViewValue(numberView, String.valueOf(timeText.charAt(position)));
        
    }
    
    /**
     * While the view is still empty, the first digit is set without animation. After that,
     * setTextWithFlip is called only when the digit differs, and an unchanged digit is simply set
     * again.
     */
    private void showFlipViewValue(TFlipTextView flipTextView,String digit){
    	if(flipTextView==null||TextUtils.isEmpty(digit)){
    		return;
    	}
    	if(TextUtils.isEmpty(flipTextView.getText())){
    		flipTextView.setText(digit);
    	}else{
    		
    		if(!flipTextView.getText().equals(digit)){
        		flipTextView.setTextWithFlip(digit,true);
    		}else{
    			flipTextView.setText(digit);
    		}
    		
    	}
    }
    
    protected void onAttachedToWindow(){
    	super.onAttachedToWindow();
    	registerBroadcastReceiver();
    	mTickerStopped = false;
    	mTicker=new Runnable() {
			public void run() {
				if (mTickerStopped) return;
	            setCurrentTime();
	            long now = SystemClock.uptimeMillis();
	            // Aligns the next run to the next whole second of uptime: at now = 12345 the run
	            // is posted for 12345 + 655 = 13000, and at exactly 13000 it goes to 14000.
	            long next = now + (1000 - now % 1000);
	            getHandler().postAtTime(mTicker, next);
			}
        };
        // The first run happens at once, so the digit shows on attach without waiting for the next
        // second.
        mTicker.run();
    }
    
    protected void onDetachedFromWindow(){
    	super.onDetachedFromWindow();
    	try{
	    	getContext().unregisterReceiver(bReceiver);
	    	if(mTicker!=null){
	    		getHandler().removeCallbacks(mTicker);
	    		mTickerStopped = true;
	    	}
    	}catch(Exception e){
    		
    	}
    }
    
    private class TimeZoneBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				if(intent.getAction().equals(Intent.ACTION_DATE_CHANGED)){
		    	   intent.getStringExtra("time-zone");
		        }else if(intent.getAction().equals(Intent.ACTION_TIME_TICK)){
		        }
			}
		}
    	
    }


	public String getTimeZone() {
		return timeZone;
	}
	
	public void setLocal(Locale loc){
		if(loc!=null)
		locale=loc;
	}
	
	/**
	 * Stores the id, rebuilds the calendar and redraws the digit right away instead of waiting for
	 * the next tick.
	 */
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
		setCalendar(timeZone);
	    setCurrentTime();
	}
	

	private class FormartChangeObserver extends ContentObserver{

		public FormartChangeObserver(Handler handler) {
			super(handler);
		}
		
		public void onChange(boolean selfChange){
			super.onChange(selfChange);
		}
	}


	public void setTypeface(Typeface typeface){
		numberView.setTypeface(typeface);
		
	}
	public void setTextColor(int color){
		
		numberView.setTextColor(color);
		
	}
	
	public void setTextSize(float size){
		numberView.setTextSize(size);
		
	}
}
