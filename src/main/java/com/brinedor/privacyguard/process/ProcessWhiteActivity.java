/*
 * Password-protected screen where the user chooses which apps are whitelisted from process
 * cleanup. setAdapter loads the apps on a worker thread and sorts whitelisted ones first. It then
 * builds the adapter on the UI thread and hides the loading view. Each row's checkbox writes
 * straight to ProcessWhiteDao and flips the AppInfo's added flag. The next ProcessInfoProvider
 * call skips that package.
 */
package com.brinedor.privacyguard.process;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.activity.FullscreenNeedPasswordActivity;
import com.brinedor.privacyguard.activity.appuninstall.AppInfoProvider;
import com.brinedor.privacyguard.model.AppInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProcessWhiteActivity extends FullscreenNeedPasswordActivity {
	private ImageView iv_process_white_back;
	private ListView lv_process_all;
	/**
	 * Assigned on the worker thread. The adapter reads it only after runOnUiThread, so the list
	 * must be set before the adapter exists.
	 */
	private List<AppInfo> processInfos;
	private ProcessWhiteAdapter processadapter;
	/**
	 * Shared by every row listener, so each checkbox click opens its own database connection.
	 */
	private ProcessWhiteDao itemwhitedao;
	private RelativeLayout rl_process_white_loading;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_process_white);
		iv_process_white_back = (ImageView) findViewById(R.id.iv_process_white_back);
		lv_process_all = (ListView) findViewById(R.id.lv_process_all);
		rl_process_white_loading = (RelativeLayout) findViewById(R.id.rl_process_white_loading);
		itemwhitedao = new ProcessWhiteDao(this);
		setAdapter();
		iv_process_white_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// The transition runs after finish so the screen fades out instead of using the
				// default animation.
				overridePendingTransition(R.anim.hold, R.anim.fade_out);
			}
		});
	}


	public void setAdapter(){
		new Thread(){
			public void run() {
				processInfos = AppInfoProvider.getAllProcessWhite(ProcessWhiteActivity.this);
				// The comparator puts added apps before non-added ones and returns 0 within a
				// group. Collections.sort is stable, so each group keeps the order AppInfoProvider
				// returned.
				Collections.sort(processInfos,new Comparator<AppInfo>() {

					@Override
					public int compare(AppInfo lhs, AppInfo rhs) {
						int result = 0; 
						
						if(lhs instanceof AppInfo && rhs instanceof AppInfo){ 
							if(lhs.isAdded() && !rhs.isAdded()){ 
								result = -1; 
							}else if(!lhs.isAdded() && rhs.isAdded()){ 
								result = 1; 
								}
							} 
							return result; 
						} 
					
				});
				// View changes must run on the main thread, so the adapter is created and attached
				// there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						rl_process_white_loading.setVisibility(View.INVISIBLE);
						processadapter = new ProcessWhiteAdapter();
						lv_process_all.setAdapter(processadapter);
					}
				});
			};
		}.start();
		
	}
	
	private class ProcessWhiteAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return processInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows themselves are not clickable. Only the checkbox inside each row handles taps.
			return false;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			final ProcessViewHolder holder;
			final AppInfo iteminfo = processInfos.get(position);
			// Recycled rows reuse their ViewHolder tag. New rows are inflated and tagged once.
			if (convertView != null) {
				view = convertView;
				holder = (ProcessViewHolder) convertView.getTag();
			} else {
				view = View.inflate(getApplicationContext(), R.layout.item_process_white, null);
				holder = new ProcessViewHolder();
				holder.iv_process_white_icon = (ImageView) view.findViewById(R.id.iv_process_white_icon);
				holder.tv_item_process_white_name = (TextView) view.findViewById(R.id.tv_item_process_white_name);
				holder.cb_process_white = (CheckBox) view.findViewById(R.id.cb_process_white);
				view.setTag(holder);
			}

			holder.iv_process_white_icon.setImageDrawable(iteminfo.getAppIcon());
		
			String newname = iteminfo.getAppName();
			// Names longer than 18 characters are cut to their first 19. For example, a
			// 25-character name shows characters 0 to 18.
			if (newname.length()>18) {
				newname = iteminfo.getAppName().substring(0, 19);
			}
			holder.tv_item_process_white_name.setText(newname);

			// The checkbox is set on every bind because a recycled view still shows the previous
			// row's state.
			if (iteminfo.isAdded()) {
				holder.cb_process_white.setChecked(true);
			} else {
				holder.cb_process_white.setChecked(false);
			}
			
			
			// A new listener is attached on every bind, so it always refers to this position's
			// AppInfo and not to the row the view held before.
			holder.cb_process_white.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (iteminfo.isAdded()) {
						// deleteAll removes every row with this package name, including duplicates
						// left by earlier adds.
						itemwhitedao.deleteAll(iteminfo.getPackName());
						iteminfo.setAdded(false);
						holder.cb_process_white.setChecked(false);
					} else {
						itemwhitedao.add(iteminfo.getPackName());
						iteminfo.setAdded(true);
						holder.cb_process_white.setChecked(true);
					}
				}
			});
			return view;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.fade_out);
	}
	
	class ProcessViewHolder {
		ImageView iv_process_white_icon;
		TextView tv_item_process_white_name;
		CheckBox cb_process_white;
	}

}
