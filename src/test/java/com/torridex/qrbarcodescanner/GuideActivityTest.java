package com.torridex.qrbarcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.torridex.qrbarcodescanner.history.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void startScreenShowsRowsAsksForCameraAndLoadsBannerAfterConsent() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.open_camera_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_layout).getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        View loading = activity.findViewById(R.id.loading_img);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(loading.getAnimation().hasStarted());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.admob_new_adView).getVisibility());
    }

    @Test
    public void refusedPermissionDialogOpensAppSettingsOrCloses() {
        GuideActivity activity = refuse();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.common_permissions_go_setting),
                ((TextView) dialog.findViewById(R.id.text_body)).getText().toString());
        dialog.findViewById(R.id.btn_permission_ok).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), settings.getData());
        assertTrue(activity.isFinishing());

        activity = refuse();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_permission_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    private GuideActivity refuse() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        return activity;
    }

    @Test
    public void grantedRowsOpenTheirScreensAndPickedImageOpensImageScan() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.open_camera_layout).performClick();
        assertEquals(CaptureActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.history_layout).performClick();
        assertEquals(HistoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.setting_layout).performClick();
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.open_album_layout).performClick();
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Intent scan = shadow.getNextStartedActivity();
        assertEquals(ImageScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(picked, scan.getData());
    }
}
