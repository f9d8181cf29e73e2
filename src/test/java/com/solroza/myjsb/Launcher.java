/*
 * Runs the app once through MainActivity on a chosen tab, optionally as a stored user, and waits
 * for the stub's replies. It then walks the window's view tree, printing the non-empty texts of
 * visible views, and renders the same tree into a PNG.
 */
package com.solroza.myjsb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solroza.myjsb.db.DBSharedPreferences;
import com.solroza.myjsb.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app with Robolectric as its host, against the stub API server:
 * mvn -q test -Dtest=Launcher -Dpages=N [-Duid=ID]. It shows tab N (0 shop, 1 task centre, 2 mine),
 * prints the texts on the screen and writes target/screen-N.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {

    @Test
    public void start() throws Exception {
        int pages = Integer.getInteger("pages", 0);
        String uid = System.getProperty("uid");
        // The uid goes into the preferences before the launch, so it is in place when the activity
        // starts.
        if (uid != null) {
            DBSharedPreferences.getPreferences().saveResultString("uid", uid);
        }
        MainActivity activity = launch(pages);
        // Three seconds lets the stub server's replies reach the screen before the screen is read.
        settle(3000);
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // The bitmap takes the decor view's laid-out size; the NATIVE graphics mode is what makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target", "screen-" + pages + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree, so hidden texts
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The loop condition lets only ViewGroups recurse; for a plain view the loop runs zero
        // times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
