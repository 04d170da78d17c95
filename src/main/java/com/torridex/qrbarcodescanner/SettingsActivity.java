/*
 * Settings screen where each row starts one action. The back button closes the activity; share
 * sends a text with the app name and a store link through a chooser; rate, feedback and about open
 * dialogs. The three dialogs are built by onCreateDialog from the ids passed to showDialog, and
 * the framework creates each once and then reuses it. Each dialog uses MhmCustomDialog.Builder and
 * has a cancel or OK button with no listener.
 */
package com.torridex.qrbarcodescanner;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torridex.commonlib.dialog.MhmCustomDialog;

public class SettingsActivity extends Activity {

    /**
     * Dialog ids for showDialog; onCreateDialog switches on them and returns null for any other
     * id.
     */
    private static final int DIALOG_RATE = 1;
    private static final int DIALOG_FEEDBACK = 2;
    private static final int DIALOG_ABOUT = 3;

    private Button mBackButton = null;
    private View mShareView = null;
    private View mRateView = null;
    private View mFeedbackView = null;
    private View mAboutView = null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        initialMe();
    }

    /**
     * The view fields are cleared before the superclass teardown so the activity keeps no
     * references to them afterwards.
     */
    @Override protected void onDestroy() {
        mAboutView = null;
        mFeedbackView = null;
        mRateView = null;
        mShareView = null;
        mBackButton = null;
        super.onDestroy();
    }

    /**
     * Looks up each row in activity_settings and attaches its click handler. It must run after
     * setContentView, because before that findViewById returns null and setOnClickListener would
     * throw.
     */
    private void initialMe() {
        mBackButton = findViewById(R.id.btn_settings_back);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SettingsActivity.this.finish();
            }
        });
        mShareView = findViewById(R.id.settings_item_share);
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String string = getResources().getString(R.string.app_name);
                // The link is built from this app's own package name; it and the app name are the
                // format arguments of the share message.
                String url = "market://details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.common_lang_share_message, string,
                        url));
                // createChooser makes the user pick the receiving app each time instead of using a
                // default.
                startActivity(Intent.createChooser(intent,
                        getResources().getString(R.string.common_lang_share)));
            }
        });

        mRateView = findViewById(R.id.settings_item_rate);
        mRateView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showDialog(DIALOG_RATE);
            }
        });
        mFeedbackView = findViewById(R.id.settings_item_feedback);
        mFeedbackView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showDialog(DIALOG_FEEDBACK);
            }
        });
        mAboutView = findViewById(R.id.settings_item_about);
        mAboutView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showDialog(DIALOG_ABOUT);
            }
        });
    }

    /**
     * The framework calls this once per id; the returned dialog is reused on later showDialog
     * calls with the same id.
     */
    @Override protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case DIALOG_RATE:
            dialog = new MhmCustomDialog.Builder(this).setMessage(R.string.common_lang_rate_5_star_msg).setEmphasizeType(2)
                    .setPositiveButton(R.string.common_lang_cancel, null)
                    .setNegativeButton(R.string.common_lang_rate, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            // startActivity throws ActivityNotFoundException when no app handles
                            // the link; the exception is caught and ignored, so the tap simply
                            // does nothing.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=" + getPackageName())));
                            } catch (Exception ignored) {
                            }
                        }
                    })
                    .create();
            break;
        case DIALOG_FEEDBACK:
            dialog = new MhmCustomDialog.Builder(this).setMessage(R.string.common_lang_feedback_msg).setEmphasizeType(2)
                    .setPositiveButton(R.string.common_lang_cancel, null)
                    .setNegativeButton(R.string.common_lang_send_mail, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            // ACTION_SENDTO with a mailto URI targets mail apps; as with rating, a
                            // missing handler is ignored.
                            try {
                                Uri uri = Uri.parse("mailto:contact@apps.example");
                                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                startActivity(intent);
                            } catch (Exception ignored) {
                            }
                        }
                    })
                    .create();
            break;
        case DIALOG_ABOUT:
            // The about text gets the app name, CommonDefine.VERSION and the contact mail as
            // format arguments, read once when the dialog is first built.
            String strAbout = String.format(getString(R.string.common_lang_about_message),
                    getString(R.string.app_name), CommonDefine.VERSION,
                    "contact@apps.example");
            dialog = new MhmCustomDialog.Builder(this).setMessage(strAbout).setEmphasizeType(0)
                    .setPositiveButton(R.string.common_lang_ok, null)
                    .create();
            break;
        default:
            break;
        }
        return dialog;
    }

}
