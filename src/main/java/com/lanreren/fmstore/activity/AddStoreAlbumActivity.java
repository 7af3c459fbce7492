/*
 * Lets the user pick photos and then either create a new store album with a name or add the photos
 * to an existing album, depending on the "flag" extra read in initView. The picked paths sit in
 * imgList, which feeds a three-column grid and ends with a "-1" placeholder cell while fewer than
 * 9 photos are chosen. Submitting runs a chain of callbacks: Luban compresses every local path,
 * and a Qiniu upload token is fetched once all compressions have reported back. Each compressed
 * file is then uploaded, and when every upload has returned its key the keys are joined with
 * commas and sent to the album endpoint. On a 200 reply an EventBus message asks listeners to
 * refresh and the activity finishes.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.CommentGridAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.decoration.RecyclerItemDecoration;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.AlbumModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.GifSizeFilter;
import com.lanreren.fmstore.util.Glide4Engine;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.QiniuUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 添加相册
 */
public class AddStoreAlbumActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.sub_title_tv)
    TextView sub_title_tv;

    @BindView(R.id.et_add_name)
    EditText et_add_name;

    @BindView(R.id.add_name_rl)
    RelativeLayout add_name_rl;

    @BindView(R.id.rv_imgs)
    RecyclerView rv_imgs;

    private CommentGridAdapter gridAdapter;

    /**
     * Request code for the Matisse picker; onActivityResult merges the picked paths into imgList.
     */
    public static final int REQUEST_CODE_GALLERY=8720;

    /**
     * Request code for ViewPagePicActivity, opened with deletion enabled; it returns the remaining
     * list under "imgList".
     */
    public static final int REQUEST_CODE_UPDTAE=8721;

    /**
     * Paths from imgList without the "-1" placeholder, rebuilt on every submit; its size is the
     * number of compress callbacks to wait for.
     */
    private List<String> localList=new ArrayList<>();
    /**
     * Keys returned by Qiniu, appended as each upload callback arrives; once it is as long as
     * compressList, toJump sends them.
     */
    private List<String> uploadList=new ArrayList<>();
    /**
     * Paths of the compressed files; when it reaches localList's size the token request starts,
     * and every entry is then uploaded.
     */
    private List<String> compressList=new ArrayList<>();

    /**
     * "album" creates a new named album; "albumPhoto" adds photos to album_id. toJump treats any
     * value other than "album" like "albumPhoto".
     */
    private String flag;
    private String album_id;
    private String shop_id;

    /**
     * Grid data: the chosen image paths, followed by the "-1" placeholder while fewer than 9 are
     * chosen, so a size of 1 means nothing has been picked yet.
     */
    private ArrayList<String> imgList;

    /**
     * Qiniu upload token set in getUploadToken before any upload starts and read by every upload
     * call.
     */
    private String token;

    /**
     * Album name read from the input in doSumbit, and only when flag is "album".
     */
    private String name;

    @Override
    public int setContentView() {
        return R.layout.activity_add_store_album;
    }

    @Override
    public void initView() {
        flag=getIntent().getStringExtra("flag");
        // Only album mode shows the name row; photo mode hides it and instead needs the target
        // album_id from the intent.
        if ("album".equals(flag)){
            title_tv.setText("添加相册");
            sub_title_tv.setText("相册信息");
            add_name_rl.setVisibility(View.VISIBLE);
        }else if ("albumPhoto".equals(flag)){
            title_tv.setText("添加照片");
            sub_title_tv.setText("照片信息");
            add_name_rl.setVisibility(View.GONE);

            album_id=getIntent().getStringExtra("album_id");
        }

        //shopId本地缓存
        String shopIdSp = (String) SPUtil.get(context, "shopId", "");
        // The cached shop id applies unless a non-empty "shopId" extra is passed, which wins
        // because it is assigned afterwards.
        if (!StringUtil.isEmpty(shopIdSp)){
            shop_id=shopIdSp;
        }

        //shopId外部传入
        if (getIntent().hasExtra("shopId")){
            String shopIdIntent = getIntent().getStringExtra("shopId");
            if (!StringUtil.isEmpty(shopIdIntent)){
                shop_id=shopIdIntent;
            }
        }

        //多张图片上传
        gridAdapter = new CommentGridAdapter(AddStoreAlbumActivity.this);
        imgList=new ArrayList<>();
        // The "-1" entry is the add-photo cell; the click listener, onActivityResult and
        // getUploadToken all recognise it by this value.
        imgList.add("-1");
        GridLayoutManager manager = new GridLayoutManager(AddStoreAlbumActivity.this, 3);
        rv_imgs.setLayoutManager(manager);
        rv_imgs.addItemDecoration(new RecyclerItemDecoration(5,3));
        rv_imgs.setAdapter(gridAdapter);
        gridAdapter.setNewData(imgList);
        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the placeholder opens the picker; tapping a photo opens the pager, whose
                // result replaces imgList.
                if (imgList.get(position).equals("-1")){
                    // The limit is 10 minus the list size, and the size includes the placeholder:
                    // with 3 photos plus "-1" (size 4), up to 6 more can be picked, for a total of
                    // 9.
                    Matisse.from(AddStoreAlbumActivity.this)
                            .choose(MimeType.ofImage(), false)
                            .countable(true)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, "com.lanreren.fmstore.fileprovider", ""))
                            .maxSelectable(10-imgList.size())
                            .addFilter(new GifSizeFilter(320, 320, 5242880))
                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(1)
                            .imageEngine(new Glide4Engine())
                            .setOnSelectedListener(new OnSelectedListener() {
                                @Override
                                public void onSelected(
                                        @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                                }
                            })
                            .originalEnable(false)
                            .maxOriginalSize(10-imgList.size())
                            .autoHideToolbarOnSingleTap(true)
                            .setOnCheckedListener(new OnCheckedListener() {
                                @Override
                                public void onCheck(boolean isChecked) {
                                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                                }
                            })
                            .forResult(REQUEST_CODE_GALLERY);
                }else{
                    Intent intent = new Intent(context, ViewPagePicActivity.class);
                    intent.putExtra("imgList", imgList);
                    intent.putExtra("position", position);
                    intent.putExtra("delete", true);
                    startActivityForResult(intent,REQUEST_CODE_UPDTAE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            // Exactly 9 new paths fill the grid with no placeholder; otherwise the placeholder is
            // removed, the new paths appended, and it is re-added at the end if there is still
            // room. Example: 2 photos plus "-1", then 3 picked, gives 5 photos plus "-1".
            if (pathList.size()==9) {
                imgList.clear();
                imgList.addAll(pathList);
            } else {
                imgList.remove("-1");
                imgList.addAll(pathList);
                if (imgList.size() < 9) {
                    imgList.add("-1");
                }
            }
            gridAdapter.setNewData(imgList);
        } else if (requestCode == REQUEST_CODE_UPDTAE && resultCode == RESULT_OK) {
            // The pager returns the whole remaining list, so imgList is rebuilt from it; the
            // placeholder is appended unless exactly 9 photos remain.
            imgList.clear();
            Bundle extras = data.getExtras();
            ArrayList<String> imgList1 = extras.getStringArrayList("imgList");
            if (imgList1!=null && imgList1.size() == 9) {
                imgList.addAll(imgList1);
            } else {
                imgList.addAll(imgList1);
                imgList.add("-1");
            }
            gridAdapter.setNewData(imgList);
        }
    }

    /**
     * Back closes without saving; confirm starts validation and upload.
     */
    @OnClick({R.id.left_iv,R.id.tv_sure})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.left_iv:
               finish();

                break;

            case R.id.tv_sure:
                doSumbit();

                break;
        }
    }

    private void doSumbit() {
        // In album mode a non-empty name is required before anything is compressed or uploaded.
        if ("album".equals(flag)){
            name = et_add_name.getText().toString().trim();
            if (StringUtil.isEmpty(name)){
                ToastUtil.getInstanc(context).showToast("请输入相册名称");
                return;
            }
        }

        // A size of 1 means only the placeholder is present, since a full grid of 9 has no
        // placeholder, so there is nothing to upload.
        if (imgList.size()==1){
            ToastUtil.getInstanc(context).showToast("请上传照片");
        }else{
            //请求七牛token
            getUploadToken();
        }
    }

    /**
     * Joins the uploaded keys into one comma-separated string with no trailing comma, e.g.
     * ["a","b","c"] becomes "a,b,c", then picks the endpoint by flag.
     */
    private void toJump(){
        StringBuilder builder = new StringBuilder();
        for (int i=0;i<uploadList.size();i++){
            String path = uploadList.get(i);
            builder.append(path);
            if (i<uploadList.size()-1){
                builder.append(",");
            }
        }

        if ("album".equals(flag)){
            toAddAlbum(builder.toString());
        }else{
            toAddAlbumPhoto(builder.toString());
        }
    }

    /**添加相册*/
    private void toAddAlbum(String url){
        // Sends the shop id, the name and the joined keys as album_photo, with photo left empty.
        // The loading indicator shown in getUploadToken is hidden here once the reply arrives.
        Map<String,Object> map=new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("name",name);
        map.put("photo", "");
        map.put("album_photo", url);
        Set<String> set = map.keySet();
        for (String s : set) {
            LogUtil.e(s+"====="+map.get(s));
        }
        AlbumModelFactory.getInstance(context).addAlbum(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (!isFinishing()){
                    hideLoading();
                }
                // Only code 200 counts as success; any other code shows the returned data as a
                // toast and leaves the screen open so the user can submit again.
                if (code==200){
                    //通知更新相册数据
                    EventBus.getDefault().post(new MsgEvent("updateAlbum"));
                    finish();
                }else{
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!isFinishing()){
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }

    /**添加相册照片*/
    private void toAddAlbumPhoto(String url){
        // Same flow as toAddAlbum, but the keys go in photo together with album_id, and success
        // posts "updateAlbumPhoto".
        Map<String,Object> map=new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("album_id",album_id);
        map.put("photo", url);
        AlbumModelFactory.getInstance(context).addAlbumPhoto(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (!isFinishing()){
                    hideLoading();
                }
                if (code==200){
                    //通知更新相册照片数据
                    EventBus.getDefault().post(new MsgEvent("updateAlbumPhoto"));
                    finish();
                }else{
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!isFinishing()){
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }

    /**压缩照片并获取上传token*/
    private void getUploadToken() {
        // Clears the lists from any earlier attempt so that every count starts at zero; the
        // loading indicator shown here is hidden by whichever callback ends the chain.
        uploadList.clear();
        localList.clear();
        compressList.clear();
        showLoading();

        // The placeholder is skipped so that only real file paths reach the compressor.
        for (String s : imgList) {
            if (!s.equals("-1")){
                localList.add(s);
            }
        }


        Luban.with(this)
                .load(localList)                                   // 传人要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(FileUtils.getCompressPath())                        // 设置压缩后文件存储位置
                .setFocusAlpha(false)                           //设置为false则不压缩PNG
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File file) {
                        // Each compressed file is recorded; only when the count matches localList
                        // is the token requested, so it is fetched once per submit. A compression
                        // error instead hides the loading indicator and shows the error text.
                        compressList.add(file.getPath());
                        LogUtil.e("========compress File=========" + file.getPath());
                        if (compressList.size()==localList.size()){
                            UserModelFactory.getInstance(context).getUploadToken(new OnReqResultListener() {
                                @Override
                                public void onSuccess(int code, Object data) {
                                    if (code==200){
                                        // The token is stored in the shared field before the loop,
                                        // because upload reads it for every file.
                                        token = data.toString();
                                        for (String s : compressList) {
                                            upload(s);
                                        }
                                    }else{
                                        hideLoading();
                                        ToastUtil.getInstanc(context).showToast(data.toString());
                                    }
                                }

                                @Override
                                public void onFailure(Object data) {
                                    if (!isFinishing()){
                                        hideLoading();
                                    }
                                    ToastUtil.getInstanc(context).showToast(data.toString());
                                }
                            });
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()){
                            hideLoading();
                        }
                        ToastUtil.getInstanc(context).showToast(e.toString());
                    }
                }).launch();
    }

    /**上传照片*/
    private void upload(String url) {
        File file = new File(url);
        QiniuUtil.getInstance().getUploadManager().put(file, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo response, JSONObject res) {
                        // On success the key from the JSON reply is collected, and the upload that
                        // completes the set triggers toJump. A failed upload, or a reply without a
                        // key, leaves uploadList shorter than compressList, so toJump is not
                        // called for this attempt.
                        if (response.isOK()){
                            try {
                                String name = res.getString("key");
                                LogUtil.e("==========upload File=========" + name);
                                uploadList.add(name);
                                if (uploadList.size()==compressList.size()){
                                    toJump();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("qiniu", "Upload Success");
                        } else {
                            Log.i("qiniu", "Upload Fail");
                            if (!isFinishing()){
                                hideLoading();
                            }
                            ToastUtil.getInstanc(context).showToast("上传失败");
                        }

                        Log.e("qiniu", key + ",\r\n " + response + ",\r\n " + res);
                    }
                }, null);
    }
}
