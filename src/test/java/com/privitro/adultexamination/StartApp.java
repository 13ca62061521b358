/*
 * Launches the app from its launcher and renders its window into a 720 by 1440 bitmap saved as
 * target/screenshot.png. It then prints the texts on screen and the file's path.
 */
package com.privitro.adultexamination;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the stub server, launches the app from its launcher, prints
 * what the first screen shows and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stub server at " + AppTestSupport.server().baseUrl());
        Activity activity = AppTestSupport.launch().get();
        AppTestSupport.settle();
        View root = activity.getWindow().getDecorView();
        // 720 by 1440 px matches the configured w360dp-h720dp at xhdpi, where one dp is two
        // pixels: 360 × 2 = 720 and 720 × 2 = 1440.
        int w = 720, h = 1440;
        // The decor view is measured and laid out at exact sizes so draw gets a tree of that size.
        // NATIVE graphics mode makes the draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory, and mkdirs creates target if it is
        // missing.
        File out = new File("target/screenshot.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + " shows:\n" + AppTestSupport.texts(root));
        System.out.println("screenshot " + out.getAbsolutePath());
    }
}
