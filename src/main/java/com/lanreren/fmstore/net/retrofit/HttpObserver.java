/*
 * Base RxJava observer for the Retrofit calls. onNext sends each emitted response to onSuccess or
 * onFailure according to its code. Errors are shown in a toast, logged and reported to Bugly, and
 * onFinish runs after either onError or onComplete. Subclasses must implement onSuccess and may
 * override onFailure and onFinish.
 */
package com.lanreren.fmstore.net.retrofit;

import com.lanreren.fmstore.base.FmApplication;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public abstract class HttpObserver<T> implements Observer<T> {

    protected abstract void onSuccess(T o);

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T o) {
        // T must be a BaseResponse subtype, or this cast throws a ClassCastException.
        BaseResponse response = (BaseResponse) o;
        // The code is compared as a string, so a null code also counts as failure.
        if (!"200".equals(response.getCode())) {
            onFailure(o);
        } else {
            onSuccess(o);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            String msg = ((HttpException) e).getMessage();

            ToastUtil.getInstanc(FmApplication.sContext).showToast(msg);
            LogUtil.e("网络请求 ==> onError!!: " + msg);
        } else {
            ToastUtil.getInstanc(FmApplication.sContext).showToast("Network Error!!");
            LogUtil.e("网络请求 ==> onError!!!");
        }

        CrashReport.postCatchedException(e);
        e.printStackTrace();

        // onFinish is also called from onComplete. Since a stream ends with only one of the two
        // events, onFinish runs once per stream.
        onFinish();
    }

    @Override
    public void onComplete() {
        LogUtil.e("网络请求==> 完成!!!");
        onFinish();
    }

    protected void onFinish() {

    }

    /**
     * 请求成功，但是数据异常，失败了
     */
    protected void onFailure(T o) {
        BaseResponse response = (BaseResponse) o;
        //请求成功，但是业务失败
        ToastUtil.getInstanc(FmApplication.sContext).showToast(response.getMessage());
        LogUtil.e("网络请求 ==> 请求成功，数据异常 " + response.getCode() + " : " + response.getMessage());
    }

}
