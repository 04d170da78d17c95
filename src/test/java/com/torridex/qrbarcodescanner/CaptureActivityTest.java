package com.torridex.qrbarcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torridex.qrbarcodescanner.history.HistoryDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void previewFramesAreDecodedUntilOneHoldsACode() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(activity, "mCamera"));
        assertTrue(camera.isPreviewing());
        TextView result = activity.findViewById(R.id.result_view);

        // A 640x480 NV21 frame: luminance plane, then neutral chroma.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, 640 * 480, (byte) 255);
        camera.invokePreviewCallback(frame.clone());
        assertEquals(activity.getString(R.string.scan_hint), result.getText().toString());
        assertEquals(Collections.emptyList(), new HistoryDatabase(activity).getTexts());

        BitMatrix matrix = new QRCodeWriter().encode("camera text", BarcodeFormat.QR_CODE, 640, 480);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                frame[y * 640 + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        camera.invokePreviewCallback(frame);
        assertEquals("camera text\nQR_CODE", result.getText().toString());
        assertEquals(Arrays.asList("camera text"), new HistoryDatabase(activity).getTexts());
    }
}
