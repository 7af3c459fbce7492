/*
 * Builds a titled single-choice list dialog and keeps the last built dialog and its adapter in
 * static fields, so its rows can be refreshed later. createListDialog inflates the layout, fills
 * the adapter, reports the tapped position through the callback and closes the dialog.
 * setDialogListData replaces the rows of whichever dialog was created most recently, and does
 * nothing before the first one exists.
 */
package com.lanreren.fmstore.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.DialogListAdapter;
import com.lanreren.fmstore.callback.Callback;
import com.lanreren.fmstore.util.DensityUtil;

import java.util.List;

/**
 *
 * 公共弹窗
 */
public class DialogUtil {

    /**
     * Only the most recent dialog is kept; each createListDialog call overwrites both fields.
     */
    private static AlertDialog dialog;
    private static DialogListAdapter dialogListAdapter;

    /**
     * 列表式弹窗，标题+数据列表，单选
     * @param context
     * @param title
     * @param netWorkNames
     * @param call
     * @return
     */
    public static Dialog createListDialog(Context context, String title, List<String> netWorkNames, Callback call) {
        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_option_view,null,false);
        final AlertDialog listDialog = new AlertDialog.Builder(context).setView(inflate).create();
        dialog = listDialog;

        TextView tv_title = inflate.findViewById(R.id.dialog_title_tv);
        RecyclerView rv_list = inflate.findViewById(R.id.rv_option);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        dialogListAdapter = new DialogListAdapter(context);
        rv_list.setAdapter(dialogListAdapter);

        tv_title.setText(title);
        dialogListAdapter.setNewData(netWorkNames);
        dialogListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (call != null) {
                    // Only the position is reported; the second argument is always null.
                    call.call(position, null);
                }
                listDialog.dismiss();
            }
        });
        // The width is fixed at 259dp converted to pixels, and the height wraps the rows. It is
        // set on the created dialog so it applies when the dialog is shown.
        dialog.getWindow().setLayout(DensityUtil.dip2px(context, 259), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * 设置列表弹窗数据
     * @param netWorkNames
     */
    public static void setDialogListData(List<String> netWorkNames) {
        if (dialogListAdapter != null) {
            dialogListAdapter.setNewData(netWorkNames);
        }
    }
}
