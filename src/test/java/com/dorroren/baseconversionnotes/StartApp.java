/*
 * Drives the running app through a fixed sequence of typing, button presses and page changes, and
 * after each stage renders the window's decor view into a bitmap written as a numbered PNG under
 * target. The sequence and shoot share the activity held by AppScreen.
 */
package com.dorroren.baseconversionnotes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches MainActivity under Robolectric as the launcher does, uses
 * each page once and writes a picture of the screen to target/page-N.png. Not one of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppScreen {

    @Test
    public void showEachPage() throws Exception {
        type(0, "26");
        shoot(0);
        click(0, R.id.menu_tab1_save);
        showPage(1);
        shoot(1);
        showPage(0);
        click(0, R.id.menu_tab1_howtoconvert);
        // No showPage(2) precedes this shot because the how-to button already moves to page 2, as
        // StartTest also checks.
        shoot(2);
        showPage(3);
        type(3, "255");
        shoot(3);
    }

    private void shoot(int page) throws Exception {
        // Lets queued UI work run before drawing, so the picture shows the settled screen.
        idle(2000);
        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; a view with zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/page-" + page + ".png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
