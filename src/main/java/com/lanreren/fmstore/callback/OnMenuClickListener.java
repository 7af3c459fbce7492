package com.lanreren.fmstore.callback;

import android.view.View;

/**
 * Each method receives the View that was clicked for one menu action.
 */
public interface OnMenuClickListener {
    void onAddCashCoupon(View view) ;

    void onAddTaoCan(View view) ;

    void onConfirmCoupon(View view) ;
}
