/*
 * Static factory helpers for two dialogs. One is a close dialog built through
 * CloseViewDialog.Builder that also closes when the user touches outside it. The other is a
 * loading dialog that cannot be cancelled and shows a spinning image above a message. Neither
 * method shows its dialog, so callers must call show() and dismiss() on the returned instance.
 */
package com.lornetec.live800lib.live800sdk.ui.view.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.ui.view.closeviewdialog.CloseViewDialog;
import com.lornetec.live800sdk.R;

public class LoadingDialog {

    public static Dialog createCloseViewDialog(Context context, CloseViewDialog.CloseViewDialogListener listener) {
        CloseViewDialog closeViewDialog = new CloseViewDialog.Builder(context, listener).create();
        closeViewDialog.setCanceledOnTouchOutside(true);
        return closeViewDialog;
    }

    public static Dialog createLoadingDialog(Context context, String message) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialoglayout = inflater.inflate(R.layout.liv_dialog_loading, null);
        LinearLayout mLoadingView = (LinearLayout) dialoglayout.findViewById(R.id.liv_dialog_view);
        ImageView mImg = (ImageView) dialoglayout.findViewById(R.id.liv_img);
        TextView mTipTextView = (TextView) dialoglayout.findViewById(R.id.liv_tipTextView);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.liv_loading_animation);
        mImg.startAnimation(animation);

        mTipTextView.setText(message);
        Dialog loadingDialog = new Dialog(context, R.style.liv_loading_dialog);

        // The back key cannot cancel this dialog, so the caller has to dismiss it once the work is
        // done.
        loadingDialog.setCancelable(false);
        // Installs the liv_dialog_view container as the content, with MATCH_PARENT in both
        // directions so it fills the dialog window.
        loadingDialog.setContentView(mLoadingView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return loadingDialog;

    }

}
