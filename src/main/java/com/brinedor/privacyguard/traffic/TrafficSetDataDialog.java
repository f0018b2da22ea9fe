/*
 * Dialog where the user types the mobile data remaining, in M, which OK turns into "used" and a
 * byte offset "mouth_gprs_base" in the "mobile_data_setting" preferences. A text watcher keeps at
 * most one decimal digit and enables OK only for a parsable non-negative number. OK and Cancel
 * only call the SetDataListener; the dialog never dismisses itself, so the listener must close it.
 * setEtRemain pre-fills the field.
 */
package com.brinedor.privacyguard.traffic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.common.Constants;

import java.text.DecimalFormat;

@SuppressLint("InflateParams")
public class TrafficSetDataDialog extends Dialog{

	private Context mContext;
	private EditText etRemain;
	private TextView txtOk;
	private TextView txtCancel;
	
	SharedPreferences preferences;
	
	public TrafficSetDataDialog(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	public TrafficSetDataDialog(Context context, int theme) {
		super(context,theme);
		mContext = context;
		initView();
	}
	
	private void initView() {
		//显示软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);  
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_traffic_data_dialog, null);
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		initViewLayout(view);
	}
	
	private void initViewLayout(View view){
		etRemain = (EditText) view.findViewById(R.id.et_remain);
		txtOk = (TextView) view.findViewById(R.id.txt_ok);
		txtCancel = (TextView) view.findViewById(R.id.txt_cacel);
		// All three views are looked up first because the watcher and click handlers use txtOk and
		// etRemain.
		initEtUsed();
		initTxtCancelClicked();
		initTxtOKClicked();
	}

	private void initEtUsed() {
		preferences = mContext.getSharedPreferences("mobile_data_setting", Context.MODE_PRIVATE);
		
		etRemain.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// 删除.后面超过1位的数据
				String temp = s.toString();
				// Empty text disables OK and returns before parsing.
				if("".equals(temp)){
					txtOk.setEnabled(false);
					txtOk.setTextColor(mContext.getResources().getColor(R.color.theme_text));
					return ;
				}
					
				// "3.45" deletes the character at posDot+2, giving "3.4"; editing s runs this
				// watcher again, so a longer tail is trimmed one character per pass.
				int posDot = temp.indexOf(".");
				if (posDot >= 0) {
					if (temp.length() - posDot - 1 > 1) {
						s.delete(posDot + 2, posDot + 3);
					}
				}
				
				try {
					// Text that fails to parse, such as "." alone, falls to the catch and disables
					// OK.
					if(Float.parseFloat(s.toString())>=0){
						txtOk.setEnabled(true);
						txtOk.setTextColor(mContext.getResources().getColor(R.color.white));
					}else {
						txtOk.setEnabled(false);
						txtOk.setTextColor(mContext.getResources().getColor(R.color.theme_text));
					}
				} catch (Exception e) {
					txtOk.setEnabled(false);
					txtOk.setTextColor(mContext.getResources().getColor(R.color.theme_text));
				}
			}
		});
		
	}
	
	private void initTxtOKClicked() {
		txtOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// 设置为剩余的值,特别注意 use,today的单位一直是M，所以本类中也是M的单位
					int total = preferences.getInt("plan", Constants.InitDataPlan);
					float today = preferences.getFloat("today", 0);
					float remain = Float.parseFloat(etRemain.getText()
							.toString());
					SharedPreferences.Editor editor = preferences.edit();
					// 剩余的在总的-当下的之内，证明剩余的是合理的。否则就是不合理的了，只用把其设置为当下的值就行了
					if (remain <= (total - today)) {
						// 设置为剩余的值
						editor.putFloat("used", total - remain);
						editor.putLong("mouth_gprs_base",
								(long) ((total - remain - today) * 1024 * 1024));
					} else {
						editor.putFloat("used", today);
						editor.putLong("mouth_gprs_base", 0);
					}
					editor.commit();
					// The listener runs only after the values are committed, so it can reread
					// them.
					if(listener!=null)
						listener.onClickDataSet();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void initTxtCancelClicked() {
		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel stores nothing.
				if(listener!=null)
					listener.onCloseDialog();
			}
		});
	}
	
	private SetDataListener listener;
	public void setListener(SetDataListener listener) {
		// Null is ignored and keeps any earlier listener.
		if(listener!=null)
			this.listener = listener;
	}
	
	public void setEtRemain(float remain){
		String string;
		// Negative values show as "0".
		if(remain < 0) {
			string = "0";
		}else {
			// "#.0" drops the leading zero below 1, so 0.5 formats as ".5" and becomes "0.5";
			// commas from locales with a comma separator become dots so parseFloat accepts the
			// text.
			DecimalFormat df = new DecimalFormat("#.0");
			if(remain < 1) {
				string = "0"+ df.format(remain);
			}else {
				string = df.format(remain);
			}
			string = string.replace(",", ".");
		}
		etRemain.setText(string);
		try {
			// Puts the cursor at the end of the pre-filled text.
			etRemain.setSelection(string.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Callbacks for OK after saving and for Cancel.
	 */
	public interface SetDataListener{
		public void onClickDataSet();
		public void onCloseDialog();
	}
}
