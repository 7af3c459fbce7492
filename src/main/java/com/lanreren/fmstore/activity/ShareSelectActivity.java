/*
 * Builds a share poster by drawing a server-issued QR code onto the background image whose file
 * path arrives in the "img" extra. It shows the poster and offers a bottom popup to send it to a
 * WeChat chat or the timeline, or to save it as a file. Data flows initView → obtainData (requests
 * the QR link for type and fromsouce) → getQrCode (renders the code to a cached file) → compose →
 * createBitmap, which produces newBitmap. newBitmap also acts as the readiness flag: the share
 * buttons clear it when switching source and open the popup only once it is set again. onDestroy
 * recycles it.
 */
package com.lanreren.fmstore.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.BitmapUtil;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.QRCodeUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShareSelectActivity extends DarkBaseActivity {
	@BindView(R.id.root_rl)
	RelativeLayout root_rl;
	@BindView(R.id.left_iv)
	ImageView left_iv;
	@BindView(R.id.title_tv)
	TextView title_tv;
	@BindView(R.id.right_tv)
	TextView right_tv;
	@BindView(R.id.content_iv)
	ImageView content_iv;
	
	private PopupWindow sharePop;
	/**
	 * File path of the background saved by the gallery screen. While it is null, compose draws
	 * nothing.
	 */
	private String codeBg;
	private File codeFile;
	private String type;        //二维码类型
	private String codeUrl;     //二维码连接地址
	private String fromsouce;   //推荐类别，商家：shop,用户：user
	/**
	 * The composed poster shown in content_iv and sent when sharing. It is null while a refetch
	 * for another source is pending.
	 */
	private Bitmap newBitmap;
	private IWXAPI wxapi;
	private static final int THUMB_SIZE=150;
	private static final String WX_APP_ID="YOUR_WX_APP_ID";
	
	@Override
	public int setContentView() {
		return R.layout.activity_share_select;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates the WeChat API object and registers the app id before any share request is sent.
		wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID,true);
		wxapi.registerApp(WX_APP_ID);
	}
	
	@Override
	public void initView() {
		title_tv.setText("用户推广");
		initSharePopup();
		String codePic=getIntent().getStringExtra("img");
		// Without an "img" path no request is made. Otherwise the first request uses type user and
		// fromsouce shop.
		if(!StringUtil.isEmpty(codePic)){
			codeBg=codePic;
			type="user";
			fromsouce="shop";
			obtainData();
		}
	}
	
	private void obtainData(){
		Map<String,Object> params=new HashMap<>();
		params.put("type",type);
		params.put("fromsouce",fromsouce);
		UserModelFactory.getInstance(context).getQrCode(params, new OnReqResultListener() {
			@Override
			public void onSuccess(int code, Object response) {
				if(code==200){
					if(response!=null){
						codeUrl=response.toString();
						
						getQrCode(codeUrl);
					}
				}else{
					ToastUtil.getInstanc(context).showToast(response.toString());
				}
			}
			
			@Override
			public void onFailure(Object error) {
				if(!isFinishing()){
					ToastUtil.getInstanc(context).showToast(error.toString());
				}
			}
		});
	}
	
	
	private void getQrCode(String codeUrl) {
		// The file name comes from the URL's hash, so the same link reuses the rendered file. For
		// example, "ab" hashes to 97*31+98 = 3105, giving "3105.jpg".
		String filePicName=codeUrl.hashCode()+".jpg";
		String filePath= FileUtils.getCodePath()+"/"+filePicName;
		LogUtil.e("======filePath========="+filePath);
		codeFile=new File(filePath);
		if(!codeFile.exists()){
			Bitmap appLogo=BitmapFactory.decodeResource(getResources(),R.mipmap.app_logo,null);
			// Renders a 290x290 code with the app logo into filePath. compose then always reads
			// the code back from disk, whether it was cached or just written.
			QRCodeUtil.createQRImage(codeUrl,290,290,appLogo,filePath);
		}
		
		compose(codeFile);
	}
	
	private void compose(File codeFile) {
		Bitmap codeBitmap=BitmapFactory.decodeFile(codeFile.getPath());
		if(codeBg!=null){
			Bitmap bgBitmap=BitmapFactory.decodeFile(codeBg);
			newBitmap=createBitmap(bgBitmap,codeBitmap);
			content_iv.setImageBitmap(newBitmap);
			// Both source bitmaps are recycled after drawing. createBitmap drew them onto a new
			// bitmap, so the poster does not depend on them.
			if(!codeBitmap.isRecycled()){
				codeBitmap.recycle();
			}
			if(!bgBitmap.isRecycled()){
				bgBitmap.recycle();
			}
		}
	}
	
	/**
	 * The output has the background's size, with the code drawn at its top-right corner at x = w -
	 * ww, y = 0. For example, a 1080-wide background and a 290-wide code place the code at x =
	 * 790.
	 */
	private Bitmap createBitmap(Bitmap src, Bitmap watermark) {
		int w = src.getWidth();
		int h = src.getHeight();
		int ww = watermark.getWidth();
		Bitmap newBitmap=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas cv= new Canvas(newBitmap);
		cv.drawBitmap(src,0, 0,null);
		cv.drawBitmap(watermark,w-ww,0,null);
		cv.save();
		cv.restore();
		return newBitmap;
	}
	
	@OnClick({R.id.left_iv,R.id.share_shop_tv,R.id.share_user_tv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_iv:
				finish();
				break;
			case R.id.share_shop_tv:
				// If the QR code is already composed for this source, the popup opens directly.
				// Otherwise the source is switched and the QR code refetched. The popup then opens
				// after a fixed 500 ms delay, only if the new QR code has been composed by then.
				if("shop".equals(fromsouce)){
					if(newBitmap!=null){
						showSharePop();
					}
				}else{
					fromsouce="shop";
					newBitmap=null;
					obtainData();
					
					showPop();
				}
				break;
			case R.id.share_user_tv:
				// Same logic as the shop branch above, applied to the user source.
				if("user".equals(fromsouce)){
					if(newBitmap!=null){
						showSharePop();
					}
				}else{
					fromsouce="user";
					newBitmap=null;
					obtainData();
					
					showPop();
				}
				break;
		}
	}
	
	private void showPop(){
		// The Handler is created on the UI thread, so the delayed check runs there. isFinishing
		// keeps the popup off an activity that is closing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!isFinishing()&&newBitmap!=null){
					showSharePop();
				}
			}
		},500);
	}
	
	
	private void showSharePop(){
		// Acts as a toggle: a call while the popup is showing dismisses it. Showing it dims the
		// window to 0.5 alpha, and the dismiss listener restores full alpha.
		if(sharePop!=null){
			if(sharePop.isShowing()){
				sharePop.dismiss();
			}else{
				setBackgroundAlpha(0.5f);
				sharePop.showAtLocation(root_rl, Gravity.BOTTOM, 0, 0);
			}
		}
	}
	
	
	private void initSharePopup(){
		View sharePopView= View.inflate(context, R.layout.pop_share, null);
		// The popup is full width and 125dp tall. The background drawable together with
		// outside-touchable lets a tap outside dismiss it.
		sharePop=new PopupWindow(sharePopView,ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,125));
		sharePop.setTouchable(true);
		sharePop.setFocusable(true);
		sharePop.setOutsideTouchable(true);
		sharePop.setBackgroundDrawable(new BitmapDrawable());
		sharePop.setAnimationStyle(R.style.DialogAnimation);
		sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1.0f);
			}
		});
		
		LinearLayout wechatLl= sharePopView.findViewById(R.id.wechat_ll);
		LinearLayout friendsLl= sharePopView.findViewById(R.id.friends_ll);
		LinearLayout saveLl= sharePopView.findViewById(R.id.save_ll);
		
		// Each option dismisses the popup first, which restores the window alpha. The chat option
		// needs WeChat installed. The timeline option also needs a supporting API level.
		wechatLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePop.dismiss();
				if(isWeiXinAppInstall()){
					if(newBitmap!=null){
						sendWxImgTo1(newBitmap);
					}
				}
			}
		});
		
		friendsLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePop.dismiss();
				if(isWXAppSupportAPI()){
					if(newBitmap!=null){
						sendWxImgTo2(newBitmap);
					}
				}
			}
		});
		
		saveLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePop.dismiss();
				if(newBitmap!=null){
					saveShareImage(newBitmap);
				}
			}
		});
	}
	
	private void saveShareImage(Bitmap newBitmap) {
		FileUtils.saveBitmapToFile(context, FileUtils.getShareCodePath(), newBitmap, new FileUtils.SaveResultCallback() {
			@Override
			public void onSavedSuccess(String path) {
				// Both results post their toast to the UI thread, whatever thread the save
				// callback arrives on.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.getInstanc(context).showToast("保存成功");
					}
				});
			}
			@Override
			public void onSavedFailed() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.getInstanc(context).showToast("保存失败");
					}
				});
			}
		});
	}
	
	/**
	 * Sends the full bitmap plus a 150x150 thumbnail, with a title chosen by fromsouce. The scene
	 * WXSceneSession targets a chat. sendWxImgTo2 is identical except that it uses
	 * WXSceneTimeline.
	 */
	private void sendWxImgTo1(Bitmap bmp){
		WXImageObject imgObj = new WXImageObject(bmp);
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		if("shop".equals(fromsouce)){
			msg.title = "示例商家";
		}else{
			msg.title = "示例";
		}
		
		Bitmap thumBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		msg.thumbData = BitmapUtil.bmpToByteArray(thumBmp, true);  // 设置缩略图
		thumBmp.recycle();
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxapi.sendReq(req);
	}
	
	private void sendWxImgTo2(Bitmap bmp){
		WXImageObject imgObj = new WXImageObject(bmp);
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		if("shop".equals(fromsouce)){
			msg.title = "示例商家";
		}else{
			msg.title = "示例";
		}
		Bitmap thumBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		msg.thumbData = BitmapUtil.bmpToByteArray(thumBmp, true);  // 设置缩略图
		thumBmp.recycle();
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxapi.sendReq(req);
	}
	
	private String buildTransaction(final String type) {
		// Produces tags such as "img" followed by the current milliseconds. A null type gives the
		// milliseconds alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/**
	 * 判断微信是否是安装状态
	 */
	public boolean isWeiXinAppInstall() {
		// If wxapi was never created, an unregistered instance is made here so that the install
		// check can run.
		if (wxapi == null) {
			wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
		}
		if(wxapi.isWXAppInstalled()){
			return true;
		}else{
			ToastUtil.getInstanc(this).showToast(R.string.no_install_wx);//微信未安装
			return false;
		}
	}
	
	/**
	 * 判断微信的API是否支持：
	 */
	public boolean isWXAppSupportAPI() {
		// The install check runs first and shows its own toast. The supported API level is read
		// only when WeChat is installed.
		return isWeiXinAppInstall()&&wxapi.getWXAppSupportAPI()>= Build.TIMELINE_SUPPORTED_SDK_INT;
	}
	
	@Override
	protected void onDestroy() {
		// Frees the poster's pixel memory before the activity is torn down.
		if(newBitmap!=null){
			if(!newBitmap.isRecycled()){
				newBitmap.recycle();
			}
		}
		super.onDestroy();
	}
}
