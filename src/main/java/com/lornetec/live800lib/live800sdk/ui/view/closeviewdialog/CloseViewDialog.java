/*
 * Builds a dialog from the liv_dialog_close_view layout whose two clickable areas report back
 * through a listener the caller supplies. The Builder holds the context and listener. create()
 * inflates the layout, sends clicks on the close area to onClose and on the finish area to
 * onFinish, then installs the layout as the dialog's content.
 */
package com.lornetec.live800lib.live800sdk.ui.view.closeviewdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lornetec.live800sdk.R;

public class CloseViewDialog extends Dialog {
    public CloseViewDialog(Context context) {
        super(context);
    }

    public CloseViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Neither click handler dismisses the dialog, so closing or hiding it is left to the listener
     * or to the caller.
     */
    public static class Builder {
        private Context context;
        CloseViewDialogListener listener;

        public Builder(Context context, CloseViewDialogListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public CloseViewDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            final CloseViewDialog dialog = new CloseViewDialog(context, R.style.liv_Dialog);
            View layout = inflater.inflate(R.layout.liv_dialog_close_view, null);
            RelativeLayout mCloseRl = (RelativeLayout) layout.findViewById(R.id.liv_close_rl);
            RelativeLayout mFinishRl = (RelativeLayout) layout.findViewById(R.id.liv_finish_rl);
            mCloseRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClose();
                }
            });
            mFinishRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFinish();
                }
            });
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * Callback pair for the two areas; each method is called on the UI thread from the matching
     * click listener.
     */
    public interface CloseViewDialogListener {

        void onClose();

        void onFinish();

    }
}
