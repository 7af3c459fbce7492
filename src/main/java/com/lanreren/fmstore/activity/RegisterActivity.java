/*
 * Runs the sign-up screen, which collects a mobile number, a referrer mobile, an SMS code and a
 * password typed twice. The activity watches all five inputs and enables done_tv only while every
 * one is non-empty. The code button checks the mobile number and asks the server for a code; a 200
 * reply starts a 60-second countdown on code_tv. The done button runs checkData, which copies the
 * inputs into fields that doSumbit later reads, so the check must run before the delayed submit. A
 * 200 reply is saved through SPUtil and the screen moves on to RoleSelectUserActivity.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.AppUtil;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.CommonUtil;
import com.lanreren.fmstore.util.CountDownTimerUtils;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.SmsCodeHelper;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.tamic.novate.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//注册页面
public class RegisterActivity extends DarkBaseActivity implements TextWatcher {


	@BindView(R.id.title_tv)
	TextView title_tv;
	@BindView(R.id.left_iv)
	ImageView left_iv;
	@BindView(R.id.mobile_et)
	EditText mobile_et;
	@BindView(R.id.ref_mobile_et)
	EditText ref_mobile_et;
	@BindView(R.id.pwd_et)
	EditText pwd_et;
	@BindView(R.id.pwd_change_iv)
	ImageView pwd_change_iv;
	/**
	 * Starts false, so the first tap on pwd_change_iv shows the password as plain text and the
	 * next tap masks it again.
	 */
	private boolean isOpenEye1;//是否显示密码

	@BindView(R.id.again_pwd_et)
	EditText again_pwd_et;
	@BindView(R.id.again_pwd_change_iv)
	ImageView again_pwd_change_iv;
	private boolean isOpenEye2;//是否显示密码

	@BindView(R.id.code_et)
	EditText code_et;
	@BindView(R.id.code_tv)
	TextView code_tv;

	@BindView(R.id.done_tv)
	TextView done_tv;
	/**
	 * These are filled by checkCodeData or checkData and read by getCode or doSumbit, so they hold
	 * the text from the last check, not the live field text.
	 */
	private String mobile;
	private String ref_mobile;
	private String code;
	private String password;
	private String again_pwd;

	/**
	 * This one field is reused for every screen this activity opens.
	 */
	private Intent intent;
	/**
	 * Created in initView to run 60000 ms in 1000 ms ticks, and set to null in onDestroy, which is
	 * why the callers check it for null.
	 */
	private CountDownTimerUtils mCountDownTimerUtils = null;//调用验证码计时器
	private LoginInfo loginInfo;

	@Override
	public int setContentView() {
		return R.layout.activity_register;
	}

	@Override
	public void initView() {
		title_tv.setText("一键注册");

		//最后一个输入框的回车监听
		again_pwd_et.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
					done_tv.performClick();
				}
				return true;
			}
		});

		// All five inputs share this one watcher, so an edit in any of them re-runs the enable
		// check on done_tv.
		mobile_et.addTextChangedListener(this);
		ref_mobile_et.addTextChangedListener(this);
		code_et.addTextChangedListener(this);
		pwd_et.addTextChangedListener(this);
		again_pwd_et.addTextChangedListener(this);
		// Starts disabled; afterTextChanged enables it once all five inputs hold text.
		done_tv.setEnabled(false);

		mCountDownTimerUtils = new CountDownTimerUtils(code_tv, 60000, 1000);
	}

	@OnClick({R.id.left_iv, R.id.user_tv, R.id.privacy_tv, R.id.pwd_change_iv, R.id.again_pwd_change_iv, R.id.code_tv, R.id.done_tv})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_iv://返回
				finish();
				break;
			case R.id.pwd_change_iv://显示或隐藏密码
				clearFocus();
				closeInputMethod(v);
				if (!isOpenEye1) {
					isOpenEye1 = true;
					pwd_change_iv.setImageResource(R.mipmap.login_pwd_select_icon);
					// Shows the password as plain text; the else branch masks it again.
					pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					isOpenEye1 = false;
					pwd_change_iv.setImageResource(R.mipmap.login_pwd_unselect_icon);
					pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// After the display mode changes, the cursor is put back at the end of any text
				// that is already there.
				String pwd = pwd_et.getText().toString();
				if (!StringUtil.isEmpty(pwd)) {
					pwd_et.setSelection(pwd.length());
				}
				break;
			case R.id.again_pwd_change_iv://显示或隐藏密码
				clearFocus();
				closeInputMethod(v);
				if (!isOpenEye2) {
					isOpenEye2 = true;
					again_pwd_change_iv.setImageResource(R.mipmap.login_pwd_select_icon);
					again_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					isOpenEye2 = false;
					again_pwd_change_iv.setImageResource(R.mipmap.login_pwd_unselect_icon);
					again_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				String again_pwd = again_pwd_et.getText().toString();
				if (!StringUtil.isEmpty(again_pwd)) {
					again_pwd_et.setSelection(again_pwd.length());
				}
				break;
			case R.id.privacy_tv://隐私协议
				// The page opens only when ClickUtil.isClick() allows it, and the URL gets
				// source=app as its query.
				if (ClickUtil.isClick()) {
					String url = Urls_h5.protocol_privacy_url + "?source=app";
					intent = new Intent(context, WebViewShowActivity.class);
					intent.putExtra("title", "隐私协议");
					intent.putExtra("url", url);
					startActivity(intent);
				}
				break;
			case R.id.user_tv://用户协议
				if (ClickUtil.isClick()) {
					String url = Urls_h5.protocol_user_url + "?source=app";
					intent = new Intent(context, WebViewShowActivity.class);
					intent.putExtra("title", "用户协议");
					intent.putExtra("url", url);
					startActivity(intent);
				}
				break;
			case R.id.code_tv://获取验证码
				clearFocus();
				closeInputMethod(v);
				// checkCodeData stores mobile, and getCode then sends that stored value.
				if(checkCodeData())
					getCode();
				break;
			case R.id.done_tv://完成
				clearFocus();
				closeInputMethod(v);
				// checkData copies every input into the fields that doSumbit sends after the
				// delay.
				if(checkData())
					requestData();
				break;
			default:
				break;
		}
	}

	private void clearFocus() {
		mobile_et.clearFocus();
		ref_mobile_et.clearFocus();
		code_et.clearFocus();
		pwd_et.clearFocus();
		again_pwd_et.clearFocus();
	}

	//效验data
	private boolean checkCodeData() {
		mobile = mobile_et.getText().toString();
		if (StringUtil.isEmpty(mobile)) {
			ToastUtil.getInstanc(context).showToast("请输入手机号");
			return false;
		}
		if (mobile.length() < 11) {
			ToastUtil.getInstanc(context).showToast("请输入正确的手机号");
			return false;
		}
		return true;
	}

	//获取验证码
	private void getCode() {
		Map<String, Object> map = new HashMap<>();
		map.put("mobile", mobile);
		String sign = SmsCodeHelper.getSign(map);
		map.put("sign", sign);
		UserModelFactory.getInstance(context).getCode(map, new OnReqResultListener() {
			@Override
			public void onSuccess(int code, Object data) {
				if (code == 200) {
					if (mCountDownTimerUtils != null) {
						mCountDownTimerUtils.start();
					}
				} else {
					ToastUtil.getInstanc(context).showToast(data.toString());
				}
			}

			@Override
			public void onFailure(Object data) {
				ToastUtil.getInstanc(context).showToast(data.toString());
			}
		});
	}

	//效验data
	private boolean checkData() {
		mobile = mobile_et.getText().toString();
		ref_mobile = ref_mobile_et.getText().toString();
		code = code_et.getText().toString();
		password = pwd_et.getText().toString();
		again_pwd = again_pwd_et.getText().toString();
		if (StringUtil.isEmpty(mobile)) {
			ToastUtil.getInstanc(context).showToast("请输入手机号");
			return false;
		}
		if (StringUtil.isEmpty(ref_mobile)) {
			ToastUtil.getInstanc(context).showToast("请输入推荐人手机号");
			return false;
		}
		if (StringUtil.isEmpty(code)) {
			ToastUtil.getInstanc(context).showToast("请输入验证码");
			return false;
		}
		if (StringUtil.isEmpty(password)) {
			ToastUtil.getInstanc(context).showToast("请输入初始密码");
			return false;
		}
		if (password.length() < 6) {
			ToastUtil.getInstanc(context).showToast("请输入至少六位数的初始密码");
			return false;
		}
		if (!again_pwd.equals(password)) {
			ToastUtil.getInstanc(context).showToast("两次输入密码不一致");
			return false;
		}
		return true;
	}

	/**
	 * The network is checked before the loading view shows, so an offline tap shows only a toast.
	 * The Handler posts to the looper of the calling thread, and doSumbit runs 1000 ms later.
	 */
	private void requestData() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
			return;
		}
		showLoading();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				doSumbit();
			}
		}, 1000);
	}

	/**
	 * The mobile number is sent as username. If building the device JSON throws, the "device" key
	 * is left out and the request is still sent.
	 */
	private void doSumbit() {
		Map<String, Object> map = new HashMap<>();
		map.put("username", mobile);
		map.put("ref_mobile", ref_mobile);
		map.put("password", password);
		map.put("code", code);
		map.put("device_type", "android");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("deviceType", CommonUtil.getDeviceBrand() + "-" + CommonUtil.getDeviceModel());
			jsonObject.put("systemVersion", CommonUtil.getDeviceAndroidVersion());
			map.put("device", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UserModelFactory.getInstance(context).userReg(map, new OnReqResultListener() {
			@Override
			public void onSuccess(int code, Object data) {
				// Loading is hidden only while the activity is not finishing.
				if (!isFinishing()) {
					hideLoading();
				}
				// On 200 with a null data, nothing else happens. Otherwise the LoginInfo gets the
				// app version, is stored with shopId and the agreement flag, and the activity
				// hands over to role selection and closes.
				if (code == 200) {
					if (data != null) {
						loginInfo = (LoginInfo) data;
						loginInfo.app_version = AppUtil.getVersionName(context);
						SPUtil.put(context, "is_agree_proto", true);
						SPUtil.put(context, "shopId", loginInfo.shop_id);
						SPUtil.putObject(context, "login_info", loginInfo);
						intent = new Intent(context, RoleSelectUserActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					ToastUtil.getInstanc(context).showToast(data.toString());
				}
			}

			@Override
			public void onFailure(Object data) {
				if (!isFinishing()) {
					hideLoading();
					ToastUtil.getInstanc(context).showToast(data.toString());
				}
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		if (done_tv != null)
			done_tv.setEnabled(false);
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (mobile_et.length() > 0 && ref_mobile_et.length() > 0 && code_et.length() > 0
				&& pwd_et.length() > 0 && again_pwd_et.length() > 0) {
			done_tv.setEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		if (mCountDownTimerUtils != null) {
			mCountDownTimerUtils.cancel();
			mCountDownTimerUtils = null;
		}
		super.onDestroy();
	}
}
