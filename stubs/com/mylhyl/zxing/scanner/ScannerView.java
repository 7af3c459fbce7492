// Stand-in for zxingscanner (com.mylhyl.zxing.scanner), a camera barcode scanner on ZXing core; written from the app's calls, not the library source.
package com.mylhyl.zxing.scanner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for zxingscanner's ScannerView: a camera preview with a drawn scan frame (mask,
 * border, corners, moving laser line, tip text) that decodes preview frames with ZXing's
 * MultiFormatReader on a background thread. The first barcode found is beeped (the options'
 * raw sound), parsed with ResultParser and reported once to the listener; scanning resumes on
 * the next onResume. The camera is opened only between onResume and onPause, and only when the
 * device has one and camera permission is granted; otherwise the view shows the frame alone.
 */
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final SurfaceView surfaceView;
    private final FrameOverlay overlay;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();

    private ScannerOptions options = new ScannerOptions.Builder().build();
    private OnScannerCompletionListener listener;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean resumed;
    private boolean surfaceReady;
    private boolean done;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlay = new FrameOverlay(context);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
        applyHints();
    }

    public void setScannerOptions(ScannerOptions scannerOptions) {
        options = scannerOptions != null ? scannerOptions : new ScannerOptions.Builder().build();
        applyHints();
        overlay.invalidate();
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    /** Starts the camera and scanning; call from the host's onResume. */
    public void onResume() {
        resumed = true;
        done = false;
        if (decodeThread == null) {
            decodeThread = new HandlerThread("ScannerView-decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        if (surfaceReady) {
            openCamera();
        }
    }

    /** Stops scanning and releases the camera; call from the host's onPause. */
    public void onPause() {
        resumed = false;
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (resumed) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        Handler handler = decodeHandler;
        if (done || handler == null || data == null || cam == null) {
            return;
        }
        Camera.Size size;
        try {
            size = cam.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        final boolean portrait = isPortrait();
        handler.post(new Runnable() {
            @Override
            public void run() {
                decodeFrame(data, width, height, portrait);
            }
        });
    }

    private boolean cameraUsable() {
        try {
            return Camera.getNumberOfCameras() > 0
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void openCamera() {
        if (camera != null || !cameraUsable()) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                camera = Camera.open(0);
            }
            camera.setDisplayOrientation(isPortrait() ? 90 : 0);
            Camera.Parameters params = camera.getParameters();
            if (params.getSupportedFocusModes() != null && params.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            overlay.setScanning(true);
            requestFrame();
        } catch (Exception e) {
            closeCamera();
        }
    }

    private void closeCamera() {
        overlay.setScanning(false);
        if (camera != null) {
            try {
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // Preview was not running.
            }
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null && !done && resumed) {
            try {
                camera.setOneShotPreviewCallback(this);
            } catch (RuntimeException ignored) {
                // Camera released meanwhile.
            }
        }
    }

    private void applyHints() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (options.scanFormats != null && !options.scanFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, options.scanFormats);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /** Decodes the luminance plane of one NV21 preview frame, turned upright in portrait. */
    private void decodeFrame(byte[] data, int width, int height, boolean portrait) {
        byte[] luminance = data;
        int w = width;
        int h = height;
        if (portrait) {
            luminance = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    luminance[x * height + (height - 1 - y)] = data[y * width + x];
                }
            }
            w = height;
            h = width;
        }
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, w, h, 0, 0, w, h, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | RuntimeException ignored) {
            // Nothing found in this frame.
        } finally {
            reader.reset();
        }
        final Result found = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (found != null) {
                    deliver(found);
                } else {
                    requestFrame();
                }
            }
        });
    }

    private void deliver(Result result) {
        if (done || !resumed) {
            return;
        }
        done = true;
        beep();
        if (listener != null) {
            listener.onScannerCompletion(result, ResultParser.parseResult(result), null);
        }
    }

    private void beep() {
        if (options.mediaResId == 0) {
            return;
        }
        try {
            MediaPlayer player = MediaPlayer.create(getContext(), options.mediaResId);
            if (player != null) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
            }
        } catch (RuntimeException ignored) {
            // No sound.
        }
    }

    /** Draws the dimmed surround, the frame border and corners, the laser line and the tip. */
    private class FrameOverlay extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect frame = new Rect();
        private boolean scanning;
        private int laserOffset;

        FrameOverlay(Context context) {
            super(context);
        }

        void setScanning(boolean scanning) {
            this.scanning = scanning;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            int fw = Math.min(dp(options.frameWidthDp), width);
            int fh = Math.min(dp(options.frameHeightDp), height);
            int left = (width - fw) / 2;
            int top = options.frameTopMarginDp > 0 ? dp(options.frameTopMarginDp) : (height - fh) / 2;
            frame.set(left, top, left + fw, top + fh);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x60000000);
            canvas.drawRect(0, 0, width, frame.top, paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
            canvas.drawRect(0, frame.bottom, width, height, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dpf(options.frameStrokeWidthDp));
            paint.setColor(color(options.frameStrokeColor, Color.WHITE));
            canvas.drawRect(frame, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color(options.frameCornerColor, Color.GREEN));
            int cw = dp(options.frameCornerWidthDp);
            int cl = dp(15);
            canvas.drawRect(frame.left, frame.top, frame.left + cl, frame.top + cw, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + cw, frame.top + cl, paint);
            canvas.drawRect(frame.right - cl, frame.top, frame.right, frame.top + cw, paint);
            canvas.drawRect(frame.right - cw, frame.top, frame.right, frame.top + cl, paint);
            canvas.drawRect(frame.left, frame.bottom - cw, frame.left + cl, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cl, frame.left + cw, frame.bottom, paint);
            canvas.drawRect(frame.right - cl, frame.bottom - cw, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - cw, frame.bottom - cl, frame.right, frame.bottom, paint);

            if (scanning && fh > 0) {
                paint.setColor(color(options.laserLineColor, Color.GREEN));
                int y = frame.top + laserOffset % fh;
                canvas.drawRect(frame.left + cw, y, frame.right - cw, y + dp(2), paint);
                laserOffset += dp(3);
                postInvalidateDelayed(20, frame.left, frame.top, frame.right, frame.bottom);
            }

            if (!TextUtils.isEmpty(options.tipText)) {
                paint.setColor(options.tipTextColor);
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        options.tipTextSizeSp, getResources().getDisplayMetrics()));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(options.tipText, width / 2f, frame.bottom + dp(24), paint);
            }
        }

        private int color(int color, int fallback) {
            return color == 0 ? fallback : color;
        }

        private int dp(float dp) {
            return (int) dpf(dp);
        }

        private float dpf(float dp) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        }
    }
}
