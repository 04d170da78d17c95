package com.torridex.qrbarcodescanner;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void appStartShowsAnAppOpenAdOverTheActivityInFront() {
        // The host's part that Robolectric leaves out: the startup provider starts ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.torridex.qrbarcodescanner.androidx-startup");
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertSame(activity, ad.getOwnerActivity());
    }
}
