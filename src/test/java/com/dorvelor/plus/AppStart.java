package com.dorvelor.plus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorvelor.plus.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: runs the app as its host does. The replacement API server is up on
 * this machine, the device knows where it is (in Sydney), and MainActivity is launched; once the
 * home screen has loaded, what it shows is printed and saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        AppRule.locate(-33.8688, 151.2093);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.await(() -> ((ViewPager) main.findViewById(R.id.main_offer_pager)).getAdapter() != null
                && ((ImageView) main.findViewById(R.id.main_offer_image_view)).getDrawable() != null
                && ((ImageView) main.findViewById(R.id.main_no_history_image_view)).getDrawable() != null);

        System.out.println("Title: " + main.getTitle());
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            Object row = drawer.getAdapter().getItem(i);
            if (row != null) {
                System.out.println("Drawer: " + row);
            }
        }
        View screen = main.getWindow().getDecorView();
        for (String text : AppRule.texts(main.findViewById(R.id.main_container))) {
            System.out.println("Screen: " + text);
        }
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
