/*
 * Shows two sample images for a settlement letter and opens a picture screen for either of them.
 * initView fills imgIntList with two drawable ids and loads them into the two image views in the
 * same order, so index 0 belongs to letter_1_iv and index 1 to letter_2_iv. onClick reuses that
 * list and those indexes when starting ViewPageInterPicActivity.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.util.GlideUtil;

import java.util.ArrayList;

public class UnCorporatSettleLetterActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.ll_letter)
    LinearLayout ll_letter;
    @BindView(R.id.letter_1_iv)
    ImageView letter_1_iv;
    @BindView(R.id.letter_2_iv)
    ImageView letter_2_iv;
    /**
     * Order matters: the "position" extra in onClick is an index into this list, so reordering it
     * changes which image the picture screen is given as tapped.
     */
    private ArrayList<Integer> imgIntList;
    private Intent intent;

    @Override
    public void initView() {
        title_tv.setText("非法人结算关系证明函");
        ll_letter.setVisibility(View.VISIBLE);
        imgIntList= new ArrayList<>();
        imgIntList.add(R.mipmap.img_details);
        imgIntList.add(R.mipmap.img_eg);
        GlideUtil.loadImageView(context, imgIntList.get(0), letter_1_iv);
        GlideUtil.loadImageView(context, imgIntList.get(1), letter_2_iv);

    }

    @OnClick({R.id.left_iv,R.id.letter_1_iv,R.id.letter_2_iv})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.letter_1_iv:
                intent=new Intent(context,ViewPageInterPicActivity.class);
                // The whole list is passed along with the tapped image's index (0 here, 1 below),
                // so the receiving screen gets both images and knows which one was tapped.
                intent.putExtra("imgList", imgIntList);
                intent.putExtra("position",0);
                startActivity(intent);
                break;

            case R.id.letter_2_iv:
                intent=new Intent(context,ViewPageInterPicActivity.class);
                intent.putExtra("imgList", imgIntList);
                intent.putExtra("position",1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_uncorporat_settle_letter;
    }
}
