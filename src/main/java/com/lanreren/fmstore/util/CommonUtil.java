package com.lanreren.fmstore.util;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;

/**
 * Masks and formats for phone, ID card and bank card numbers and amounts, and device facts.
 */
public class CommonUtil {

    /**
     * Groups the typed bank card number in fours: "6222 0212 3456 7890".
     */
    public static void bankCardInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                if (!grouped.toString().equals(s.toString())) {
                    editText.removeTextChangedListener(this);
                    editText.setText(grouped);
                    editText.setSelection(grouped.length());
                    editText.addTextChangedListener(this);
                }
            }
        });
    }

    /**
     * "13812345678" gives "138****5678"; numbers shorter than 11 are returned as they are.
     */
    public static String settingPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Keeps the first 4 and last 4 characters of an ID card number and masks the rest.
     */
    public static String settingIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 8) {
            return idCard;
        }
        StringBuilder masked = new StringBuilder(idCard.substring(0, 4));
        for (int i = 4; i < idCard.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /**
     * An amount with two decimals: 12.5 gives "12.50".
     */
    public static String money(double amount) {
        return new DecimalFormat("0.00").format(amount);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
