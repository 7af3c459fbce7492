/*
 * Shows a horizontally scrolling card gallery of share images and, when next_tv is tapped, turns
 * the card CardScaleHelper reports as current into a local image file for sharing. initView sets
 * up the list, adapter and helper and then calls obtainData, which asks UserModelFactory for image
 * URLs and hands them to the adapter. The click handler reads the current position from the
 * helper. returnBitmap then downloads and decodes that URL on a new thread, and saveBitmapToFile
 * writes the bitmap through FileUtils and opens ShareSelectActivity with the saved path. The
 * fragment is registered with EventBus from onCreate to onDestroy.
 */
package com.lanreren.fmstore.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.ShareSelectActivity;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceExtendFragment extends BaseFragment {
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.recyclerView)
    SpeedRecyclerView recyclerView;

    /**
     * Knows which card is current; onClick reads it to choose the image to download.
     */
    private CardScaleHelper mCardScaleHelper;
    private List<String> list;
    private CardAdapter cardAdapter;
    private Intent intent;
    /**
     * Index into list of the image to download; reset to 0 when data arrives and overwritten from
     * the helper on each next_tv click.
     */
    private int selectPosition=0;

    @Override
    public int setContentView() {
        return R.layout.fragment_service_extend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the registration spans the fragment's
        // lifetime rather than just its view's.
        EventBus.getDefault().register(this);
    }
    @Override
    public void initView() {
        // Horizontal, non-reversed layout, so the cards scroll left to right in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mCardScaleHelper = new CardScaleHelper();
        cardAdapter = new CardAdapter(context);
        recyclerView.setAdapter(cardAdapter);
        mCardScaleHelper.attachToRecyclerView(recyclerView);
        // list must exist before obtainData runs, because the result callback appends to it.
        list = new ArrayList<>();
        obtainData();
    }
    private void obtainData() {
        UserModelFactory.getInstance(context).getShareImage(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object resultValue) {
                // Only code 200 with a non-null value is treated as data; the value is cast to
                // List<String> without checking its element type.
                if (code == 200) {
                    if (resultValue != null) {
                        List<String> shareImagests = (List<String>) resultValue;
                        if(shareImagests.size()>0){
                            // New URLs are appended after any already in list rather than
                            // replacing them.
                            list.addAll(shareImagests);
                        }
                        // Tests the whole list, not just the new batch; if it is still empty, the
                        // adapter and helper are left untouched.
                        if(list.size()>0){
                            selectPosition = 0;
                            cardAdapter.setList(list);
                            mCardScaleHelper.setCurrentItemPos(0);
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(resultValue.toString());
                }
            }

            @Override
            public void onFailure(Object resultValue) {
                // A failure can arrive after the fragment has been detached, in which case no
                // toast is shown.
                if (isAdded()) {
                    ToastUtil.getInstanc(context).showToast(resultValue.toString());
                }
            }
        });
    }
    @OnClick({ R.id.next_tv })
    public void onClick(View view) {
        if(view.getId()==R.id.next_tv){
            if(!isAdded()){
                return;
            }
            // Does nothing until at least one image URL has arrived.
            if(list!=null&&list.size()>0){
                if(mCardScaleHelper!=null){
                    // The helper's position replaces the 0 set on load, so the card the user
                    // scrolled to is the one downloaded.
                    selectPosition= mCardScaleHelper.getCurrentItemPos();
                }
                downloadShareBg();
            }
        }
    }

    private void downloadShareBg() {
        // Guards against a helper position past the end; for example, position 3 with 3 URLs shows
        // the data-error toast instead of throwing IndexOutOfBoundsException.
        if(selectPosition<list.size()){
            returnBitmap(list.get(selectPosition));
        }else{
            ToastUtil.getInstanc(context).showToast("数据错误");
        }
    }

    private void returnBitmap(final String imgUrl) {
        // Loading is shown on the calling thread; the failure paths hide it through
        // onDownloadFailed and the save path through the FileUtils callbacks.
        showLoading();
        LogUtil.e("==========imgUrl========="+imgUrl);
        // Network access runs on a plain new thread because Android forbids it on the main thread;
        // each click starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                Bitmap bmp=null;
                try {
                    url = new URL(imgUrl);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream returns null when the bytes are not a decodable image, and that
                    // case goes to the same failure handling as an IOException.
                    bmp = BitmapFactory.decodeStream(is);
                    is.close();
                    if(bmp!=null){
                        saveBitmapToFile(bmp);
                    }else{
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
        // Posted to the main looper because this is called from the download thread, and
        // hideLoading and the toast touch the UI.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if(isAdded()){
                    ToastUtil.getInstanc(context).showToast("图片下载失败");
                }
            }
        });
    }

    private void saveBitmapToFile(final Bitmap bitmap) {
        // Called from the download thread; the bitmap is recycled after the save whether it
        // succeeds or fails, so it must not be used elsewhere afterwards.
        FileUtils.saveBitmapToFile(context, FileUtils.getSharePath(), bitmap, new FileUtils.SaveResultCallback() {
            @Override
            public void onSavedSuccess(String img_path) {
                hideLoading();
                if(!bitmap.isRecycled()){
                    bitmap.recycle();
                }
                // intent is kept in a field that is replaced on every successful save; it carries
                // the saved file path under the key img.
                if(isAdded()){
                    intent = new Intent(context, ShareSelectActivity.class);
                    intent.putExtra("img",img_path);
                    startActivity(intent);
                }
            }
            @Override
            public void onSavedFailed() {
                hideLoading();
                if(!bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
        });
    }
    /** 定义一个会运行在主线程的方法，该方法为消息响应方法 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event){
        event.getMsg();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it, EventBus would keep a reference to
        // the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
