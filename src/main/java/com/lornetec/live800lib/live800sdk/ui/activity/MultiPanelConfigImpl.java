/*
 * Builds the buttons of the input's multi panel: album and camera always, and video recording when
 * the session enables it. Each button forwards its tap to the IChattingView. The list is built
 * once in the constructor and handed to setMultiPanelBeans, so a later change to the video setting
 * does not affect an existing instance.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.live800sdk.lib.multipanel.AbstractMultiPanelConfig;
import com.lornetec.live800lib.live800sdk.lib.multipanel.MultiPanelBean;
import com.lornetec.live800sdk.R;

import java.util.ArrayList;
import java.util.List;

public class MultiPanelConfigImpl extends AbstractMultiPanelConfig {
    IChattingView iChattingView;

    public MultiPanelConfigImpl(IChattingView iChattingView) {
        super(2, 4);
        this.iChattingView = iChattingView;
        List<MultiPanelBean> multiPanelBeanList = new ArrayList<>();
        // The list order is album, then camera, then video when enabled.
        multiPanelBeanList.add(getAlbumBtnBean());
        multiPanelBeanList.add(getOpenCameraBtnBean());
        // The video-recording flag is read once, here in the constructor.
        if (SessionDataManager.getInstance().isVideoRecordEnabled()) {
            multiPanelBeanList.add(getRecordVideoBtnBean());
        }
        super.setMultiPanelBeans(multiPanelBeanList);
    }

    /**
     * Each bean pairs an icon drawable, a title string resource and a click listener. The listener
     * reads iChattingView when the button is tapped.
     */
    private MultiPanelBean getAlbumBtnBean() {
        MultiPanelBean multiPanelBean = new MultiPanelBean(R.drawable.liv_function_picture, R.string.lib_input_picture_more_collection_cell_title, new MultiPanelBean.onClickListener() {
            @Override
            public void onClick() {
                iChattingView.openAlbum();
            }
        });
        return multiPanelBean;
    }


    private MultiPanelBean getOpenCameraBtnBean() {
        MultiPanelBean multiPanelBean = new MultiPanelBean(R.drawable.liv_function_photograph, R.string.lib_input_camera_more_collection_cell_title, new MultiPanelBean.onClickListener() {
            @Override
            public void onClick() {
                iChattingView.openCamera();
            }
        });
        return multiPanelBean;
    }

    private MultiPanelBean getRecordVideoBtnBean() {
        MultiPanelBean multiPanelBean = new MultiPanelBean(R.drawable.liv_function_video, R.string.lib_input_video_more_collection_cell_title, new MultiPanelBean.onClickListener() {
            @Override
            public void onClick() {
                iChattingView.recordVideo();
            }
        });
        return multiPanelBean;
    }

    @Override
    public void loadDisplayFile(Context context, ImageView iconImageView, TextView titleTextView, int iconResId, int titleResId) {
        // The icon is applied as the view's background, not its image source, and the title is set
        // from its resource id.
        iconImageView.setBackgroundResource(iconResId);
        titleTextView.setText(titleResId);
    }
    
}
