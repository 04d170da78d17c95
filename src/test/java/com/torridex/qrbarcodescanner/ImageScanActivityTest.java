package com.torridex.qrbarcodescanner;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torridex.qrbarcodescanner.history.HistoryDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageScanActivityTest {
    @Rule public TemporaryFolder mFolder = new TemporaryFolder();
    private ImageScanActivity mActivity;
    private ScanView mScanView;

    /** Opens a 200x200 picture of a QR code, as the picker's result does, and draws the screen. */
    @Before
    public void openPicture() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("picked image text", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = mFolder.newFile("qr.png");
        ImageIO.write(image, "png", file);

        mActivity = Robolectric.buildActivity(ImageScanActivity.class,
                new Intent().setData(Uri.fromFile(file))).setup().get();
        mScanView = mActivity.findViewById(R.id.scan_view);
        // The host lays the view out but never draws it; ScanView fits the picture on its first draw.
        mScanView.draw(new Canvas(Bitmap.createBitmap(320, 336, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void scanDecodesTheFramedCodeAndRecordsIt() {
        mActivity.findViewById(R.id.btn_scan).performClick();

        assertEquals("picked image text", resultText());
        assertEquals(Arrays.asList("picked image text"), new HistoryDatabase(mActivity).getTexts());
    }

    /**
     * In a 320x336 view the picture fills (30,38)-(290,298); at density 1 the clip's minimum side
     * is 65 px and a corner is caught within 32 px.
     */
    @Test
    public void draggedCornerKeepsMinimumSizeAndStaysInsideThePicture() {
        drag(30, 38, 250, 60);
        assertEquals(0.75f, mScanView.getClipRect().left, 0.001f);
        assertEquals(65, mScanView.getClipBitmap().getWidth());
        mActivity.findViewById(R.id.btn_scan).performClick();
        assertEquals(mActivity.getString(R.string.no_code_found), resultText());

        drag(225, 60, 0, 0);
        assertEquals(new RectF(0, 0, 1, 1), mScanView.getClipRect());
    }

    @Test
    public void secondPictureIsFittedAnew() {
        mScanView.setBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), mActivity);
        mScanView.draw(new Canvas(Bitmap.createBitmap(320, 336, Bitmap.Config.ARGB_8888)));
        assertEquals(260, mScanView.getBitmap().getWidth());
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        mScanView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        mScanView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        mScanView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private String resultText() {
        return ((TextView) mActivity.findViewById(R.id.result_view)).getText().toString();
    }
}
