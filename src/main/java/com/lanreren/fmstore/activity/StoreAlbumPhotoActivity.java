/*
 * Shows one store album's photos in a two-column grid, paged and refreshable, with tap-to-view and
 * confirm-to-delete. page holds the zero-based page being loaded. Refresh, the first load and the
 * "updateAlbumPhoto" event reset it to 0, and load-more raises it. getAlbumPhoto replaces the list
 * for page 0 and appends for later pages. A failed later page steps page back so the next
 * load-more asks for it again. curPos carries the tapped row from the delete icon, through the
 * dialog, to deleteAlbumPhoto.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.AlbumPhotoAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.AlbumPhotoBean;
import com.lanreren.fmstore.bean.ShopAlbumBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.decoration.SpaceItemDecoration;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.AlbumModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One store album's photos, from StoreAlbumActivity ("shopAlbumBean", and "isService" = "1" when
 * a servicer opened it). Photos are paged from Album.getAlbumPhoto, deleted with
 * Album.deleteAlbumPhoto when the album allows it (can_del), and added through
 * AddStoreAlbumActivity, which posts "updateAlbumPhoto" when done.
 */
public class StoreAlbumPhotoActivity extends DarkBaseActivity {

    private SwipeRefreshLayout srl;
    private AlbumPhotoAdapter photoAdapter;

    private ShopAlbumBean shopAlbumBean;
    private String isService;
    /**
     * Zero-based page index. It is the current request's page while a load is running.
     */
    private int page;
    /**
     * Adapter position of the photo awaiting delete; it is set before the dialog opens because the
     * dialog answers later.
     */
    private int curPos;

    @Override
    public int setContentView() {
        return R.layout.activity_store_album_photo;
    }

