/*
 * Launches the app under Robolectric as the device would, then walks the launcher activity's view
 * tree and, when one is showing, the newest dialog's tree, printing each visible TextView's text
 * depth-first in child order.
 */
package com.torridex.qrbarcodescanner;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start in its host, Robolectric: it does what Android does at launch (the startup
 * provider first, then the manifest's launcher activity) and prints the texts that the screen
 * shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The provider must be set up before the activity is built, because it runs the startup
        // initializers.
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.torridex.qrbarcodescanner.androidx-startup");
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line then
        // throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() drives create, start, resume and visible, so the layout and any dialog shown in
        // those callbacks exist.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("== " + launcher.getSimpleName());
        print(activity.getWindow().getDecorView());
        // Only the most recently created dialog is checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog over it");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A view that is not visible is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
