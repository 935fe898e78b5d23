/*
 * Launches the app, prints the Application and Activity classes, and prints the web view's URL and
 * splash state before and after a WIFI network appears. Then it draws the window into a PNG. It
 * prints rather than asserts, so it fails only if launching, drawing or writing the file throws.
 */
package com.syvirex.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;


import com.syvirex.games.naticode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a device would (the README's start command): the Application from the
 * manifest, the launcher activity through its launch intent, then the network comes up. Prints
 * what the screen shows and writes a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // launch(null) uses the plain launch intent with no data URI.
        Activity activity = Device.launch(null).get();
        WebView webView = activity.findViewById(R.id.web_view);
        View splash = activity.findViewById(R.id.rl_view);
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Before network: loaded URL = " + shadowOf(webView).getLastLoadedUrl()
                + ", splash shown = " + (splash.getVisibility() == View.VISIBLE));

        // Device.network broadcasts the change and idles the main looper, so the next print
        // already shows its effects.
        Device.network("WIFI");
        System.out.println("Network up: loaded URL = " + shadowOf(webView).getLastLoadedUrl()
                + ", splash shown = " + (splash.getVisibility() == View.VISIBLE));

        View decor = activity.getWindow().getDecorView();
        // Native graphics mode lets the decor view draw real pixels into this ARGB_8888 bitmap,
        // sized to the decor view's laid-out width and height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File screenshot = new File("target/screen.png");
        // PNG is lossless, so the quality 100 is ignored. The relative path resolves against the
        // working directory, and the target directory must exist or the stream throws.
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screenshot.getPath());
    }
}
