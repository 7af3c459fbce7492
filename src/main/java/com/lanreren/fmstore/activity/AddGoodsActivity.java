/*
 * Runs the screen where a shop creates a package product or edits an existing one, chosen by
 * whether a "product_id" extra is present. Form fields feed one TextWatcher that enables the
 * submit button only when all eight watched fields hold text, while sub-screens started for result
 * fill the tag, content, notice and usage-time state. Submission runs validation, then Luban
 * compression of local images, then an upload token request, then one Qiniu upload per image, and
 * finally a single add or edit request. The image grid shares imgList, where the entry "-1" marks
 * the add cell and is removed before preview and upload.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.CommentGridAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopNotice;
import com.lanreren.fmstore.bean.ShopProductDetail;
import com.lanreren.fmstore.bean.ShopProductDetailItem;
import com.lanreren.fmstore.bean.ShopProductDetailItemDetail;
import com.lanreren.fmstore.bean.ShopTag;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.ProductModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.DateUtil;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @Description: 添加商品
 */

public class AddGoodsActivity extends DarkBaseActivity implements TextWatcher {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.rv_img)
    RecyclerView rv_img;
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.price_et)
    EditText price_et;
    @BindView(R.id.discount_et)
    EditText discount_et;
    @BindView(R.id.tv_select_tag)
    TextView tv_select_tag;
    @BindView(R.id.tv_select_tc)
    TextView tv_select_tc;
    @BindView(R.id.tv_select_rule)
    TextView tv_select_rule;
    @BindView(R.id.tv_select_valid)
    TextView tv_select_valid;
    @BindView(R.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R.id.rl_tc_content)
    RelativeLayout rl_tc_content;

    /**
     * Backing list of the image grid: local file paths, remote URLs of existing images and the
     * "-1" add-cell marker. The marker is kept last and is dropped when the list reaches 9 images.
     */
    private ArrayList<String> imgList;
    /**
     * Shows imgList. setNewData is called again after every change to imgList.
     */
    private CommentGridAdapter gridAdapter;

    /**
     * Taken from preferences, then overridden by the "shopId" intent extra when present. Sent with
     * tag, notice, load and submit requests.
     */
    private String shop_id;
    /**
     * Lists returned by the sub-screens. Each is replaced whole on return and passed back in when
     * the sub-screen is opened again.
     */
    private List<ShopTag> tagList;
    private List<ShopProductDetailItem> contentList;
    private List<ShopNotice> noticeList;
    /**
     * Date picker for the validity end date. It is built once in initTimePicker and reused.
     */
    private TimePickerView pvTime;
    /**
     * Validity end in epoch seconds, set to 23:59:59 of the chosen day. A value of 0 means not
     * chosen, and checkSumbit rejects any value of 0 or less.
     */
    private long end_time;
    /**
     * The two halves of the usage window. They are passed to ModifyOpenTimeActivity for prefill
     * and are joined with "-" into use_time.
     */
    private String startTime;
    private String endTime;

    /**
     * Shared by every navigation branch and overwritten on each launch.
     */
    private Intent intent;

    /**
     * Request codes that let onActivityResult tell which sub-screen or picker returned.
     */
    private final int ADD_TAG_RESULT = 8720;
    private final int ADD_NOTICE_RESULT = 8721;
    private final int ADD_PRODUCT_RESULT = 8722;
    private final int UPDATE_IMG_RESULT = 8723;
    public final int REQUEST_CODE_GALLERY = 8724;
    private final int ADD_TIME_RESULT = 8725;

    /**
     * A non-null value puts the screen in edit mode. This changes the title, loads the product and
     * keeps existing remote images during submit.
     */
    private String product_id;
    /**
     * Paths still to be uploaded. They are filled in doSumbit and are the input to compression.
     */
    private List<String> localList = new ArrayList<>();
    /**
     * Stored keys gathered from finished uploads, in the order the uploads complete. commitData
     * joins them into the "img" parameter.
     */
    private List<String> uploadList = new ArrayList<>();
    /**
     * Paths of compressed files. Its size is the count that uploadList must reach before
     * commitData runs.
     */
    private List<String> compressList = new ArrayList<>();
    /**
     * Upload token returned by getUploadToken's request. Every call to upload uses it.
     */
    private String token;
    /**
     * Usage window as "start-end". An empty value fails validation.
     */
    private String use_time;
    /**
     * In edit mode, the last path segment of each remote image. These names are appended after the
     * new keys so that images already on the server are kept.
     */
    private List<String> newUploadList;

    @Override
    public int setContentView() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_add_goods;
    }

    @Override
    public void initView() {
        // Default title for add mode. It is replaced with the edit title below when product_id is
        // present.
        title_tv.setText("添加套餐");
        right_tv.setText("预览");
        right_tv.setVisibility(View.VISIBLE);
        // Limits price input to two decimal places. Returning "" rejects the typed text, null
        // accepts it, and "0." replaces it. Example: with "12.3" and the cursor at the end, dend 4
        // minus dot index 2 is 2, which is under 3, so "12.34" is allowed. A further digit gives
        // 5-2=3, which is rejected.
        price_et.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // 获取光标输入原始的字符串和新输入的字符串
                String sourceText = source.toString();
                String destText = dest.toString();
                // An empty source is a deletion. Returning "" lets the deletion go ahead.
                if (TextUtils.isEmpty(sourceText)) {
                    return "";
                }

                // A leading "." or "0" typed into an empty field becomes "0.", so a value cannot
                // start with "0" followed by another digit.
                if (sourceText.equals(".") && destText.length() == 0) {
                    return "0.";
                }
                if (sourceText.equals("0") && destText.length() == 0) {
                    return "0.";
                }
                // Only digits typed after the dot are limited. Text inserted before the dot gives
                // a negative difference and is always accepted.
                if (destText.contains(".")) {
                    if (dend - destText.indexOf(".") >= decimalNumber + 1) {
                        return "";
                    }
                }
                return null;
            }

            /**
             * 设置小数位数控制
             */

            int decimalNumber = 2;

        }});
        // The same two-decimal filter as the price field, applied to the discounted price.
        discount_et.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // 获取光标输入原始的字符串和新输入的字符串
                String sourceText = source.toString();
                String destText = dest.toString();
                if (TextUtils.isEmpty(sourceText)) {
                    return "";
                }

                if (sourceText.equals(".") && destText.length() == 0) {
                    return "0.";
                }
                if (sourceText.equals("0") && destText.length() == 0) {
                    return "0.";
                }
                if (destText.contains(".")) {
                    if (dend - destText.indexOf(".") >= decimalNumber + 1) {
                        return "";
                    }
                }
                return null;
            }

            /**
             * 设置小数位数控制
             */

            int decimalNumber = 2;

        }});
        // The summary TextViews are watched as well, so setting their text from sub-screen results
        // or from loaded data re-runs the enable check.
        name_et.addTextChangedListener(this);
        price_et.addTextChangedListener(this);
        discount_et.addTextChangedListener(this);
        tv_select_tag.addTextChangedListener(this);
        tv_select_tc.addTextChangedListener(this);
        tv_select_valid.addTextChangedListener(this);
        tv_select_time.addTextChangedListener(this);
        tv_select_rule.addTextChangedListener(this);
        // The button starts disabled. afterTextChanged enables it once every watched field holds
        // text.
        tv_sure.setEnabled(false);
        // The preference value is read first so that an intent extra, when present, takes
        // precedence over it.
        String local_shop_id = (String) SPUtil.get(context, "shopId", "");
        if (null != local_shop_id) {
            shop_id = local_shop_id;
        }
        String shop_id2 = getIntent().getStringExtra("shopId");
        if (null != shop_id2) {
            shop_id = shop_id2;
        }
        // The adapter and the picker must exist before obtainProduct, because its callback writes
        // into imgList and gridAdapter.
        initImgAdapter();
        initTimePicker();
        // A non-null product_id switches the screen to edit mode and loads the saved product into
        // the form.
        product_id = getIntent().getStringExtra("product_id");
        if (null != product_id) {
            title_tv.setText("修改套餐");
            obtainProduct();
        }
    }

    private void initImgAdapter() {
        // The grid starts with only the add cell.
        imgList = new ArrayList<>();
        imgList.add("-1");
        // Three columns, so the nine images plus the add cell take four rows.
        rv_img.setLayoutManager(new GridLayoutManager(context, 3));//创建布局管理
        gridAdapter = new CommentGridAdapter(this);
        rv_img.setAdapter(gridAdapter);
        gridAdapter.setNewData(imgList);
        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Clicking the "-1" cell opens the Matisse picker. Clicking any image opens the
                // viewer with deletion enabled.
                if (imgList.get(position).equals("-1")) {
                    // maxSelectable(10 - imgList.size()) counts the add cell. Example: 3 images
                    // plus the marker gives size 4, so 6 more may be picked, for a total of 9.
                    Matisse.from(AddGoodsActivity.this)
                            .choose(MimeType.ofImage(), false)
                            .countable(true)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, "com.lanreren.fmstore.fileprovider", ""))
                            .maxSelectable(10 - imgList.size())
                            .addFilter(new GifSizeFilter(320, 320, 5242880))
                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(1f)
                            .imageEngine(new Glide4Engine())
                            .setOnSelectedListener(new OnSelectedListener() {
                                @Override
                                public void onSelected(
                                        List<Uri> uriList, List<String> pathList) {
                                    // The selection and check listeners only log. The result
                                    // arrives through onActivityResult with REQUEST_CODE_GALLERY.
                                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                                }
                            })
                            .originalEnable(false)
                            .maxOriginalSize(10 - imgList.size())
                            .autoHideToolbarOnSingleTap(true)
                            .setOnCheckedListener(new OnCheckedListener() {
                                @Override
                                public void onCheck(boolean isChecked) {
                                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                                }
                            })
                            .forResult(REQUEST_CODE_GALLERY);
                } else {
                    // The whole list, marker included, goes to the viewer. The edited list comes
                    // back under "imgList" with UPDATE_IMG_RESULT.
                    intent = new Intent(context, ViewPagePicActivity.class);
                    intent.putExtra("imgList", imgList);
                    intent.putExtra("position", position);
                    intent.putExtra("delete", true);
                    startActivityForResult(intent, UPDATE_IMG_RESULT);
                }
            }
        });
    }

    private void initTimePicker() {
        // The selectable range runs from tomorrow to 50 years ahead, so today cannot be chosen as
        // the end date.
        Calendar startDate = Calendar.getInstance();//起始时间
        startDate.add(Calendar.DATE, 1);

        Calendar endDate = Calendar.getInstance();//终止时间
        endDate.add(Calendar.YEAR, 50);

        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Moves the chosen day to 23:59:59 and keeps whole seconds. A chosen date
                // therefore stays valid through that whole day.
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                end_time = calendar.getTimeInMillis() / 1000;
                // Setting the label also triggers afterTextChanged.
                tv_select_valid.setText(DateUtil.getDateStr(calendar.getTime()));
            }
        }).setRangDate(startDate, endDate)
                .setBackgroundId(0) //设置外部遮罩颜色
                .build();
    }

    /**
     * Removes focus from the three edit fields before the screen navigates away or submits.
     */
    private void clearFocus() {
        name_et.clearFocus();
        price_et.clearFocus();
        discount_et.clearFocus();
    }

    @OnClick({R.id.left_iv, R.id.tag_rl, R.id.rl_tc_content, R.id.rule_rl,
            R.id.select_valid_rl, R.id.tv_sure, R.id.right_tv, R.id.time_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            // Preview builds a ShopProductDetail from the current unsaved form, with local paths
            // and the marker removed, and opens the preview screen. Nothing is uploaded or saved.
            case R.id.right_tv:
                clearFocus();
                closeInputMethod(v);
                if (checkSumbit()) {
                    ShopProductDetail shopProductDetail = new ShopProductDetail();
                    shopProductDetail.shop_name = "";
                    shopProductDetail.price = price_et.getText().toString().trim();
                    shopProductDetail.discount_price = discount_et.getText().toString().trim();
                    List<String> pathList = new ArrayList<>();
                    for (String path : imgList) {
                        if (!path.equals("-1")) {
                            pathList.add(path);
                        }
                    }
                    shopProductDetail.name = name_et.getText().toString();
                    shopProductDetail.img = pathList;
                    shopProductDetail.sold_num = 0;
                    shopProductDetail.end_time = end_time;
                    shopProductDetail.use_time = use_time;
                    shopProductDetail.tag = tagList;
                    shopProductDetail.taocan = contentList;
                    shopProductDetail.notice = noticeList;
                    intent = new Intent(context, PreShopProductDetailActivity.class);
                    intent.putExtra("productDetail", shopProductDetail);
                    startActivity(intent);
                }
                break;
            // Submit validates first. Only a passing form starts the compress, upload and save
            // chain.
            case R.id.tv_sure:
                clearFocus();
                if (checkSumbit()) {
                    doSumbit();
                }
                break;
            // Earlier tags are passed only when non-empty, so the tag screen starts fresh
            // otherwise. shopId lets that screen work per shop.
            case R.id.tag_rl:
                clearFocus();
                closeInputMethod(v);
                intent = new Intent(context, AddProductTagActivity.class);
                if (tagList != null && tagList.size() > 0) {
                    intent.putExtra("tagList", (Serializable) tagList);
                }
                intent.putExtra("shopId", shop_id);
                startActivityForResult(intent, ADD_TAG_RESULT);
                break;
            case R.id.rl_tc_content:
                clearFocus();
                closeInputMethod(v);
                intent = new Intent(context, AddTaocanContentActivity.class);
                if (contentList != null && contentList.size() > 0) {
                    intent.putExtra("contentList", (Serializable) contentList);
                }
                startActivityForResult(intent, ADD_PRODUCT_RESULT);
                break;
            case R.id.rule_rl:
                clearFocus();
                closeInputMethod(v);
                intent = new Intent(context, AddProductNoticeActivity.class);
                if (noticeList != null && noticeList.size() > 0) {
                    intent.putExtra("noticeList", (Serializable) noticeList);
                }
                intent.putExtra("shopId", shop_id);
                startActivityForResult(intent, ADD_NOTICE_RESULT);
                break;
            case R.id.select_valid_rl:
                clearFocus();
                closeInputMethod(v);
                // Prevents showing the picker again while it is already open.
                if (pvTime.isShowing()) {
                    return;
                }
                pvTime.show();
                break;
            case R.id.time_rl:
                clearFocus();
                closeInputMethod(v);
                // The current start and end are passed so the time screen can show the window
                // chosen earlier.
                intent = new Intent(context, ModifyOpenTimeActivity.class);
                intent.putExtra("title", "使用时间");
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivityForResult(intent, ADD_TIME_RESULT);
                break;
        }
    }

    private void doSumbit() {
        // The loading indicator stays up through compression and upload. It is hidden by a failure
        // callback or by the result of the save request.
        showLoading();
        localList.clear();
        // In edit mode, entries that are neither the marker nor a URL are new local images that
        // need uploading.
        if (null != product_id) {
            for (String path : imgList) {
                if (!path.equals("-1") && !path.startsWith("http")) {
                    LogUtil.e("======img2=====" + path);
                    localList.add(path);
                }
            }
            newUploadList = new ArrayList<>();
            for (String path : imgList) {
                // Remote images are reduced to their last path segment. Example: a URL ending in
                // "/abc.jpg" yields "abc.jpg". The "https" test is already covered by the "http"
                // prefix.
                if (path.startsWith("http") || path.startsWith("https")) {
                    String substring = path.substring(path.lastIndexOf("/") + 1);
                    newUploadList.add(substring);
                }
            }
            // With no new images, compression and upload are skipped and only the existing names
            // are submitted.
            if (localList.size() == 0) {
                uploadList.clear();
                uploadList.addAll(newUploadList);
                commitData();
            } else {
                uploadList.clear();
                getUploadToken();
            }
        } else {
            // In add mode every entry other than the marker is treated as a local file.
            uploadList.clear();
            for (String path : imgList) {
                if (!path.equals("-1")) {
                    localList.add(path);
                }
            }
            getUploadToken();
        }
    }

    /**
     * Compresses every path in localList into FileUtils.getCompressPath(); ignoreBy(100) sets the
     * size threshold below which Luban leaves a file as it is. The upload token is requested only
     * after all files are compressed.
     */
    private void getUploadToken() {
        compressList.clear();
        Luban.with(this)
                .load(localList)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getCompressPath())
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        compressList.add(file.getPath());
                        LogUtil.e("========compress File=========" + file.getPath());

                        // onSuccess runs once per file. The token is requested only when the count
                        // of compressed files equals localList, so only after the last one
                        // finishes.
                        if (compressList.size() == localList.size()) {
                            UserModelFactory.getInstance(context).getUploadToken(new OnReqResultListener() {
                                @Override
                                public void onSuccess(int code, Object obj) {
                                    // With code 200, obj is the token. All compressed files are
                                    // then uploaded, each one through its own call to upload.
                                    if (code == 200) {
                                        token = obj.toString();
                                        for (String path : compressList) {
                                            upload(path);
                                        }
                                    } else {
                                        if (!isFinishing()) {
                                            hideLoading();
                                        }
                                        ToastUtil.getInstanc(context).showToast(obj.toString());
                                    }
                                }

                                @Override
                                public void onFailure(Object eObj) {
                                    if (!isFinishing()) {
                                        hideLoading();
                                    }
                                    ToastUtil.getInstanc(context).showToast(eObj.toString());
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        if (!isFinishing()) {
                            // A compression error ends the chain. The token is never requested, so
                            // nothing is saved.
                            hideLoading();
                        }
                        ToastUtil.getInstanc(context).showToast(e.toString());
                    }
                }).launch();
    }

    private void upload(String filePath) {
        File file = new File(filePath);
        // No key is passed. The stored name is read from the "key" field of the response JSON.
        QiniuUtil.getInstance().getUploadManager().put(file, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject res) {
                        if (info.isOK()) {
                            try {
                                String fileUrl = res.getString("key");
                                LogUtil.e("==========upload File=========" + fileUrl);
                                // Keys are added in the order uploads finish, which can differ
                                // from the order in imgList.
                                uploadList.add(fileUrl);
                                // Once every compressed file has a key, the chain moves on. In
                                // edit mode the existing names are appended and commitData runs.
                                // Example: 2 new and 3 existing images give [k1, k2, n1, n2, n3].
                                if (uploadList.size() == compressList.size()) {
                                    if (null != product_id && null != newUploadList && newUploadList.size() > 0) {
                                        uploadList.addAll(newUploadList);
                                    }
                                    commitData();
                                }
                            } catch (JSONException e) {
                                hideLoading();
                                e.printStackTrace();
                            }
                            Log.e("qiniu", "Upload Success");
                        } else {
                            // After a failed upload, uploadList never reaches the target count, so
                            // commitData is not reached.
                            hideLoading();
                            Log.i("qiniu", "Upload Fail");
                        }
                        Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled sub-screen leaves all state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_TAG_RESULT) {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    boolean isSelected = false;
                    // The returned list replaces tagList whole, unselected tags included. The
                    // label is set only if at least one tag is selected, and commitData sends only
                    // the selected ones.
                    tagList = (List<ShopTag>) bundle.getSerializable("tagList");
                    for (ShopTag tag : tagList) {
                        if (tag.isSelect) {
                            isSelected = true;
                        }
                    }
                    if (isSelected) {
                        tv_select_tag.setText("已添加");
                    } else {
                        tv_select_tag.setText("");
                    }
                }
            } else if (requestCode == ADD_NOTICE_RESULT) {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    noticeList = (List<ShopNotice>) bundle.getSerializable("noticeList");
                    // The label is set even when the returned list is empty. checkSumbit tests
                    // only for null.
                    tv_select_rule.setText("已添加");
                }
            } else if (requestCode == ADD_PRODUCT_RESULT) {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    contentList = (List<ShopProductDetailItem>) bundle.getSerializable("contentList");
                    // An empty list clears the label, which keeps the submit button disabled.
                    if (contentList != null && contentList.size() > 0) {
                        tv_select_tc.setText("已设置");
                    } else {
                        tv_select_tc.setText("");
                    }
                }
            } else if (requestCode == REQUEST_CODE_GALLERY) {
                if (null != data) {
                    // If exactly 9 paths come back, they replace the list with no marker.
                    // Otherwise the marker is removed, the paths are appended and the marker is
                    // re-added while under 9. Example: [a, b, -1] plus 4 picks gives [a, b, c, d,
                    // e, f, -1].
                    List<String> stringList = Matisse.obtainPathResult(data);
                    if (stringList.size() == 9) {
                        imgList.clear();
                        imgList.addAll(stringList);
                    } else {
                        imgList.remove("-1");
                        imgList.addAll(stringList);
                        if (imgList.size() < 9) {
                            imgList.add("-1");
                        }
                    }
                    gridAdapter.setNewData(imgList);
                }
            } else if (requestCode == UPDATE_IMG_RESULT) {
                if (null != data) {
                    imgList.clear();
                    // The viewer's list replaces imgList, and the marker is appended unless there
                    // are 9 entries.
                    ArrayList<String> newImgList = data.getExtras().getStringArrayList("imgList");
                    if (null != newImgList && newImgList.size() == 9) {
                        imgList.addAll(newImgList);
                    } else {
                        imgList.addAll(newImgList);
                        imgList.add("-1");
                    }
                    gridAdapter.setNewData(imgList);
                }
            } else if (requestCode == ADD_TIME_RESULT) {
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        // Both halves are needed. If either is empty, use_time is "" and clears
                        // the label, so submission is blocked.
                        startTime = bundle.getString("startTime");
                        endTime = bundle.getString("endTime");
                        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                            use_time = startTime + "-" + endTime;
                        } else {
                            use_time = "";
                        }
                        tv_select_time.setText(use_time);
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order. The first failing check shows its toast and returns false, so
     * the user sees one message at a time.
     */
    private boolean checkSumbit() {
        String name = name_et.getText().toString();
        String price = price_et.getText().toString();
        String discount = discount_et.getText().toString();
        // A size of 1 means only the "-1" add cell is left, so there are no images.
        if (imgList.size() == 1) {
            ToastUtil.getInstanc(context).showToast("请上传套餐照片");
            return false;
        } else if (TextUtils.isEmpty(name)) {
            ToastUtil.getInstanc(context).showToast("请输入套餐名称");
            return false;
        } else if (TextUtils.isEmpty(price)) {
            ToastUtil.getInstanc(context).showToast("请输入套餐原价");
            return false;
        } else if (TextUtils.isEmpty(discount)) {
            ToastUtil.getInstanc(context).showToast("请输入套餐优惠价");
            return false;
        }
        // Both strings are non-empty here because of the checks above. Example: price "100" with
        // discount "100" is rejected, since the discount must be strictly below the price.
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(discount)) {
            Double p;
            Double d;
            try {
                p = Double.parseDouble(price);
            } catch (NumberFormatException e) {
                ToastUtil.getInstanc(context).showToast("请输入套餐原价");
                return false;
            }
            try {
                d = Double.parseDouble(discount);
            } catch (NumberFormatException e) {
                ToastUtil.getInstanc(context).showToast("请输入套餐优惠价");
                return false;
            }
            if (p.doubleValue() <= d.doubleValue()) {
                ToastUtil.getInstanc(context).showToast("套餐优惠价应小于套餐原价");
                return false;
            }
        }
        // noticeList is checked only for null, so an empty notice list passes.
        if (contentList == null || contentList.size() == 0) {
            ToastUtil.getInstanc(context).showToast("请设置套餐内容");
            return false;
        } else if (end_time <= 0) {
            ToastUtil.getInstanc(context).showToast("请选择有效期");
            return false;
        } else if (TextUtils.isEmpty(use_time)) {
            ToastUtil.getInstanc(context).showToast("请选择使用时间");
            return false;
        } else if (noticeList == null) {
            ToastUtil.getInstanc(context).showToast("请添加使用规则");
            return false;
        }
        return true;
    }

    private void commitData() {
        String name = name_et.getText().toString();
        String price = price_et.getText().toString();
        String discount = discount_et.getText().toString();
        Map<String, Object> params = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        // Keys are joined with commas and no trailing comma. Example: [k1, k2] gives "k1,k2", and
        // an empty list gives "".
        for (int i = 0; i < uploadList.size(); i++) {
            sb.append(uploadList.get(i));
            if (i != uploadList.size() - 1) {
                sb.append(",");
            }
        }
        params.put("shop_id", shop_id);
        params.put("img", sb.toString());
        params.put("name", name);
        params.put("price", price);
        params.put("discount_price", discount);
        // Both times are in epoch seconds. The start is the moment of submission.
        params.put("start_time", System.currentTimeMillis() / 1000);
        params.put("end_time", end_time);
        params.put("use_time", use_time);
        // Selected tags are sent as a JSON array string of {name, desc}. The parameter is left out
        // when none are selected.
        if (tagList != null && tagList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < tagList.size(); i++) {
                if (tagList.get(i).isSelect) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name", tagList.get(i).name);
                        jsonObject.put("desc", tagList.get(i).desc);
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (jsonArray.length() != 0) {
                params.put("tag", String.valueOf(jsonArray));
            }
        }
        // When the list is non-empty, the parameter is always sent, and becomes "[]" if no notice
        // is selected. An empty or null list omits it.
        if (noticeList != null && noticeList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < noticeList.size(); i++) {
                if (noticeList.get(i).isSelect) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("title", noticeList.get(i).title);
                        jsonObject.put("desc", noticeList.get(i).desc);
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            params.put("notice", String.valueOf(jsonArray));
        }

        // contentList is non-empty here because checkSumbit ran first. Each item becomes {title:
        // "", packageList: [{name, num, price}]}, and an item with a null list gets an empty
        // packageList.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < contentList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                ShopProductDetailItem item = contentList.get(i);
                jsonObject.put("title", "");
                List<ShopProductDetailItemDetail> itemDetailList = item.list;
                JSONArray itemJson = new JSONArray();
                if (itemDetailList != null) {
                    for (int j = 0; j < itemDetailList.size(); j++) {
                        JSONObject itemDetailJson = new JSONObject();
                        itemDetailJson.put("name", itemDetailList.get(j).name);
                        itemDetailJson.put("num", itemDetailList.get(j).num);
                        itemDetailJson.put("price", itemDetailList.get(j).price);
                        itemJson.put(itemDetailJson);
                    }
                }
                jsonObject.put("packageList", itemJson);
                jsonArray.put(i, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("package", String.valueOf(jsonArray));
        params.put("is_onsale", "1");

        // When StringUtil.isEmpty reports product_id as not empty, the edit request is used with
        // product_id added. Otherwise the same parameters go to the add request.
        if (!StringUtil.isEmpty(product_id)){
            params.put("product_id", product_id);
            ProductModelFactory.getInstance(context).editProduct(params, new OnReqResultListener() {
                @Override
                public void onSuccess(int code, Object obj) {
                    if (!isFinishing()) {
                        hideLoading();
                    }
                    if (code == 200) {
                        // The "updateTaoCan" event is posted on EventBus so screens listening for
                        // it can refresh, then this screen closes.
                        EventBus.getDefault().post(new MsgEvent("updateTaoCan"));
                        finish();
                    } else {
                        ToastUtil.getInstanc(context).showToast(obj.toString());
                    }
                }

                @Override
                public void onFailure(Object eObj) {
                    if (!isFinishing()) {
                        hideLoading();
                    }
                    ToastUtil.getInstanc(context).showToast(eObj.toString());
                }
            });
        }else{
            ProductModelFactory.getInstance(context).addProduct(params, new OnReqResultListener() {
                @Override
                public void onSuccess(int code, Object obj) {
                    if (!isFinishing()) {
                        hideLoading();
                    }
                    if (code == 200) {
                        // Same success handling as the edit branch: post the event, then close.
                        EventBus.getDefault().post(new MsgEvent("updateTaoCan"));
                        finish();
                    } else {
                        ToastUtil.getInstanc(context).showToast(obj.toString());
                    }
                }

                @Override
                public void onFailure(Object eObj) {
                    if (!isFinishing()) {
                        hideLoading();
                        ToastUtil.getInstanc(context).showToast(eObj.toString());
                    }
                }
            });
        }

    }

    /**
     * Loads the saved product and copies every part into the form and into the state that
     * commitData reads. Setting the texts re-runs the enable check.
     */
    private void obtainProduct() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shop_id);
        params.put("product_id", product_id);
        showLoading();
        ProductModelFactory.getInstance(context).productShow(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                if (!isFinishing()) {
                    hideLoading();
                }
                if (code == 200) {
                    if (null != obj) {
                        ShopProductDetail shopProductDetail = (ShopProductDetail) obj;
                        // Server images are shown as URLs. The add cell is appended unless 9
                        // images exist or the product has none, in which case only the add cell is
                        // left.
                        imgList.clear();
                        if (shopProductDetail.img != null && shopProductDetail.img.size() > 0) {
                            imgList.addAll(shopProductDetail.img);
                            if (imgList.size() != 9) {
                                imgList.add("-1");
                            }
                        } else {
                            imgList.add("-1");
                        }
                        gridAdapter.setNewData(imgList);
                        name_et.setText(shopProductDetail.name);
                        price_et.setText(shopProductDetail.price);
                        discount_et.setText(shopProductDetail.discount_price);
                        // Every returned tag is marked selected. The tag screen then shows it as
                        // chosen, and commitData sends it again.
                        tagList = setTagSelected(shopProductDetail.tag);
                        if (tagList != null && tagList.size() > 0) {
                            tv_select_tag.setText("已添加");
                        } else {
                            tv_select_tag.setText("");
                        }
                        contentList = shopProductDetail.taocan;
                        if (contentList != null && contentList.size() > 0) {
                            tv_select_tc.setText("已设置");
                        } else {
                            tv_select_tc.setText("");
                        }
                        end_time = shopProductDetail.end_time;
                        if (end_time > 0) {
                            // end_time is in seconds, so it is multiplied by 1000 for Date.
                            tv_select_valid.setText(DateUtil.getDateStr(new Date(end_time * 1000)));
                        } else {
                            tv_select_valid.setText("");
                        }
                        use_time = shopProductDetail.use_time;
                        // startTime and endTime are filled only when splitting on "-" gives
                        // exactly two parts. use_time is shown either way.
                        if (!TextUtils.isEmpty(use_time) && use_time.contains("-")) {
                            String[] strings = use_time.split("-");
                            if (strings.length == 2) {
                                startTime = strings[0];
                                endTime = strings[1];
                            }
                        }
                        tv_select_time.setText(use_time);
                        // Notices are also marked selected, so all of them are sent again unless
                        // the user deselects some.
                        noticeList = setNoticeSelected(shopProductDetail.notice);
                        if (noticeList != null && noticeList.size() > 0) {
                            tv_select_rule.setText("已添加");
                        } else {
                            tv_select_rule.setText("");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object eObj) {
                if (!isFinishing()) {
                    hideLoading();
                }
                ToastUtil.getInstanc(context).showToast(eObj.toString());
            }
        });
    }

    /**
     * Marks each tag selected in place and returns the same list. A null or empty list is returned
     * unchanged.
     */
    private List<ShopTag> setTagSelected(List<ShopTag> list) {
        if (list != null && list.size() != 0) {
            for (ShopTag tag : list) {
                if (!tag.isSelect) {
                    tag.isSelect = true;
                }
            }
        }
        return list;
    }

    /**
     * Same in-place marking as setTagSelected, applied to notices.
     */
    private List<ShopNotice> setNoticeSelected(List<ShopNotice> list) {
        if (list != null && list.size() != 0) {
            for (ShopNotice notice : list) {
                if (!notice.isSelect) {
                    notice.isSelect = true;
                }
            }
        }
        return list;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Every edit disables the button first. afterTextChanged then re-enables it only if all
        // fields are still filled, so clearing any field keeps submission off.
        tv_sure.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks only that text is present, not that it is valid. checkSumbit validates on click.
        if (name_et.length() > 0 &&
                price_et.length() > 0 &&
                discount_et.length() > 0 &&
                tv_select_tag.length() > 0 &&
                tv_select_tc.length() > 0 &&
                tv_select_valid.length() > 0 &&
                tv_select_time.length() > 0 &&
                tv_select_rule.length() > 0
        ) {
            tv_sure.setEnabled(true);
        }
    }
}
