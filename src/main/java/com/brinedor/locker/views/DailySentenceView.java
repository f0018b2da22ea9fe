/*
 * Shows a line of text with a close icon inflated from a layout. Tapping the icon notifies a
 * DailySentenceListener, and the text is set from outside with setDailySentence. The view does not
 * hide itself on close; that is left to the listener.
 */
package com.brinedor.locker.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

public class DailySentenceView extends FrameLayout {
	private static final String TAG = "DailySentenceView";
	
	private TextView textView;
	private ImageView closeImageView;
	
	private DailySentenceListener listener;
	
	/**
	 * The listener can be set or replaced at any time. With none set, taps on the close icon are
	 * ignored.
	 */
	public void setListener(DailySentenceListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The text view is bound in initView, so this works right after construction.
	 */
	public void setDailySentence(String string) {
		textView.setText(string);
	}

	public DailySentenceView(Context context) {
		super(context);
		initView(context);
	}

	public DailySentenceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DailySentenceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@SuppressLint("NewApi")
	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_daily_sentence, this, true);
		closeImageView = (ImageView) findViewById(R.id.close);
		textView = (TextView) findViewById(R.id.daily_sentence);
		closeImageView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onCloseDailySentence();
				}
			}
			
		});
	}
	
	public static interface DailySentenceListener{
		public void onCloseDailySentence();
	}

}
