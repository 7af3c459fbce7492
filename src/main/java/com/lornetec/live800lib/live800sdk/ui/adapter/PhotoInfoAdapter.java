/*
 * Supplies grid cells for local photos, each a square a fifth of the screen width wide, with a
 * check or uncheck overlay for its selected state. getView inflates a cell only when no recycled
 * view is given and finds its two image views again on each call. The photo is loaded from its
 * file path through the session's image loader when one is registered, and otherwise through
 * Glide.
 */
package com.lornetec.live800lib.live800sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.core.bean.PhotoInfo;
import com.lornetec.live800lib.util.ScreenUtil;
import com.lornetec.live800lib.live800sdk.sdk.ImageLoaderListener;
import com.lornetec.live800sdk.R;
import com.lornetec.third.glide.Glide;

import java.util.ArrayList;

public class PhotoInfoAdapter extends BaseAdapter {

	private ArrayList<PhotoInfo> list;

	Context context;

	/**
	 * Number of cells per screen width, so each cell side is width / item; for example, 1080 px /
	 * 5 = 216 px, with integer division dropping any remainder.
	 */
	private int item = 5;

	public PhotoInfoAdapter(ArrayList<PhotoInfo> list, Context c) {
		this.list = list;
		this.context = c;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		list.get(position).getPath();
		if (view == null) {
			LayoutInflater li = LayoutInflater.from(context);
			view = li.inflate(R.layout.liv_activity_photo_info_item, null);
		}

		ImageView iv = (ImageView) view.findViewById(R.id.liv_iv);
		ImageView iv_pitch = (ImageView) view.findViewById(R.id.liv_pitch_on_iv);
		int width = ScreenUtil.getScreenWidth();

		// The overlay and the photo are given the same square size so that they line up.
		ViewGroup.LayoutParams lp_pitch = iv_pitch.getLayoutParams();
		lp_pitch.width = width / item;
		lp_pitch.height = width / item;
		iv_pitch.setLayoutParams(lp_pitch);

		// The overlay icon is reset on every bind, so a recycled cell never keeps the previous
		// photo's selection.
		iv_pitch.setImageResource(list.get(position).isSelected() ? R.drawable.liv_icon_check : R.drawable.liv_icon_uncheck);

		ViewGroup.LayoutParams lp_iv = iv.getLayoutParams();
		lp_iv.width = width / item;
		lp_iv.height = width / item;
		iv.setLayoutParams(lp_iv);

        ImageLoaderListener imageLoader = SessionDataManager.getInstance().getImageLoaderListener();
        if (imageLoader != null) {
            imageLoader.loadImage(context, iv, "file://" + list.get(position).getPath(),  R.drawable.liv_error);
        } else {
            Glide.with(context).load("file://" + list.get(position).getPath()).into(iv);
        }

		return view;
	}

}
