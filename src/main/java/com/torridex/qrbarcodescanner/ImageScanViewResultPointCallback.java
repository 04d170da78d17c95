/*
 * Passes every possible result point that the ZXing decoder reports straight to the ScanView
 * supplied at construction, through addPossibleResultPoint.
 */
package com.torridex.qrbarcodescanner;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

final class ImageScanViewResultPointCallback implements ResultPointCallback {
    private final ScanView mScanView;

    ImageScanViewResultPointCallback(ScanView scanView) {
        this.mScanView = scanView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        mScanView.addPossibleResultPoint(point);
    }
}
