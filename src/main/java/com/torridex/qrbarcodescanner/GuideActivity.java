/*
 * Home screen with four entries: camera scan, scanning a picked image, scan history and settings.
 * onCreate binds the entry views and then asks for camera permission. The click listeners are
 * attached only once the permission is granted, so until then the entries do nothing. A denial
 * shows a dialog that either opens this app's system settings or closes the screen, and both
 * choices finish the activity. Separately, a consent check decides whether the banner ad may load,
 * and an image picked from the chooser is handed to ImageScanActivity through onActivityResult.
 */
package com.torridex.qrbarcodescanner;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.torridex.qrbarcodescanner.history.HistoryActivity;

public class GuideActivity extends Activity {

    /**
     * Request codes pair each request with its callback: this one with onRequestPermissionsResult,
     * the next one with onActivityResult.
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 9763;
    private static final int ACTION_GALLERY_SELECT_PHOTO = 12346;
    public static final String OPEN_HISTORY="OPEN_HISTORY";
    public static final int HISTORY_REQUEST_CODE = 47820;
    private static final int HISTORY_REQUEST_CODE_IN_GUIDE = 12342;
    /**
     * Held so that an earlier dialog can be dismissed before a new one is shown, and again on
     * destroy.
     */
    private AlertDialog mPermissionDialog;
    private RelativeLayout mOpenCamera;
    private RelativeLayout mScanImage;
    private RelativeLayout mOpenHistory;
    private RelativeLayout mOpenSetting;
    private ImageView mWaitImage;
    private AdView mAdmobView;

    private Animation mRoundingAnimation;

    private ConsentInformation mConsentInformation;

    public GuideActivity() {
        mPermissionDialog = null;
        mOpenCamera = null;
        mScanImage = null;
        mOpenHistory = null;
        mOpenSetting = null;
        mWaitImage = null;
        mRoundingAnimation = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        // Views must be looked up before checkAndRequestPermissions, because when the permission
        // is already granted that call attaches listeners to them right away.
        mOpenCamera = findViewById(R.id.open_camera_layout);
        mScanImage = findViewById(R.id.open_album_layout);
        mOpenHistory = findViewById(R.id.history_layout);
        mOpenSetting = findViewById(R.id.setting_layout);
        mWaitImage = findViewById(R.id.loading_img);

        mRoundingAnimation = AnimationUtils.loadAnimation(this, R.anim.common_anim_rounding);

        // Check and request permissions
        checkAndRequestPermissions();

        // Runs whatever the permission outcome is, so ad loading does not depend on the camera.
        checkGdprStatus();
    }

    public void checkAndRequestPermissions(){
        // If the permission is already granted, setup runs immediately; otherwise the system
        // prompt answers later through onRequestPermissionsResult with
        // PERMISSION_CAMERA_REQUEST_CODE.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CAMERA_REQUEST_CODE);
        } else {
            permissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, is treated like a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted();
            } else {
                // Permission Denied
                showPermissionSettingDialog();
            }
        }
    }

    private void permissionGranted(){
        initMe();
    }

    private void initMe(){

        // Each listener starts its target by explicit class name within this app.
        mOpenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClassName(GuideActivity.this, CaptureActivity.class.getName());
                startActivity(intent);
            }
        });

        mScanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any Throwable from building or launching the chooser is caught and dropped, so
                // the tap then has no visible effect.
                try{
                    // The picked image comes back in onActivityResult under
                    // ACTION_GALLERY_SELECT_PHOTO.
                    Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    innerIntent.setType("image/*");
                    Intent wrapperIntent = Intent.createChooser(innerIntent
                            , GuideActivity.this.getResources().getString(
                                    R.string.app_name));
                    GuideActivity.this.startActivityForResult(wrapperIntent,
                            ACTION_GALLERY_SELECT_PHOTO);
                } catch (Throwable e) {
                }
            }
        });

        mOpenHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_DOCUMENT opens history as its own document task in the recents
                // list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.setClassName(GuideActivity.this, HistoryActivity.class.getName());
                startActivity(intent);
            }
        });

        mOpenSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClassName(GuideActivity.this, SettingsActivity.class.getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the spinning loading image and the banner, then requests an ad. It can run twice in
     * one launch, through both paths in checkGdprStatus, and each run issues a new request. Any
     * exception, such as the ad view not being found, is swallowed.
     */
    private void loadAdmob()
    {
        try {
            if(mWaitImage != null) {
                mWaitImage.setVisibility(View.VISIBLE);
                mWaitImage.clearAnimation();
                mWaitImage.startAnimation(mRoundingAnimation);
            }

            mAdmobView = findViewById(R.id.admob_new_adView);
            mAdmobView.setVisibility(View.VISIBLE);
            AdRequest.Builder builder = new AdRequest.Builder();
            mAdmobView.loadAd(builder.build());

        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its activity, which Android reports as a
        // leaked window.
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
            mPermissionDialog = null;
        }
        super.onDestroy();
    }

    private void showPermissionSettingDialog() {
        // Only one permission dialog exists at a time.
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
            mPermissionDialog = null;
        }

        mPermissionDialog = new AlertDialog.Builder(this).create();
        mPermissionDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown first; its window is then dimmed, centered and given the custom
        // layout.
        mPermissionDialog.show();
        Window window = mPermissionDialog.getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        layoutParams.gravity = Gravity.CENTER;
        // With FLAG_DIM_BEHIND set, the activity behind is dimmed by this 0.45 amount.
        layoutParams.dimAmount = 0.45f;
        window.setAttributes(layoutParams);

        window.setContentView(R.layout.common_permissions_dialog);
        // The window background is transparent, so only the custom layout's own drawing is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView bodyText = window.findViewById(R.id.text_body);
        bodyText.setText(R.string.common_permissions_go_setting);

        Button btnOk = window.findViewById(R.id.btn_permission_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPermissionDialog.dismiss();
                mPermissionDialog = null;
                // Go to "Permission Setting"
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package: URI points the settings screen at this app.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                // Because the activity finishes here, the permission is checked again only when
                // this screen is opened anew.
                finish();
            }
        });

        Button btnCancel = window.findViewById(R.id.btn_permission_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPermissionDialog.dismiss();
                mPermissionDialog = null;
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, and only the gallery request code is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_GALLERY_SELECT_PHOTO:
                    MLog.d("---ACTION_GALLERY_SELECT_PHOTO");
                    // Without a returned URI nothing is started.
                    if ((data != null) && (data.getData() != null)) {
                        Intent intent = new Intent(GuideActivity.this, ImageScanActivity.class);
                        intent.setData(data.getData());
                        startActivity(intent);
                        MLog.d(data.getData().toString());
                        break;
                    }
                    break;
            }
        }
    }

    private void checkGdprStatus() {
        // Requests are not tagged as coming from a user under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        mConsentInformation = UserMessagingPlatform.getConsentInformation(this);

        // The update is asynchronous. On success the consent form is shown if required, and when
        // the form closes or fails to load, ads load only if canRequestAds allows it. Update
        // errors are ignored.
        mConsentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                if (mConsentInformation.canRequestAds()) {
                                    loadAdmob();
                                }
                            }
                    );
                },
                requestConsentError -> {
                }
        );

        // Consent obtained in a previous session can be used to request ads right away.
        if (mConsentInformation.canRequestAds()) {
            // This path and the form callback can both call loadAdmob in the same launch.
            loadAdmob();
        }
    }
}
