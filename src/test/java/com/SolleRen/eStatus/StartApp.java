package com.SolleRen.eStatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BlogServer;

/**
 * The start command, `mvn test -Dtest=StartApp`: Robolectric stands in for the phone. The blog
 * stand-in serves the app's pages; the launcher activity opens, and once the splash has opened
 * the main screen and the category grid shows, the screen is saved as a PNG. The tests start the
 * app through these helpers too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static BlogServer blog;

    /** Points the splash at the blog stand-in, started once; these fields are the app's setting. */
    static void pointAtBlog() throws Exception {
        if (blog == null) {
            blog = new BlogServer();
        }
        InitSplashActivity.URLCONFIGURACION = blog.url + "/configuracion.html";
        InitSplashActivity.URLINGLES = blog.url + "/categoria-ingles.html";
        InitSplashActivity.URLSPANISH = blog.url + "/categoria-espanol.html";
    }

    /** Runs the main looper, with background tasks on their own threads, until done holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Opens the activity that the intent names, as the system does. */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the manifest's launcher activity, the splash, on the blog stand-in. */
    static Activity launch() throws Exception {
        pointAtBlog();
        android.app.Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the app and waits until the splash opens the main screen and its grid shows. */
    static MainActivity startApp() throws Exception {
        final Activity splash = launch();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        final MainActivity main = (MainActivity) open(shadowOf(splash).getNextStartedActivity());
        final GridView grid = main.findViewById(R.id.list);
        idleUntil(() -> grid.getChildCount() > 0 && categoriesShown(grid).size() == grid.getChildCount());
        return main;
    }

    /** The names of the grid's rows whose image has arrived. */
    static List<String> categoriesShown(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (((ImageView) row.findViewById(R.id.item_image)).getDrawable() != null) {
                names.add(((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
        System.out.println("Categories: " + categoriesShown((GridView) main.findViewById(R.id.list)));
    }
}
