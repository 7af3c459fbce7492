// Stand-in for the Baidu OCR SDK and OCR camera UI (com.baidu.ocr), the cloud recognition reports an error; written from the app's calls, not the library source.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

/**
 * Stand-in for the Baidu OCR SDK entry point. Authorisation and recognition are Baidu cloud
 * services that this build does not reach, so every request (access token, ID card, business
 * licence, bank card) ends in the caller's error path: onError gets an {@link OCRError} with
 * code {@link OCRError#SERVICE_UNAVAILABLE}, posted to the main thread. Nothing is recognised.
 */
public class OCR {
    private static final String UNAVAILABLE = "OCR cloud service is not available in this build";
    private static OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context,
                                        String ak, String sk) {
        fail(listener);
    }

    public void recognizeIDCard(IDCardParams param, OnResultListener<IDCardResult> listener) {
        fail(listener);
    }

    public void recognizeBusinessLicense(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        fail(listener);
    }

    public void recognizeBankCard(BankCardParams param, OnResultListener<BankCardResult> listener) {
        fail(listener);
    }

    private void fail(final OnResultListener<?> listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(OCRError.SERVICE_UNAVAILABLE, UNAVAILABLE));
            }
        });
    }
}
