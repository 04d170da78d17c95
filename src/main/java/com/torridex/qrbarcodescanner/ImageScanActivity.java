package com.torridex.qrbarcodescanner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.torridex.qrbarcodescanner.history.HistoryDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the picked image with a clip frame and decodes the framed part when Scan is tapped.
 */
public class ImageScanActivity extends Activity {
    private ScanView mScanView;
    private TextView mResultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_scan);
        mScanView = findViewById(R.id.scan_view);
        mResultView = findViewById(R.id.result_view);

        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            mScanView.setBitmap(BitmapFactory.decodeStream(in), this);
        } catch (IOException e) {
            MLog.d("cannot read " + getIntent().getData() + ": " + e);
            finish();
            return;
        }
        mScanView.setEditMode(ScanView.CLIP);

        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
    }

    private void scan() {
        Bitmap bitmap = mScanView.getClipBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
                new ImageScanViewResultPointCallback(mScanView));
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
            mResultView.setText(result.getText());
            new HistoryDatabase(this).addItem(result.getText(), result.getBarcodeFormat().toString());
        } catch (ReaderException e) {
            mResultView.setText(R.string.no_code_found);
        }
    }

    @Override
    protected void onDestroy() {
        mScanView.release();
        super.onDestroy();
    }
}
