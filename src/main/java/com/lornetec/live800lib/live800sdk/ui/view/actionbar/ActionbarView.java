/*
 * Builds a themed title bar with a back area, a title, a user button and an info area, with the
 * background color taken from ThemeConfig as a color string. Clicking the back area calls a
 * registered BackListener, or finishes the hosting Activity when none is set. Clicking the info
 * area calls the SwitchListener if one is set. The constructor requires a non-null Activity
 * context because the back fallback casts the context to Activity.
 */
package com.lornetec.live800lib.live800sdk.ui.view.actionbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.core.theme.ThemeConfig;
import com.lornetec.live800sdk.R;

public class ActionbarView extends RelativeLayout{
	private RelativeLayout root = null;
	public ImageView backBtn = null;
	public TextView titleTv = null;
	public TextView userBtn = null;
	
	BackListener listener = null;
	private RelativeLayout liv_back_rl=null;
	private RelativeLayout liv_info_rl = null;
	
	/**
	 * Null and non-Activity contexts are rejected before inflation, rather than failing later on
	 * the back-area cast.
	 */
	public ActionbarView(Context context) {
		super(context);
		if (context==null) {
			throw new IllegalArgumentException("context is null.");
		}
		
		if (!(context instanceof Activity)) {
			throw new IllegalArgumentException("Please use Activity Context.");
		}
		initView(context);
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initView (final Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is attached to this view, so children can be found either through this view
		// or through the returned view.
		View contentView = inflater.inflate( R.layout.liv_view_actionbar, this,true);

		liv_back_rl = (RelativeLayout) this.findViewById(R.id.liv_back_rl);
		liv_info_rl = (RelativeLayout) this.findViewById(R.id.liv_info_rl);
		liv_info_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (switchListener!=null){
					switchListener.onSwitch();
				}
			}
		});
		root = (RelativeLayout) this.findViewById(R.id.liv_root);
		// Color.parseColor throws IllegalArgumentException if the theme string is not a parsable
		// color such as "#FF0000".
		root.setBackgroundColor(Color.parseColor( ThemeConfig.getThemeColor() ));

		backBtn = (ImageView) contentView.findViewById(R.id.liv_back_btn);
		liv_back_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so setListener can be called at any point
				// after construction.
				if (listener!=null) {
					listener.onBack();
				}else{
					Activity jumpActivity = ((Activity) context);
					jumpActivity.finish();
				}
			}
		});

		titleTv = (TextView) contentView.findViewById(R.id.liv_title_tv);
		userBtn = (TextView) contentView.findViewById(R.id.liv_user_btn);
	}
	
	public void setListener(BackListener listener){
		this.listener = listener;
	}
	
	/**
	 * Expects a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void setLivInfoVisible(int visibility){
		liv_info_rl.setVisibility(visibility);
	}
	
	public interface BackListener{
		public void onBack();
	}
	public void setSwitchListener(SwitchListener listener){
		this.switchListener = listener;
	}
	
	public interface SwitchListener{
		public void onSwitch();
	}
	/**
	 * Field initializers run after super() returns and before initView, so this null assignment
	 * happens before any listener can be set.
	 */
	SwitchListener switchListener = null;
	
	public void setTitle(String title) {
	    titleTv.setText(title);
    }
}
