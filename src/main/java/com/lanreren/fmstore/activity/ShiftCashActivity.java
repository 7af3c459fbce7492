/*
 * Shows the shift-handover cash details by hosting a CashFragment. initView copies the is_shift
 * flag and the shopId, userId and date extras from the launching Intent into the fragment's
 * arguments, then adds the fragment to the content container; the back icon closes the activity.
 */
package com.lanreren.fmstore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.fragment.CashFragment;

/**
 * 交班流程收银明细
 */
public class ShiftCashActivity extends DarkBaseActivity implements View.OnClickListener{

    @Override
    public int setContentView() {
        return R.layout.activity_shift_cash;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("交班明细");
        findViewById(R.id.left_iv).setOnClickListener(this);

        // is_shift defaults to false when the caller omits it, and missing string extras are
        // passed on as null.
        boolean is_shift = getIntent().getBooleanExtra("is_shift", false);
        String shopId = getIntent().getStringExtra("shopId");
        String userId = getIntent().getStringExtra("userId");
        String date = getIntent().getStringExtra("date");

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_shift", is_shift);
        bundle.putString("shopId", shopId);
        bundle.putString("userId", userId);
        bundle.putString("date", date);
        Fragment fragment = new CashFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_shift_cash_content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so the switch has a single case.
        switch (v.getId()) {
            case R.id.left_iv: {
                finish();
                break;
            }
        }
    }
}
