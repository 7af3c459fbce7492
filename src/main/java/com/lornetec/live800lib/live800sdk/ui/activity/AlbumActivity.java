/*
 * Shows the device's images in a grid and lets the user pick up to five of them to send.
 * getPhotoInfo loads every image row from MediaStore into the adapter's list. onItemClick toggles
 * an item in sendList, sets its check icon and shows a "(n/max)" counter in the title. The send
 * button turns the chosen paths into a JSON array and returns it with RESULT_OK under the
 * "SendPhotoManager" extra.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lornetec.live800lib.core.bean.PhotoInfo;
import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.util.ScreenUtil;
import com.lornetec.live800lib.live800sdk.ui.adapter.PhotoInfoAdapter;
import com.lornetec.live800lib.live800sdk.ui.view.actionbar.ActionbarView;
import com.lornetec.live800sdk.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 手机相册
 */
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ActionbarView actionbarView = null;
    private PhotoInfoAdapter adapter = null;
    private GridView gridView = null;
    ProgressBar progressBar = null;

    private ArrayList<PhotoInfo> list = null;
    ArrayList<PhotoInfo> sendList = null;

    /**
     * Selection limit that onItemClick checks; the toast text gives the limit as fixed text and
     * does not read this field.
     */
    private int sendPhotoListMaxSize = 5;
    /**
     * Divisor for the check icon's size; on a 1080 px wide screen each icon becomes 1080 / 5 = 216
     * px square.
     */
    private int itemSize = 5;

    private ArrayList<PhotoInfo> getPhotoInfo() {
        final String[] STORE_SELECT = { MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME };
        // Queries through the session context rather than this activity, with no filter and no
        // sort order.
        Cursor cursor = SessionDataManager.getInstance().getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_SELECT, null, null, null);
        if (cursor == null) {
            // A null cursor gives an empty grid instead of a crash.
            return new ArrayList<>(0);
        }
        ArrayList<PhotoInfo> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String path = cursor.getString(1);
            String displayName = cursor.getString(2);
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setDisplayName(displayName);
            photoInfo.setPath(path);
            // Inserting at index 0 reverses the cursor order, so the last row returned is shown
            // first.
            result.add(0, photoInfo);
        }
        cursor.close();
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.liv_activity_show_photo);
        list = new ArrayList<>();
        sendList = new ArrayList<>();
        gridView = (GridView) findViewById(R.id.liv_gv);
        list = getPhotoInfo();
        if (list != null) {
            adapter = new PhotoInfoAdapter(list, AlbumActivity.this);
            gridView.setAdapter(adapter);
        }
        gridView.setOnItemClickListener(this);
        actionbarView = new ActionbarView(AlbumActivity.this);
        actionbarView.titleTv.setText("相册");
        actionbarView.userBtn.setText("发送");
        progressBar = (ProgressBar) findViewById(R.id.liv_photo_progress_bar);
        ((LinearLayout) findViewById(R.id.liv_ll)).addView(actionbarView, 0);
        actionbarView.setLivInfoVisible(View.GONE);
        actionbarView.userBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the progress bar while the result is built, just before the activity
                // finishes.
                progressBar.setVisibility(View.VISIBLE);
                Intent data = new Intent();
                ArrayList<String> recordFileNames = new ArrayList<>();
                for (int i = 0; i < sendList.size(); i++) {
                    recordFileNames.add(sendList.get(i).getPath());
                }
                Gson gson = new Gson();
                String dataStr = gson.toJson(recordFileNames);
                // Example: choosing two photos gives the string ["/a.jpg","/b.jpg"]; pressing send
                // with nothing chosen gives "[]".
                data.putExtra("SendPhotoManager", dataStr);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (list != null) {
            list.clear();
            list = null;
        }
        sendList = null;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        boolean isContains = false;
        // Compares by reference, because sendList holds the same PhotoInfo objects as list.
        for (int j = 0; j < sendList.size(); j++) {
            if (sendList.get(j) == list.get(i)) {
                sendList.get(j).setChecked(true);
                isContains = true;
            }
        }
        ImageView pitch_om_iv = ((ImageView) view.findViewById(R.id.liv_pitch_on_iv));
        ViewGroup.LayoutParams vLayoutParams = pitch_om_iv.getLayoutParams();
        // Sizes the check icon as a square of screen width divided by itemSize.
        vLayoutParams.width = ScreenUtil.getScreenWidth() / itemSize;
        vLayoutParams.height = ScreenUtil.getScreenWidth() / itemSize;
        pitch_om_iv.setLayoutParams(vLayoutParams);
        if (!isContains) {
            // Example: with four chosen, a fifth click adds it and shows "(5/5)"; a sixth click
            // only shows the toast.
            if (sendList.size() < sendPhotoListMaxSize) {
                sendList.add(list.get(i));
                pitch_om_iv.setImageResource(R.drawable.liv_icon_check);
                actionbarView.titleTv.setText(String.format(Locale.US, "(%d/%d)", sendList.size(), sendPhotoListMaxSize));
            } else {
                Toast.makeText(AlbumActivity.this, "传送图片不应该超过五张", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Deselects the item and lowers the counter, for example from "(3/5)" to "(2/5)".
            sendList.remove(list.get(i));
            actionbarView.titleTv.setText(String.format(Locale.US, "(%d/%d)", sendList.size(), sendPhotoListMaxSize));
            pitch_om_iv.setImageResource(R.drawable.liv_icon_uncheck);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
