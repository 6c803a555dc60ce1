package com.elsaria.chanmxw;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Starts the app for people: mvn -B test -Dtest=StartApp. Starts the backend stand-in, points the settings at it,
 * launches the launcher activity through its intent, agrees to the privacy policy, prints the texts on the screen
 * and saves target/screen.png. Surefire's default includes do not match this class, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The backend's base URL is printed first, so the output shows what the settings point at.
        System.out.println("backend stand-in: " + AppRun.backend().baseUrl());
        Activity activity = AppRun.start();
        View decor = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getComponentName().flattenToShortString() + " ===");
        for (String text : AppRun.texts(decor)) System.out.println(text);
        // At xhdpi one dp is two pixels, so a full-screen decor view gives a 720 by 1280 bitmap.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File png = new File("target/screen.png");
        // This creates target under the working directory. Its result is not checked; a failure
        // surfaces when the stream opens.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
