/*
 * Records a short rear-camera video, lets the user play it back, and returns its file, thumbnail
 * and length to the caller. The record button drives a three-state machine in type: READY starts
 * MediaRecorder and a one-second Timer, RECORDING stops and either discards or keeps the clip, and
 * END toggles MediaPlayer playback on the same SurfaceView. Timer tasks run off the UI thread, so
 * time and widget updates go through RefreshTimeHandler and WidgetHandler. The surface callbacks
 * bound the camera's life: surfaceCreated opens the preview and resets the UI, and
 * surfaceDestroyed releases the camera, recorder, player and timers.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetec.live800lib.core.manager.MediaStateManager;
import com.lornetec.live800lib.util.FileUtils;
import com.lornetec.live800lib.util.ImageSize;
import com.lornetec.live800lib.util.ImageUtils;
import com.lornetec.live800lib.util.LogUtils;
import com.lornetec.live800lib.util.MediaFileManager;
import com.lornetec.live800lib.util.ScreenUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.ui.view.mediaprogressbar.MediaProgressbar;
import com.lornetec.live800sdk.R;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文件名：MediaActivity
 * 描    述：录制视频，具体方法含义见注释
 */
public class MediaActivity extends BaseActivity
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

  private static final String TAG = "MediaActivity";
  /**
   * 刷新时间相关
   */
  private static final int REFRESH_TIME_UI_CODE = 1;
  /**
   * Together with REFRESH_TIME_UI_CODE, these are the message codes RefreshTimeHandler switches
   * on: 1 shows taskTime and 2 shows playTime, both in whole seconds.
   */
  private static final int PLAY_TIME_UI_CODE = 2;
  /**
   * 隐藏播放按钮等其他控件UI相关
   */
  private static final int TASK_OVER = 0;
  /**
   * States for type: the record button's click listener moves READY to RECORDING to END, and
   * cancel or surfaceCreated return to READY.
   */
  public final int READY = 0;
  public final int RECORDING = 1;
  public final int END = 2;
  /**
   * Playback offset in milliseconds, saved on pause so the next play seeks there; -1 means start
   * from the beginning, and back, cancel, success, completion and surfaceCreated all reset it to
   * -1.
   */
  int position = -1;
  /**
   * The on-screen frame height is screen width times videoWidth / videoHeight, a 4:3 portrait
   * frame, and the surface buffer is fixed to 320x240.
   */
  private int videoWidth = 320;
  private int videoHeight = 240;
  private int videoViewWidth;
  private int videoViewHeight;
  GestureDetector mDetector;
  /**
   * Toggled by ZoomGestureListener on each double tap to switch between zoom 20 and zoom 0.
   */
  boolean isZoomIn = false;

  LinearLayout operationPanel;

  private FrameLayout fl;

  public int type = READY;
  TextView timeTv;
  private SurfaceView mSurfaceView;
  SurfaceHolder mSurfaceHolder;
  ImageView playIv;
  MediaProgressbar recordingBtn;
  private Camera mCamera;
  MediaRecorder mMediaRecorder;
  String filePath;
  String thumbnailPhotoPath;
  /**
   * Elapsed recording time in ms, advanced by 1000 per timer tick; it also caps the playback label
   * and gives the returned duration.
   */
  long taskTime;
  long refreshUITime = 1000L;
  /**
   * Recording cap: each tick checks taskTime + 1000 >= 8100, so taskTime runs 1000 to 8000, and at
   * the ninth tick it is set to 8100 and recording ends, showing 00:08.
   */
  long timeAnimationMillisecond = 8100L;

  /**
   * A clip stopped with taskTime below this, that is before the first tick, is discarded as too
   * short.
   */
  long timeAnimationMinMillisecond = 1000L;

  Timer timer;
  Timer playTimer;
  MediaPlayer player;
  boolean isPlay = false;
  /**
   * Debounce flag: set for 500 ms after an END-state tap so a second tap in that window is
   * ignored.
   */
  boolean isPlayed = false;

  /**
   * Displayed playback position in ms, advanced by the play timer and capped at taskTime.
   */
  int playTime;
  /**
   * Set only after MediaRecorder.start succeeds; the READY branch checks it to detect a failed
   * start, and both stop methods do nothing while it is false.
   */
  private boolean isRecording;

  ImageView cancel = null;
  ImageView success = null;

  private ImageView back = null;

  /**
   * 刷新TextView时间(录制耗时时间和播放时间)
   */
  Handler mRefreshTimeHandler = new RefreshTimeHandler(this);

  /**
   * 隐藏播放按钮的Handler
   */
  Handler mWidgetHandler = new WidgetHandler(this);

  /**
   * Picks, from the camera's supported preview sizes, the one with the largest area that fits
   * within width by height, or null if none fits. The caller passes the view height as width
   * because preview sizes are landscape while the display is rotated 90 degrees: on a 1080-wide
   * screen the frame is 1440 high, so the limit is 1440x1080.
   */
  private Camera.Size getBestPreviewSize(int width, int height, Camera.Parameters parameters) {
    Camera.Size result = null;
    List<Camera.Size> listSize = parameters.getSupportedPreviewSizes();
    for (Camera.Size size : listSize) {
      if (size.width <= width && size.height <= height) {
        if (result == null) {
          result = size;
        } else {
          int resultArea = result.width * result.height;
          int newArea = size.width * size.height;

          if (newArea > resultArea) {
            result = size;
          }
        }
      }
    }

    return result;
  }

  /**
   * Binds the views, wires the record, back, cancel and ok buttons, sizes the preview frame, and
   * registers this activity as the surface callback so the camera opens only once the surface
   * exists.
   */
  private void initView() {

    fl = (FrameLayout) findViewById(R.id.fl);

    timeTv = (TextView) findViewById(R.id.timeTv);
    playIv = (ImageView) findViewById(R.id.play_iv);
    mSurfaceView = (SurfaceView) findViewById(R.id.main_surface_view);

    recordingBtn = (MediaProgressbar) findViewById(R.id.liv_recording);

    operationPanel = (LinearLayout) findViewById(R.id.operation_panel_ll);

    // Removes itself on the first layout pass, so this listener runs once.
    operationPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        operationPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });

    /** 录制按钮 */
    recordingBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // type decides what a tap means; onClick runs on the UI thread, while the TimerTask below
        // also writes type from the timer thread.
        switch (type) {
          case READY:
            type = RECORDING;
            cancel.setVisibility(View.GONE);
            success.setVisibility(View.GONE);
            taskTime = 0;
            TimerTask task = new TimerTask() {
              @Override
              public void run() {
                // Runs on the Timer thread each second; on reaching the cap it finishes the
                // recording itself, reaching the same end state as a second tap, with widget
                // changes posted through mWidgetHandler.
                if (taskTime + refreshUITime >= timeAnimationMillisecond) {
                  taskTime = timeAnimationMillisecond;
                  /** 隐藏播放按钮等其他控件UI相关 */
                  mWidgetHandler.sendMessage(mWidgetHandler.obtainMessage(TASK_OVER));
                  /** 停止刷新录制耗时时间Timer相关 */
                  resetTimer();
                  type = END;
                  /** 保存录制 */
                  stopRecordSave();
                  /* 停止视频预览 */
                  stopPreView();
                } else {
                  taskTime += refreshUITime;
                }
                refreshTimeUI();
              }
            };
            // startRecord returns quietly when storage isn't mounted or setup throws, leaving
            // isRecording false, which the check below turns back into READY.
            startRecord();
            if (!isRecording) {
              type = READY;
              showToast(getString(R.string.take_video_failed));
              break;
            }
            recordingBtn.show(MediaProgressbar.READY);
            timer = new Timer();
            // First tick after one second, then every second.
            timer.schedule(task, refreshUITime, refreshUITime);
            break;
          case RECORDING:
            // Stopping the timer first keeps a late tick from ending the recording a second time.
            resetTimer();
            // Example: a stop tap before the first tick leaves taskTime at 0, so the clip is
            // deleted and the preview restarted.
            if (taskTime < timeAnimationMinMillisecond) {
              showToast(getString(R.string.media_time_too_short));
              type = READY;
              timeTv.setText(getString(R.string.record_time_00_00));
              cancel.setVisibility(View.GONE);
              success.setVisibility(View.GONE);
              playIv.setBackgroundResource(R.drawable.liv_playback);
              playIv.setVisibility(View.GONE);
              recordingBtn.show(MediaProgressbar.RECORDING);
              stopRecordUnSave();
              // stopRecordUnSave nulls mMediaRecorder; startPreView creates a new one, which the
              // next startRecord needs.
              startPreView(mSurfaceHolder);
            } else {
              type = END;
              playIv.setVisibility(View.VISIBLE);
              playIv.setBackgroundResource(R.drawable.liv_playback);
              cancel.setVisibility(View.VISIBLE);
              success.setVisibility(View.VISIBLE);
              recordingBtn.show(MediaProgressbar.END);
              stopRecordSave();
              // The camera is released so the surface is free for MediaPlayer output during
              // playback.
              stopPreView();
            }
            break;
          case END:
            if (!isPlayed) {
              isPlayed = true;
              // Clears the debounce flag after 500 ms.
              new Handler().postDelayed(new Runnable() {
                public void run() {
                  isPlayed = false;
                }
              }, 500L);
              /** 开始播放 */
              if (!isPlay) {
                // On failure the cancel handler resets to READY and deletes the file.
                if (!startPlayer(filePath)) {
                  showToast(getString(R.string.file_error));
                  cancel.callOnClick();
                  return;
                }
                isPlay = true;
                playIv.setVisibility(View.VISIBLE);
                playIv.setBackgroundResource(R.drawable.liv_pause);
                // 断点播放
                if (position != -1) {
                  // When resuming, playTime is raised to the saved position so the label doesn't
                  // go backwards; it is only raised, never lowered.
                  if (playTime <= position) {
                    playTime = position;
                  }
                } else {
                  playTime = 0;
                }
                mRefreshTimeHandler.sendMessage(mRefreshTimeHandler.obtainMessage(PLAY_TIME_UI_CODE));
                TimerTask task1 = new TimerTask() {
                  @Override
                  public void run() {
                    if (type == END) {
                      // Example: with taskTime 8100 and playTime 8000, the next tick gives 8100
                      // rather than 9000.
                      playTime = (int) (playTime + refreshUITime > taskTime ? taskTime : playTime + refreshUITime);
                      mRefreshTimeHandler.sendMessage(mRefreshTimeHandler.obtainMessage(PLAY_TIME_UI_CODE));
                    }
                  }
                };
                playTimer = new Timer();
                playTimer.schedule(task1, refreshUITime, refreshUITime);

              } else {
                /** 暂停播放 */
                restPlayTimer();
                if(player != null) {
                  position = player.getCurrentPosition();
                }
                stopPlayer();
                playIv.setVisibility(View.VISIBLE);
                playIv.setBackgroundResource(R.drawable.liv_playback);
              }
            }
            break;
        }

      }
    });

        /* 返回按钮监听 */
    back = (ImageView) findViewById(R.id.back);
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        position = -1;
        finish();
      }
    });

    cancel = (ImageView) findViewById(R.id.cancel);
  /** 取消发送视频按钮监听 */
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Discards the clip: stops playback, reopens the preview (which also recreates the
        // recorder), resets the UI and deletes the recorded file.
        position = -1;
        type = READY;
        stopPlayer();
        startPreView(mSurfaceHolder);
        restPlayTimer();
        timeTv.setText(getString(R.string.record_time_00_00));
        playIv.setBackgroundResource(R.drawable.liv_playback);
        playIv.setVisibility(View.GONE);
        recordingBtn.show(MediaProgressbar.RECORDING);
        cancel.setVisibility(View.GONE);
        success.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(filePath)) {
          File videoFile = new File(filePath);
          if (videoFile.exists()) {
            videoFile.delete();
          }
        }
      }
    });

    success = (ImageView) findViewById(R.id.ok);
    success.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        position = -1;
        if (player != null && player.isPlaying()) {
          stopPlayer();
        }
        Intent intent = new Intent();
        // The thumbnail is written to a file whose pixel size is read back; if either step gives
        // nothing, a failure toast is shown and the activity stays open.
        Bitmap bitmap = getVideoThumbnail(filePath);
        if (bitmap != null) {

          thumbnailPhotoPath = ImageUtils.saveBitmap(bitmap);

          ImageSize size = ImageUtils.getImageSize(thumbnailPhotoPath);
          if (size == null) {
            Toast.makeText(MediaActivity.this, getString(R.string.take_video_failed), Toast.LENGTH_SHORT).show();
            return;
          }

          intent.putExtra("SendVideoManager", filePath);
          intent.putExtra("SendVideoManagerThumbnail", thumbnailPhotoPath);
          intent.putExtra("thumbnail_photo_width", size.getWidth());
          intent.putExtra("thumbnail_photo_height", size.getHeight());
          // Duration in whole seconds, at least 1: taskTime 8100 gives 8, and 500 would give 0 and
          // be raised to 1.
          int timeTemp = (int) (taskTime / 1000);
          timeTemp = timeTemp >= 1 ? timeTemp : 1;
          intent.putExtra("SendVideoManagerTime", timeTemp + "");
          // The result carries the video path, thumbnail path, thumbnail size and duration.
          MediaActivity.this.setResult(LIVChatActivity.LIV_MEID_ACTIVITY, intent);
          finish();
        } else {
          Toast.makeText(MediaActivity.this, getString(R.string.take_video_failed), Toast.LENGTH_SHORT).show();
        }
      }
    });

    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fl.getLayoutParams();
    videoViewWidth = ScreenUtils.getScreenWidth();
    params.width = videoViewWidth;
    // Height = width × 320 / 240, so a 1080-px-wide screen gives a 1440-px-high frame, which
    // startPreView then uses as the preview size limit.
    params.height = (int) (1.0 * params.width * videoWidth / videoHeight);
    videoViewHeight = params.height;
    fl.setLayoutParams(params);
    //屏幕高度较小时调小录制按钮
    if (ScreenUtils.getScreenHeight() <= 1800) {
      recordingBtn.post(new Runnable() {
        @Override
        public void run() {
          ViewGroup.LayoutParams params = recordingBtn.getLayoutParams();
          params.width = SizeUtils.dp2px(MediaActivity.this, 59);
          params.height = SizeUtils.dp2px(MediaActivity.this, 59);
          recordingBtn.setLayoutParams(params);
        }
      });

    }
    // Every touch on the preview goes to the detector, whose ZoomGestureListener handles double
    // taps; returning true keeps the later events of the gesture coming.
    mDetector = new GestureDetector(this, new ZoomGestureListener(this));

    mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        mDetector.onTouchEvent(event);//可以获取多种手势状态
        return true;
      }

    });

    mSurfaceHolder = mSurfaceView.getHolder();
    mSurfaceHolder.setFixedSize(videoWidth, videoHeight);//设置预览高度宽度
    mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//设置surfaceview不维护自己的缓冲区，而是等待屏幕的渲染引擎将内容推送到用户面前
    mSurfaceHolder.addCallback(this);
    // Created here and again in startPreView whenever a stop method has released it.
    mMediaRecorder = new MediaRecorder();
  }

  /**
   * Pauses without releasing the player; the END branch of the record button releases it through
   * stopPlayer instead.
   */
  private void pausePlayer() {
    if (player != null && player.isPlaying()) {
      player.pause();
      isPlay = false;
    }
  }

  /**
   * 刷新TextView时间(录制耗时时间和播放时间)
   */
  final void refreshTimeUI() {
    // Callable from the Timer thread because it only posts a message; RefreshTimeHandler updates
    // the text on its own thread.
    mRefreshTimeHandler.sendMessage(mRefreshTimeHandler.obtainMessage(REFRESH_TIME_UI_CODE));
  }

  final void resetTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  final void restPlayTimer() {
    if (playTimer != null) {
      playTimer.cancel();
      playTimer = null;
    }
  }

  /**
   * Releases any earlier player, then builds a new one with MediaPlayer.create, which yields null
   * when the file can't be opened, making this return false. It draws on mSurfaceHolder, then
   * stops and prepares, seeks to position if one was saved and starts; an IOException from prepare
   * also returns false.
   */
  final boolean startPlayer(String filePath) {

    File file = new File(filePath);

    if (player != null) {
      player.stop();
      player.reset();
      player.release();
      player = null;
    }
    player = MediaPlayer.create(MediaActivity.this, Uri.fromFile(file));
    if (player == null) {
      return false;
    }
    player.setOnCompletionListener(this);
    player.setOnErrorListener(this);
    player.setOnInfoListener(this);
    player.setOnPreparedListener(this);
    player.setOnSeekCompleteListener(this);
    if (mSurfaceHolder != null) {
      player.setDisplay(mSurfaceHolder);
    }
    player.stop();
    try {
      player.prepare();
      if (!player.isPlaying()) {
        if (position != -1) {
          player.seekTo(position);
        }
        player.start();
        isPlay = true;
      }
    } catch (IOException e) {
      LogUtils.printException(e);
      return false;
    }

    return true;
  }

  /* 打开摄像头并开始预览 */
  final void startPreView(SurfaceHolder surfaceHolder) {
    // Opens the rear camera only if none is held; when opening fails, a permission toast is shown
    // and the activity finishes. The preview is rotated 90 degrees for portrait, sized by
    // getBestPreviewSize and set to continuous-video focus when supported.
    if (mCamera == null) {
      try {
        mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
      } catch (Exception e) {
        Toast.makeText(MediaActivity.this, getString(R.string.dialog_permissions_always_deny_content), Toast.LENGTH_SHORT).show();
        finish();
        return;
      }
    }
    if (mMediaRecorder == null) {
      mMediaRecorder = new MediaRecorder();
    }
    if (mCamera != null) {
      mCamera.setDisplayOrientation(90);
      try {
        mCamera.setPreviewDisplay(surfaceHolder);
        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size size = getBestPreviewSize(videoViewHeight, videoViewWidth, parameters);
        parameters.setPreviewSize(size.width, size.height);
        mCamera.setParameters(parameters);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
          parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        mCamera.setParameters(parameters);
        mCamera.startPreview();
      } catch (IOException e) {
        LogUtils.printException(e);
      }
    }
  }

  /* 初始化MediaRecorder */
  final void startRecord() {

    // Returns without recording when the recorder was released and not recreated, or when external
    // storage isn't mounted; callers see this as isRecording staying false.
    if (mMediaRecorder == null) {
      return;
    }
    String sdState = Environment.getExternalStorageState();
    if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
      return;
    }
    try {
      // The camera must be unlocked before MediaRecorder.setCamera can use it; sources, format and
      // encoders are set before setOutputFile and prepare, in the order MediaRecorder requires.
      mCamera.unlock();
      mMediaRecorder.setCamera(mCamera);
      mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
      mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
      mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
      // 10 × 1024 × 1024 = 10,485,760 bits per second; the 90-degree orientation hint matches the
      // rotated preview.
      mMediaRecorder.setVideoEncodingBitRate(10 * 1024 * 1024);
      mMediaRecorder.setOrientationHint(90);
      // A new .mp4 path each time; any file already there is removed and recreated empty.
      filePath = MediaFileManager.getInstance().createFilePath(".mp4");
      FileUtils.deleteFile(filePath);
      FileUtils.createFile(filePath);
      mMediaRecorder.setOutputFile(filePath);

      mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
      mMediaRecorder.prepare();
      mMediaRecorder.start();
      isRecording = true;
    } catch (Exception e) {
      LogUtils.printException(e);
      // On any failure the recorder is reset for reuse and the partial file removed, while
      // isRecording stays false.
      mMediaRecorder.reset();
      FileUtils.deleteFile(filePath);
    }
  }

  /**
   * Only a playing player is released; a completed one is kept until startPlayer or
   * surfaceDestroyed releases it.
   */
  final void stopPlayer() {
    if (player != null && player.isPlaying()) {
      player.stop();
      player.reset();
      player.release();
      player = null;
      isPlay = false;
    }
  }

  /**
   * Called from both the UI thread and the recording Timer thread; synchronized on this activity
   * together with stopRecordSave.
   */
  final synchronized void stopPreView() {
    if (mCamera != null) {
      mCamera.stopPreview();
      mCamera.release();
      mCamera = null;
    }
  }

  /**
   * 停止录制,保存录制
   */
  final synchronized void stopRecordSave() {
    // Whatever stop throws, the recorder is then reset, released and nulled, so startPreView must
    // recreate it before another recording.
    if (isRecording) {
      mMediaRecorder.setOnErrorListener(null);
      mMediaRecorder.setPreviewDisplay(null);
      try {
        mMediaRecorder.stop();
      } catch (IllegalStateException e) {
        Log.e(TAG, "stop异常IllegalStateException", e);
      } catch (RuntimeException e) {
        Log.e(TAG, "stop异常RuntimeException", e);
      } catch (Exception e) {
        Log.e(TAG, "stop异常Exception", e);
      } finally {
        mMediaRecorder.reset();
        mMediaRecorder.release();
        mMediaRecorder = null;
        isRecording = false;
      }
    }
  }

  /**
   * 停止录制,不保存录制
   */
  final void stopRecordUnSave() {
    // Works like stopRecordSave, but the output file is deleted, so the clip is lost; used for
    // too-short clips and when the surface goes away.
    if (isRecording) {
      if (mMediaRecorder != null) {
        mMediaRecorder.setOnErrorListener(null);
        mMediaRecorder.setPreviewDisplay(null);
        try {
          mMediaRecorder.stop();
        } catch (Exception e) {
          LogUtils.printException(e);
        } finally {
          mMediaRecorder.reset();
          mMediaRecorder.release();
          mMediaRecorder = null;
        }
      }
      isRecording = false;
      if (!TextUtils.isEmpty(filePath)) {
        File videoFile = new File(filePath);
        if (videoFile.exists()) {
          videoFile.delete();
        }
      }
    }

  }

  public Bitmap getVideoThumbnail(String filePath) {
    return ImageUtils.createVideoThumbnail(filePath);
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    // Playback reached the end, or onError gave up: the next play starts from 0 and the button
    // shows the play icon.
    position = -1;
    isPlay = false;
    if (playTimer != null) {
      playTime = 0;
      playTimer.cancel();
      playTimer = null;
    }
    playIv.setVisibility(View.VISIBLE);
    playIv.setBackgroundResource(R.drawable.liv_playback);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.liv_activity_media);
    initView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mMediaRecorder != null) {
      mMediaRecorder.release();
      mMediaRecorder = null;
    }
    MediaStateManager.getInstance().setMediaPageShowing(false);
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    // Releases the failed player and reopens the file. If reopening fails, playback is marked finished.
    try {
      if (mp != null) {
        mp.reset();
        mp.release();
        // player is cleared only when it is this same instance, so startPlayer won't stop or
        // release an already released player.
        if (mp == player) {
          player = null;
        }
      }
      if (startPlayer(filePath)) {
        return true;
      }
    } catch (Exception e) {
      LogUtils.printException(e);
    }
    onCompletion(mp);
    return true;
  }

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra) {

    return false;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {

    // If startPlayer already started playback, isPlaying is true and nothing happens; otherwise it
    // seeks to any saved position and starts.
    if (!player.isPlaying()) {
      if (position != -1) {
        player.seekTo(position);
      }
      player.start();
      isPlay = true;
    }

  }

  @Override
  protected void onResume() {
    super.onResume();
    // The MediaStateManager flag is true while this page is resumed and cleared in onDestroy.
    MediaStateManager.getInstance().setMediaPageShowing(true);
  }

  @Override
  public void onSeekComplete(MediaPlayer mp) {

  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

  }

  /**
   * Clamps zoom to the camera's maximum and does nothing when no camera is open, zoom is
   * unsupported or the maximum is 0; asking for 20 with a maximum of 10 sets 10.
   */
  public void setZoom(int zoom) {
    if (mCamera != null) {
      Camera.Parameters params = mCamera.getParameters();
      if (params.isZoomSupported()) {
        int maxZoom = params.getMaxZoom();
        if (maxZoom == 0) {
          return;
        }
        if (zoom > maxZoom) {
          zoom = maxZoom;
        }
        params.setZoom(zoom);
        mCamera.setParameters(params);
      }
    }
  }

  public void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    // Keeps the newest holder for preview, recording and playback.
    mSurfaceHolder = surfaceHolder;
  }

  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder) {
    // Each new surface, including the one made on returning to the page, starts over in READY with
    // the preview open.
    position = -1;
    timeTv.setText(getString(R.string.record_time_00_00));
    playIv.setBackgroundResource(R.drawable.liv_playback);
    playIv.setVisibility(View.GONE);
    recordingBtn.show(MediaProgressbar.RECORDING);
    type = READY;
    cancel.setVisibility(View.GONE);
    success.setVisibility(View.GONE);
    mSurfaceHolder = surfaceHolder;
    startPreView(mSurfaceHolder);
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    // Releases the camera, discards any recording in progress, releases the player and cancels
    // both timers, so that surfaceCreated can start clean.
    taskTime = 0;
    if (mCamera != null) {
      mCamera.stopPreview();
      mCamera.release();
      mCamera = null;
    }
    stopRecordUnSave();
    if (player != null) {
      if (player.isPlaying()) {
        player.stop();
      }
      player.release();
      player = null;
    }
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    if (playTimer != null) {
      playTimer.cancel();
      playTimer = null;
    }

    isPlay = false;
  }
}
