package com.torridex.qrbarcodescanner;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.torridex.qrbarcodescanner.history.HistoryDatabase;

import java.io.IOException;

/**
 * Shows the back camera's preview and decodes its frames until one holds a code, then shows the
 * code and records it in the history.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {
    private final MultiFormatReader mReader = new MultiFormatReader();
    private Camera mCamera = null;
    private SurfaceHolder mSurfaceHolder = null;
    private boolean mHasSurface = false;
    private TextView mResultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mResultView = findViewById(R.id.result_view);
        mSurfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        mSurfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCamera = Camera.open();
        mCamera.setPreviewCallback(this);
        if (mHasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        super.onPause();
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            MLog.d("preview failed: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
                size.height, 0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            camera.setPreviewCallback(null);
            mResultView.setText(result.getText() + "\n" + result.getBarcodeFormat());
            new HistoryDatabase(this).addItem(result.getText(), result.getBarcodeFormat().toString());
        } catch (ReaderException e) {
            // No code in this frame: keep taking frames.
        } finally {
            mReader.reset();
        }
    }
}
