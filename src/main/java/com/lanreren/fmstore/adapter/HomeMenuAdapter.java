/*
 * Feeds a grid of menu entries. setMenuList replaces the list and redraws, and getView inflates a
 * row only when none can be reused, then sets its icon and name.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.HomeMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The store home's menu grid: an icon and a name per entry. setMenuList swaps the whole list.
 */
public class HomeMenuAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference, not copied, so later changes by the caller show on the next
     * redraw.
     */
    private List<HomeMenuBean> menuList = new ArrayList<>();

    public HomeMenuAdapter(Context context) {
        this.context = context;
    }

    public void setMenuList(List<HomeMenuBean> menuList) {
        // null is allowed: getCount then reports 0, so no rows are requested.
        this.menuList = menuList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuList == null ? 0 : menuList.size();
    }

    @Override
    public HomeMenuBean getItem(int position) {
        // There is no bounds or null check; callers must pass a position below getCount.
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only inflated the first time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_menu, parent, false);
        }
        // Every field is rewritten on each call, so no values are left over from a recycled row.
        HomeMenuBean menuBean = menuList.get(position);
        ((ImageView) convertView.findViewById(R.id.menu_iv)).setImageResource(menuBean.getMenuLogo());
        ((TextView) convertView.findViewById(R.id.menu_tv)).setText(menuBean.getMenuName());
        return convertView;
    }
}
