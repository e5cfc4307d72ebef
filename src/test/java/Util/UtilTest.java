/*
 * Checks the helpers that the app's screens rest on, under Robolectric with native graphics. It
 * covers how Funciones turns a blog page into a JSON array and counts calls toward a full-screen
 * ad, how SharedPreference keeps and removes saved statuses and sounds, and how TagListAdapter
 * fills its rows. The only state the tests share is the static ad counters in Contantes, which the
 * ad test sets before each phase.
 */
package Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Adapters.TagListAdapter;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.SolleRen.eStatus.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The rules that the jobs rest on: the blog's pages, the ad count, the saved lists, the rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilTest {

    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void blogPagesGiveTheArrayOfTheirPostBodyOrThrow() throws Exception {
        // A file URI goes through the same URL.openStream path as a web page. Numeric entities
        // stay as text because only &quot; and &amp; are undone.
        JSONArray statuses = Funciones.getJSONFromUrlBlogger(new File("stubs/blog/files/love.html").toURI().toString());
        assertEquals(2, statuses.length());
        assertEquals("You&#8217;re the reason I smile&#8230;", statuses.getJSONObject(0).getString("Titulo"));
        assertEquals("Love & laughter, always.", statuses.getJSONObject(1).getString("Titulo"));

        File noArray = File.createTempFile("post", ".html");
        Files.write(noArray.toPath(), "<div class='post-body'>Back soon</div>".getBytes());
        // The first page has a post body but no '[', so the tokener reads plain text and throws;
        // the second file does not exist, so opening the stream throws.
        for (File page : new File[] {noArray, new File("stubs/blog/files/missing.html")}) {
            try {
                Funciones.getJSONFromUrlBlogger(page.toURI().toString());
                // fail throws an AssertionError, which is an Error and not an Exception, so the
                // empty catch below does not swallow it.
                fail("no array in " + page);
            } catch (Exception expected) {
            }
        }
    }

    @Test
    public void everyConteoInterstitialThCallShowsAnAdWhileTheyAreOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The counters are static and keep their values from earlier calls, so each phase sets
        // them first.
        Contantes.ConteoInterstitialLocal = 0;
        Contantes.ConteoInterstitial = 2;
        Contantes.ADMOB_FULLSCREEN_ADS = false;
        Funciones.showFullScreenAd(activity);
        // With ads off the count still reaches 2, but no dialog appears.
        Funciones.showFullScreenAd(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Contantes.ConteoInterstitialLocal = 0;
        Contantes.ADMOB_FULLSCREEN_ADS = true;
        Funciones.showFullScreenAd(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Funciones.showFullScreenAd(activity);
        // The second call reaches ConteoInterstitial of 2. loadAd calls onAdLoaded at once and
        // show puts up an AlertDialog, so the ad is visible without waiting.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, Contantes.ConteoInterstitialLocal);
    }

    @Test
    public void savedListsAreNullBeforeAnySaveAndRemovedByName() {
        SharedPreference prefs = new SharedPreference();
        assertNull(prefs.getStatusList(app));
        assertNull(prefs.getSounds(app));

        prefs.addStatus(app, new StatusList("Hi", ""));
        // Two entries are named "Hi" and one "Hi there". Removing "Hi" drops both duplicates and
        // keeps the longer name, so removal matches whole names.
        prefs.addStatus(app, new StatusList("Hi", ""));
        prefs.addStatus(app, new StatusList("Hi there", ""));
        prefs.removeStatuslist(app, new StatusList("Hi", ""));
        prefs.addSounds(app, new Sounds("Sea"));
        prefs.addSounds(app, new Sounds("Sea"));
        prefs.addSounds(app, new Sounds("Seaside"));
        prefs.removeSounds(app, new Sounds("Sea"));

        // A new instance reads the same stored lists, so nothing lives in the instance itself.
        SharedPreference afterRestart = new SharedPreference();
        assertEquals("Hi there", afterRestart.getStatusList(app).get(0).getNombre());
        assertEquals(1, afterRestart.getStatusList(app).size());
        assertEquals("Seaside", afterRestart.getSounds(app).get(0).getNombre());
        assertEquals(1, afterRestart.getSounds(app).size());
        prefs.saveStatusList(app, new ArrayList<StatusList>());
        prefs.saveSounds(app, new ArrayList<Sounds>());
        // A saved empty list reads back as empty, not as the null seen before any save.
        assertEquals(0, afterRestart.getStatusList(app).size() + afterRestart.getSounds(app).size());
    }

    @Test
    public void tagListAdapterShowsTheNamesInAnItemTitleRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagListAdapter adapter = new TagListAdapter(activity,
                new ArrayList<>(Arrays.asList(new StatusList("One", ""), new StatusList("Two", ""))), 0, R.layout.grid_item_categoria);

        // A list restored to a scroll position asks for a later row first.
        assertEquals("Two", ((TextView) adapter.getView(1, null, null).findViewById(R.id.itemTitle)).getText());
        // Asking again for rows that were already built checks that each row is bound by its own
        // position, whatever order the calls come in.
        assertEquals("One", ((TextView) adapter.getView(0, null, null).findViewById(R.id.itemTitle)).getText());
        assertEquals("Two", ((TextView) adapter.getView(1, null, null).findViewById(R.id.itemTitle)).getText());
    }
}
