package com.lanreren.fmstore.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: onCreateView inflates the layout that setContentView() names and
 * binds the ButterKnife fields, then initView() runs. Fragments register on EventBus themselves.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host activity, set when the fragment is attached.
     */
    public Context context;
    public Activity mActivity;

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    /**
     * Returns the layout of the fragment.
     */
    public abstract int setContentView();

    /**
     * Fills the fragment; runs once the views are bound.
     */
    public abstract void initView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void showLoading() {
        showHintLoading("加载中...");
    }

    /**
     * Loading box shown while a scanned payment is sent.
     */
    public void SweepLoading() {
        showHintLoading("支付中...");
    }

    /**
     * Shows the loading box with the given text; may be called from any thread.
     */
    public void showHintLoading(final String text) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(activity);
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                loadingDialog.setMessage(text);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * Hides the loading box; may be called from any thread.
     */
    public void hideLoading() {
        Activity activity = getActivity();
        if (activity == null) {
            dismissLoading();
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Tells the user the entry isn't open to them.
     */
    public void showPermitHint(String hint) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(hint)
                .setPositiveButton("知道了", null)
                .show();
    }

    public void closeInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
