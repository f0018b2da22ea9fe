/*
 * Shows a dialog for choosing a data reminder threshold of 5, 30, 50 or 100, plus a close row.
 * Construction inflates the layout, marks the option matching the stored REMIND_DATA value (30 if
 * none is stored) and wires the clicks. A click on an option passes that option's text resource to
 * the listener, stores the matching number under REMIND_DATA and sets IsReminded true; the close
 * row only calls onClosed. Until setListener has been given a listener, every click does nothing,
 * including the preference writes.
 */
package com.brinedor.privacyguard.traffic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

public class TrafficDataSettlementDialog extends Dialog {

	private RelativeLayout rel5M;
	private RelativeLayout rel30M;
	private RelativeLayout rel50M;
	private RelativeLayout rel100M;
	private RelativeLayout relClose;

	private ImageView img5M;
	private ImageView img30M;
	private ImageView img50M;
	private ImageView img100M;

	private Context mContext;

	/**
	 * Stays null until setListener receives a non-null value; each click handler checks it first
	 * and does nothing while it is null.
	 */
	private setRemindDataListener listener;

	/**
	 * Callback for the host: onClickDataRemind receives the chosen option's display text and
	 * onClosed the close row. No handler here dismisses the dialog, so the host has to do that.
	 */
	public interface setRemindDataListener {
		public void onClickDataRemind(String data);
		public void onClosed();
	}

	public TrafficDataSettlementDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		// Both constructors run initView right after super, so the views, their marks and the
		// click handlers are ready as soon as the object exists.
		initView();
	}

	public TrafficDataSettlementDialog(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the root's own layout params are dropped; the params given
		// to addContentView supply full width and content height instead.
		View view = inflater.inflate(R.layout.view_traffic_data_settlement_dialog, null);
		this.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		initViewLayout(view);
	}

	private void initViewLayout(View root) {
		rel5M = (RelativeLayout) root.findViewById(R.id.rel_5M_layout);
		rel30M = (RelativeLayout) root.findViewById(R.id.rel_30M_layout);
		rel50M = (RelativeLayout) root.findViewById(R.id.rel_50M_layout);
		rel100M = (RelativeLayout) root.findViewById(R.id.rel_100M_layout);
		relClose = (RelativeLayout) root.findViewById(R.id.rel_close_layout);
		
		img5M = (ImageView) root.findViewById(R.id.img_data_5M);
		img30M = (ImageView) root.findViewById(R.id.img_data_30M);
		img50M = (ImageView) root.findViewById(R.id.img_data_50M);
		img100M = (ImageView) root.findViewById(R.id.img_data_100M);
		
		// Falls back to 30 when nothing has been stored yet, and the 30 option is then shown as
		// selected.
		int remindData = SharedPreferencesUitl.getUserDefaultInteger(Constants.REMIND_DATA, 30);
		
		initImgDataLayout(remindData);
		initClicked();
	}
	
	/**
	 * Every image is first reset to the off drawable so that at most one shows on. A value other
	 * than 5, 30, 50 or 100 leaves all four off; for example, 50 turns on only img50M.
	 */
	private void initImgDataLayout(int data) {
		img5M.setImageDrawable(mContext.getResources().getDrawable( R.drawable.l_setting_password_off));
		img30M.setImageDrawable(mContext.getResources().getDrawable( R.drawable.l_setting_password_off));
		img50M.setImageDrawable(mContext.getResources().getDrawable( R.drawable.l_setting_password_off));
		img100M.setImageDrawable(mContext.getResources().getDrawable( R.drawable.l_setting_password_off));

		switch (data) {
		case 5:
			img5M.setImageDrawable(mContext.getResources().getDrawable( R.drawable.l_setting_password_on));
			break;

		case 30:
			img30M.setImageDrawable(mContext.getResources().getDrawable( R.drawable.l_setting_password_on));
			break;
		case 50:
			img50M.setImageDrawable(mContext.getResources().getDrawable( R.drawable.l_setting_password_on));
			break;
		case 100:
			img100M.setImageDrawable(mContext.getResources().getDrawable( R.drawable.l_setting_password_on));
			break;

		default:
			break;
		}
	}

	private void initClicked() {
		// The on and off drawables are set only while the dialog is built. Clicks store the new
		// choice but do not redraw the images, so a new selection appears only in a dialog created
		// later.
		rel5M.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickDataRemind(mContext.getResources().getString(R.string.data_5M));
					// The stored number must be one of the cases in initImgDataLayout, which maps
					// it back to an image; a new option needs a case there as well.
					SharedPreferencesUitl.setUserDefaultInteger(Constants.REMIND_DATA, 5);
					SharedPreferencesUitl.setUserDefaultBool(Constants.IsReminded, true);

				}

			}
		});
		
		rel30M.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (listener != null) {
					
					// This option reports the data_30M_not_recommanded string rather than a plain
					// 30 label, while still storing 30.
					listener.onClickDataRemind(mContext.getResources().getString(R.string.data_30M_not_recommanded));
					SharedPreferencesUitl.setUserDefaultInteger(Constants.REMIND_DATA, 30);
					SharedPreferencesUitl.setUserDefaultBool(Constants.IsReminded, true);

				}
				
			}
		});
		
		rel50M.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (listener != null) {
					
					listener.onClickDataRemind(mContext.getResources().getString(R.string.data_50M));
					SharedPreferencesUitl.setUserDefaultInteger(Constants.REMIND_DATA, 50);
					SharedPreferencesUitl.setUserDefaultBool(Constants.IsReminded, true);

				}
				
			}
		});
		
		rel100M.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (listener != null) {
					
					listener.onClickDataRemind(mContext.getResources().getString(R.string.data_100M));
					SharedPreferencesUitl.setUserDefaultInteger(Constants.REMIND_DATA, 100);
					SharedPreferencesUitl.setUserDefaultBool(Constants.IsReminded, true);

				}
				
			}
		});
		
		relClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (listener != null) {
					
					listener.onClosed();

				}
				
			}
		});
		
	}
	
	 
	 /**
	  * A null argument is ignored, so once a listener is set this method cannot clear it.
	  */
	 public void setListener(setRemindDataListener listener){
		 if(listener != null){
			 this.listener = listener;
		 }
	 }

}
