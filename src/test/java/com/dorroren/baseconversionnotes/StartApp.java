package com.dorroren.baseconversionnotes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches MainActivity under Robolectric as the launcher does, uses
 * each page once and writes a picture of the screen to target/page-N.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private MainActivity activity;

    @Test
    public void showEachPage() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        click(0, R.id.t9_key_2);
        click(0, R.id.t9_key_6);
        shoot(0);
        click(0, R.id.menu_tab1_save);
        activity.setCurrentPage(1);
        shoot(1);
        activity.setCurrentPage(0);
        click(0, R.id.menu_tab1_howtoconvert);
        shoot(2);
        activity.setCurrentPage(3);
        click(3, R.id.etRGBRed);
        click(3, R.id.t9_key_2);
        click(3, R.id.t9_key_5);
        click(3, R.id.t9_key_5);
        shoot(3);
    }

    private void click(int page, int id) {
        View view = activity.getSupportFragmentManager().getFragments().get(page).getView().findViewById(id);
        if (view instanceof android.widget.EditText) {
            view.requestFocus();
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void shoot(int page) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/page-" + page + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
