/*
 * Builds a themed title bar from a second layout, with a back area, a title, a user button and an
 * info area, and the background color taken from ThemeConfig. Clicking the back area calls the
 * BackListener when one is set, and otherwise finishes the context as an Activity. The constructor
 * accepts any context; the Activity cast happens only at click time.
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

public class ActionbarView1 extends RelativeLayout{
	
	private RelativeLayout root = null;
	public ImageView backBtn = null;
	public TextView titleTv = null;
	public TextView userBtn = null;
	
	BackListener listener = null;
	private RelativeLayout liv_back_rl=null;
	private RelativeLayout liv_info_rl = null;
	
	/**
	 * No context check is made here, so an Activity context is needed for the back-area fallback
	 * to work.
	 */
	public ActionbarView1(Context context) {
		super(context);
		initView(context);
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initView (final Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate( R.layout.liv_view_actionbar1, this,true);

		liv_back_rl = (RelativeLayout) this.findViewById(R.id.liv_back_rl);
		root = (RelativeLayout) this.findViewById(R.id.liv_root);
		// Color.parseColor throws IllegalArgumentException if the theme string is not a parsable
		// color.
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
		// setLivInfoVisible relies on this lookup, which requires the layout to contain
		// liv_info_rl.
		liv_info_rl = (RelativeLayout) contentView.findViewById(R.id.liv_info_rl);
	}
	
	public void setListener(BackListener listener){
		this.listener = listener;
	}
	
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
	private SwitchListener switchListener = null;
	
	public void setTitle(String title) {
	    titleTv.setText(title);
    }
}
