package com.bravorio.markotravel;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start command: runs the app as Android would, waits for the main screen, saves it to
 * target/screen.png and prints the titles shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = Screens.launch();
        Screens.idleUntilMainScreen(activity);
        File file = new File(System.getProperty("user.dir"), "target/screen.png");
        Screens.savePng(Screens.draw(activity), file);
        System.out.println("Screen saved to " + file);
        System.out.println("Titles shown: " + Screens.texts(activity.getWindow().getDecorView()));
    }
}
