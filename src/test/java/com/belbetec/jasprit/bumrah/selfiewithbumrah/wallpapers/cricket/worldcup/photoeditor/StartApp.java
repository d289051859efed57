/*
 * Gives the tests their entry point. launch resolves the package's launcher intent and builds that
 * activity, which asks for a photo. It then answers the pick with an OK result carrying a file
 * Uri, builds the editor from the intent the start activity sent and idles the main looper. Each
 * step reads the intent that the step before it started, so the start activity is never named
 * here. start, run by hand, draws the resulting screen to a PNG.
 */
package com.belbetec.jasprit.bumrah.selfiewithbumrah.wallpapers.cricket.worldcup.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric on a photo of the user's and writes the editor's screen to
 * target/screen.png: mvn -q test -Dtest=StartApp -Dphoto=PATH
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Launches the app as Android does, answers its photo pick with the file and opens the editor it asks for. */
    static Men_Suit_Activity launch(File photo) throws ClassNotFoundException {
        // The launcher intent comes from the manifest's launcher entry; if there is none it is
        // null, and open throws.
        ShadowActivity start = shadowOf(open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())));
        // The first started intent is the pick; the answer carries only data, and the request code
        // is matched from the pick intent.
        start.receiveResult(start.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // If the start activity did not take the photo, no editor intent follows and open throws
        // on null.
        Men_Suit_Activity editor = (Men_Suit_Activity) open(start.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the component is not an Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        // Without -Dphoto the property is null and new File throws NullPointerException.
        View screen = launch(new File(System.getProperty("photo"))).getWindow().getDecorView();
        // The decor view has a size because setup laid it out; a zero size would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory, which is the project root under Maven.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("The editor's screen is in " + out.getAbsolutePath());
    }
}
