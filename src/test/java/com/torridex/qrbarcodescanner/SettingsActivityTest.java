package com.torridex.qrbarcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torridex.commonlib.dialog.MhmCustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void rowsShareRateMailAndShowAbout() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        String store = "market://details?id=com.torridex.qrbarcodescanner";

        activity.findViewById(R.id.settings_item_share).performClick();
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));

        activity.findViewById(R.id.settings_item_rate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_negative).performClick();
        assertEquals(Uri.parse(store), shadow.getNextStartedActivity().getData());

        activity.findViewById(R.id.settings_item_feedback).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_negative).performClick();
        assertEquals("mailto:contact@apps.example", shadow.getNextStartedActivity().getDataString());

        activity.findViewById(R.id.settings_item_about).performClick();
        String about = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
        assertTrue(about.contains(activity.getString(R.string.app_name)));
        assertTrue(about.contains("2.6.06"));
        assertTrue(about.contains("contact@apps.example"));

        activity.findViewById(R.id.btn_settings_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogButtonCallsItsListenerThenCloses() {
        final List<Integer> clicked = new ArrayList<Integer>();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Dialog dialog = new MhmCustomDialog.Builder(activity).setMessage("message").setEmphasizeType(2)
                .setPositiveButton(R.string.common_lang_cancel, null)
                .setNegativeButton(R.string.common_lang_ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface d, int which) {
                        clicked.add(which);
                    }
                })
                .create();
        dialog.show();
        Button positive = dialog.findViewById(R.id.dialog_btn_positive);
        Button negative = dialog.findViewById(R.id.dialog_btn_negative);
        assertEquals(Typeface.BOLD, negative.getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, positive.getTypeface().getStyle());

        negative.performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicked.get(0));
        assertFalse(dialog.isShowing());

        dialog.show();
        positive.performClick();
        assertEquals(1, clicked.size());
        assertFalse(dialog.isShowing());

        Dialog about = new MhmCustomDialog.Builder(activity).setMessage("about")
                .setPositiveButton(R.string.common_lang_ok, null).create();
        assertEquals(View.GONE, about.findViewById(R.id.dialog_btn_negative).getVisibility());
    }
}
