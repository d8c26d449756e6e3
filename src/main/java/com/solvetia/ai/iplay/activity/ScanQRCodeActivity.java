/*
 * Logs in by QR code. The surface callbacks open the camera once the preview surface exists and
 * release it when the surface goes away, and every preview frame is passed to decodeFrame. The
 * first frame that yields an account stops the camera, posts the UserEvent and closes the screen.
 * Frames without a readable code are dropped silently.
 */
package com.solvetia.ai.iplay.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.model.UserEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * QR code login: shows the back camera's preview and decodes each frame. A code holding an account
 * as JSON {"name":"..","pwd":".."} is posted as a {@link UserEvent} and the screen closes.
 */
@SuppressWarnings("deprecation")
public class ScanQRCodeActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * Non-null only between a successful open and releaseCamera.
     */
    private Camera camera;
    private Camera.Size previewSize;
    /**
     * A single reader is reused for every frame and reset after each decode.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        SurfaceView surfaceView = findViewById(R.id.scan_surface);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // setPreviewDisplay needs a surface, so the camera is opened only after the surface
        // exists.
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            // The no-argument open returns the first back-facing camera, or null when there is
            // none; a null then fails on the next line and lands in the catch with the no-camera
            // message.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            // Gives the frame dimensions that onPreviewFrame passes to decodeFrame.
            previewSize = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            logger.e("open camera failed: " + e);
            releaseCamera();
            Toast.makeText(this, R.string.scan_no_camera, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void releaseCamera() {
        if (camera == null) {
            return;
        }
        // The callback is cleared first so no frame is delivered while preview stops and the
        // camera is released.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        // Nulling the field makes a later call a no-op, as when surfaceDestroyed follows a
        // successful scan.
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        UserEvent userEvent = decodeFrame(data, previewSize.width, previewSize.height);
        if (userEvent == null) {
            return;
        }
        // Released before posting, so no further frames arrive once an account has been found.
        releaseCamera();
        EventBus.getDefault().post(userEvent);
        finish();
    }

    /** Decodes one NV21 preview frame; the account it holds, or null when it holds none. */
    UserEvent decodeFrame(byte[] data, int width, int height) {
        // An NV21 frame starts with width×height luminance bytes, which is all this source reads;
        // the crop covers the whole unflipped frame. Example: 640×480 reads the first 307200
        // bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // ReaderException covers no code found as well as checksum and format failures.
            Result result = reader.decode(bitmap);
            // Throws JSONException when the text is not a JSON object or lacks "name" or "pwd".
            JSONObject account = new JSONObject(result.getText());
            return new UserEvent(account.getString("name"), account.getString("pwd"));
        } catch (ReaderException | JSONException e) {
            return null;
        } finally {
            // Runs on success and failure alike, so the reader starts fresh for the next frame.
            reader.reset();
        }
    }
}
