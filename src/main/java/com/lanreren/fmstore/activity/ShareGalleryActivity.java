/*
 * Lets the user choose a share template from a horizontal card gallery, then downloads the chosen
 * image, saves it to a file and opens ShareSelectActivity with that file path. initView builds the
 * RecyclerView, its adapter and the scale helper, then calls obtainData, which fills the template
 * URL list. The next button reads the centered card from the helper, bounds-checks it in
 * downloadShareBg and passes its URL to returnBitmap. The image is fetched and decoded on a worker
 * thread and ends in either saveBitmapToFile or onDownloadFailed. The loading indicator shown in
 * returnBitmap is hidden on each of these exit paths.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.gallery.CardAdapter;
import com.lanreren.fmstore.gallery.CardScaleHelper;
import com.lanreren.fmstore.gallery.SpeedRecyclerView;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ShareGalleryActivity extends DarkBaseActivity {
	@BindView(R.id.left_iv)
	ImageView left_iv;
	@BindView(R.id.title_tv)
	TextView title_tv;
	@BindView(R.id.right_tv)
	TextView right_tv;
	@BindView(R.id.recyclerView)
	SpeedRecyclerView recyclerView;
	/**
	 * Template image URLs, filled only by obtainData. While the list is empty, the next button
	 * only shows a toast.
	 */
	private List<String> list;
	private CardAdapter cardAdapter;
	private Intent intent;
	/**
	 * Index into list of the chosen template. It is reset to 0 when data arrives and re-read from
	 * the scale helper on each next click.
	 */
	private int selectPosition=0;
	private CardScaleHelper mCardScaleHelper = null;
	
	@Override
	public int setContentView() {
		return R.layout.activity_share_gallery;
	}
	
	@Override
	public void initView() {
		title_tv.setText("分享二维码");
		// The list is created before obtainData runs, so the request callback always has a list to
		// append to.
		list=new ArrayList<>();
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("下一步");
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		mCardScaleHelper = new CardScaleHelper();
		cardAdapter = new CardAdapter(context);
		recyclerView.setAdapter(cardAdapter);
		// The helper is attached after the adapter is set. obtainData runs last, so cardAdapter
		// and mCardScaleHelper already exist when its callback uses them.
		mCardScaleHelper.attachToRecyclerView(recyclerView);
		
		obtainData();
	}
	
	private void obtainData(){
		UserModelFactory.getInstance(this).getShareImage(new OnReqResultListener() {
			@Override
			public void onSuccess(int code, Object response) {
				if(code==200){
					if(response!=null){
						
						// The response is cast directly to a list of URL strings; its items are
						// appended to list.
						List<String> tempList= (List<String>) response;
						if(tempList.size()>0){
							list.addAll(tempList);
						}
						LogUtil.e("======list========="+list.size());
						// The adapter and the helper position change only when at least one
						// template arrived. With an empty response the gallery stays blank.
						if(list.size()>0){
							selectPosition=0;
							cardAdapter.setList(list);
							mCardScaleHelper.setCurrentItemPos(selectPosition);
						}
					}
				}else{
					ToastUtil.getInstanc(context).showToast(response.toString());
				}
			}
			@Override
			public void onFailure(Object error) {
				ToastUtil.getInstanc(context).showToast(error.toString());
			}
		});
		
	}
	
	
	@OnClick({R.id.left_iv, R.id.right_tv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_iv:
				finish();
				break;
			case R.id.right_tv:
				if(list.size()>0){
					if(mCardScaleHelper!=null){
						// The helper's position is read at click time, so the card currently
						// centered is the one used.
						selectPosition=mCardScaleHelper.getCurrentItemPos();
					}
					downloadShareBg();
				}else{
					ToastUtil.getInstanc(context).showToast("暂无分享模板");
				}
				
				break;
		}
	}
	
	private void downloadShareBg() {
		// The check keeps list.get in range if the helper reports a position beyond the list.
		if(selectPosition<list.size()){
			returnBitmap(list.get(selectPosition));
		}else{
			ToastUtil.getInstanc(context).showToast("数据错误");
		}
		
	}
	
	private void returnBitmap(String url) {
		showLoading();
		final String imgUrl=url;
		LogUtil.e("==========imgUrl========="+imgUrl);
		// The network request and decoding run off the main thread, because Android rejects
		// network I/O on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				URL myfileUrl = null;
				Bitmap bitmap = null;
				try {
					myfileUrl = new URL(imgUrl);
					HttpURLConnection conn = (HttpURLConnection) myfileUrl
							.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					// decodeStream returns null for bytes it cannot decode. That case goes to
					// onDownloadFailed, the same as an IOException.
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
		
					if (bitmap != null) {
						saveBitmapToFile(bitmap);
					} else {
						onDownloadFailed();
					}
		
				} catch (IOException e) {
					e.printStackTrace();
					onDownloadFailed();
				}
			}
		}).start();
	}
	
	private void onDownloadFailed() {
		// This is called from the worker thread, so the UI work is posted to the main thread.
		// isFinishing stops a toast from showing on a closing activity.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoading();
				if (!isFinishing()) {
					ToastUtil.getInstanc(context).showToast("图片下载失败");
				}
			}
		});
	}
	
	private void saveBitmapToFile(final Bitmap bitmap){
		// Only the saved file path is passed on. On success the bitmap is recycled and the next
		// screen starts, and finish removes the gallery from the back stack. On failure the user
		// stays here and sees no message.
		FileUtils.saveBitmapToFile(context, FileUtils.getSharePath(), bitmap, new FileUtils.SaveResultCallback() {
			@Override
			public void onSavedSuccess(String path) {
				hideLoading();
				if(!bitmap.isRecycled()){
					bitmap.recycle();
				}
				intent=new Intent(context,ShareSelectActivity.class);
				intent.putExtra("img",path);
				startActivity(intent);
				finish();
			}
			@Override
			public void onSavedFailed() {
				LogUtil.e("========onSavedFailed=======");
				hideLoading();
				if(!bitmap.isRecycled()){
					bitmap.recycle();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