    @Override
    public void initView() {
        // A missing album extra becomes an empty bean, so later reads of its fields do not throw;
        // its ids are then sent as they are.
        shopAlbumBean = (ShopAlbumBean) getIntent().getSerializableExtra("shopAlbumBean");
        if (getIntent().hasExtra("isService")) {
            isService = getIntent().getStringExtra("isService");
        }
        if (shopAlbumBean == null) {
            shopAlbumBean = new ShopAlbumBean();
        }

        TextView title_tv = findViewById(R.id.title_tv);
        // "相册" is used when the album has no name.
        title_tv.setText(StringUtil.isEmpty(shopAlbumBean.name) ? "相册" : shopAlbumBean.name);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView right_iv = findViewById(R.id.right_iv);
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加照片
                Intent intent = new Intent(context, AddStoreAlbumActivity.class);
                // Photos added there reach this screen only through the "updateAlbumPhoto" event,
                // not through an activity result.
                intent.putExtra("flag", "albumPhoto");
                intent.putExtra("album_id", shopAlbumBean.id);
                intent.putExtra("shopId", shopAlbumBean.shop_id);
                startActivity(intent);
            }
        });

        srl = findViewById(R.id.srl);
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 0, so the response replaces the list instead of
                // appending.
                page = 0;
                getAlbumPhoto();
            }
        });

        initAdapter();
        srl.setRefreshing(true);
        page = 0;
        getAlbumPhoto();
    }

    private void initAdapter() {
        RecyclerView rv_photo = findViewById(R.id.rv_photo);
        // can_del is fixed when the adapter is built; it is not reread if the album changes.
        photoAdapter = new AlbumPhotoAdapter(this, shopAlbumBean.can_del);
        rv_photo.setLayoutManager(new GridLayoutManager(this, 2));
        rv_photo.addItemDecoration(new SpaceItemDecoration(2, 70, true));
        rv_photo.setAdapter(photoAdapter);
        photoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; the callbacks lower it again if that page
                // fails.
                page++;
                getAlbumPhoto();
            }
        }, rv_photo);
        // A photo opens the viewer over all loaded photos.
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer gets the addresses of all loaded photos, so its index matches the
                // tapped grid position.
                ArrayList<String> imgList = new ArrayList<>();
                for (AlbumPhotoBean photo : photoAdapter.getData()) {
                    imgList.add(photo.getPhoto());
                }
                Intent intent = new Intent(context, ViewPagePicActivity.class);
                intent.putExtra("imgList", imgList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // The delete icon (shown only when can_del is set) asks before deleting.
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                curPos = position;
                showDeleteDialog();
            }
        });
    }

    /**
     * 相册照片列表
     */
    private void getAlbumPhoto() {
        Map<String, Object> map = new HashMap<>();
        // A servicer's view adds type=service to the query; the delete request does the same.
        if ("1".equals(isService)) {
            map.put("type", "service");
        }
        map.put("shop_id", shopAlbumBean.shop_id);
        map.put("album_id", shopAlbumBean.id);
        map.put("page", page);
        // The requested page is captured so a late reply can be checked against page. Example:
        // page 2 is loading and the user pulls, so page becomes 0. The page-2 reply then has
        // reqPage 2 ≠ 0 and is dropped.
        final int reqPage = page;
        AlbumModelFactory.getInstance(context).getAlbumPhoto(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                // A response for a page that is no longer current is ignored.
                if (reqPage != page) {
                    return;
                }
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    List<AlbumPhotoBean> photos = (List<AlbumPhotoBean>) obj;
                    if (photos != null && photos.size() > 0) {
                        // Page 0 replaces the grid; any later page appends to it.
                        if (page == 0) {
                            photoAdapter.setNewData(photos);
                        } else {
                            photoAdapter.addData(photos);
                        }
                        // Pages hold 15 photos; a shorter page is the last.
                        if (photos.size() < 15) {
                            photoAdapter.loadMoreEnd(true);
                        } else {
                            photoAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty first page clears the grid. An empty later page only ends
                        // load-more.
                        if (page == 0) {
                            photoAdapter.setNewData(null);
                        } else {
                            photoAdapter.loadMoreEnd(true);
                        }
                    }
                } else {
                    // Rolls back a failed later page so the next load-more retries it. A failed
                    // page 0 keeps the grid as it was.
                    if (page > 0) {
                        page--;
                        photoAdapter.loadMoreFail();
                    }
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                // Unlike onSuccess, the spinner is stopped even for a stale request.
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // The rollback happens only if no newer request has reset page. Otherwise a late
                // failure could lower page 0 to -1.
                if (reqPage == page && page > 0) {
                    page--;
                    photoAdapter.loadMoreFail();
                }
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }
        });
    }

    private void showDeleteDialog() {
        new AlertDialog.Builder(context)
                .setMessage("确定删除此照片吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAlbumPhoto();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 删除相册照片. AlbumPhotoBean carries no id, so the photo is named by its address.
     */
    private void deleteAlbumPhoto() {
        // A null guard in case curPos no longer names a row.
        AlbumPhotoBean photo = photoAdapter.getItem(curPos);
        if (photo == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if ("1".equals(isService)) {
            map.put("type", "service");
        }
        map.put("shop_id", shopAlbumBean.shop_id);
        map.put("album_id", shopAlbumBean.id);
        // The server gets the photo's address, as shown in the grid, as its key.
        map.put("photo", photo.getPhoto());
        showLoading();
        AlbumModelFactory.getInstance(context).deleteAlbumPhoto(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int codeID, Object obj) {
                if (!isFinishing()) {
                    hideLoading();
                }
                if (codeID == 200) {
                    // On success the row is removed locally, without reloading the page.
                    photoAdapter.remove(curPos);
                }
                // The server's message is shown after both success and rejection.
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }

            @Override
            public void onFailure(Object obj) {
                if (!isFinishing()) {
                    hideLoading();
                }
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }

    /**
     * "updateAlbumPhoto" (posted by AddStoreAlbumActivity after adding photos) reloads page 0.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // Other event types are left to the base class.
        super.onEvent(event);
        if ("updateAlbumPhoto".equals(event.getData())) {
            // The spinner is shown only if it is not already on, then page 0 is reloaded,
            // replacing the grid.
            if (srl != null && !srl.isRefreshing()) {
                srl.setRefreshing(true);
            }
            page = 0;
            getAlbumPhoto();
        }
    }
}
