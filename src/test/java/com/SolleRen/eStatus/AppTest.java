/*
 * Runs the app's jobs end to end under Robolectric. Each test starts the app through StartApp's
 * launch or startApp against the blog server, then drives the screen as a user would and reads
 * what it shows. The helpers below find the pager's tabs, read a tab's list rows or its
 * placeholder, open a row's popup menu and pick an item by its title, and open a category from the
 * grid. Before each test, the static lists and ad settings are reset because the app reads and
 * writes them across screens.
 */
package com.SolleRen.eStatus;

import static com.SolleRen.eStatus.StartApp.categoriesShown;
import static com.SolleRen.eStatus.StartApp.idleUntil;
import static com.SolleRen.eStatus.StartApp.launch;
import static com.SolleRen.eStatus.StartApp.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Util.Contantes;
import Util.SharedPreference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The jobs of the app, started as its users start it, on the blog stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // The app keeps its data in static fields, which outlive a test here but not a process.
        TabCategoria.item.clear();
        // Cleared so that counts such as the two categories and the empty statuses tab reflect
        // only this test's loads.
        TabeStatus.statusLists.clear();
        Contantes.ADMOB_BANNER_ADS = false;
        // Ads start off and the count starts at zero. The splash turns ads on from the settings
        // page, and the favorites menu test needs the count to start at zero to see the ad on the
        // second add.
        Contantes.ADMOB_FULLSCREEN_ADS = false;
        Contantes.ConteoInterstitialLocal = 0;
    }

    static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.viewpager);
    }

    /** The view of the page's tab, found as the pager's adapter tags it. */
    static View tab(MainActivity main, int page) {
        // FragmentPagerAdapter tags each fragment it adds with the pager's id and the page
        // position, so this finds the tab without holding a reference to it.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView();
    }

    /** The rows that the page's list shows, or null while its placeholder shows instead. */
    static List<String> rows(MainActivity main, int page) throws Exception {
        final View tab = tab(main, page);
        // Rows arrive after a load finishes, so this waits until the list is either hidden or has
        // built at least one row.
        idleUntil(() -> tab.findViewById(R.id.status_found).getVisibility() != View.VISIBLE
                || ((ListView) tab.findViewById(R.id.status_found)).getChildCount() > 0);
        if (tab.findViewById(R.id.nothing_found_holder).getVisibility() == View.VISIBLE) {
            return null;
        }
        ListView list = tab.findViewById(R.id.status_found);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.status_title)).getText().toString());
        }
        return rows;
    }

    static View row(MainActivity main, int page, int position) {
        return ((ListView) tab(main, page).findViewById(R.id.status_found)).getChildAt(position);
    }

    /** Opens the row's menu and picks the item that bears the title. */
    static void pick(View row, int title) throws Exception {
        row.findViewById(R.id.video_options).performClick();
        // The row's options button opens a popup whose content is a ListView of MenuItems.
        // Matching by title keeps the helper independent of the order of the items.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().equals(row.getContext().getString(title))) {
                menu.performItemClick(null, i, 0);
                // Runs the work that the click posted to the main looper before the test reads its
                // effects.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + row.getContext().getString(title));
    }

    static void openCategory(MainActivity main, int position) throws Exception {
        GridView grid = main.findViewById(R.id.list);
        // The click starts the category's load, and the pager turning to page 1 marks its end;
        // rows then waits for the statuses list to be built.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        idleUntil(() -> pager(main).getCurrentItem() == 1);
        rows(main, 1);
    }

    static void tap(MainActivity main, int page, int position) {
        View row = row(main, page, position);
        ((ListView) row.getParent()).performItemClick(row, position, 0);
    }

    String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startShowsTheSplashAndClearsTheCache() throws Exception {
        assertTrue(app instanceof Application);
        // A file inside a subfolder shows that clearing the cache goes into folders and not only
        // the top level.
        File cached = new File(app.getCacheDir(), "old/page.html");
        cached.getParentFile().mkdirs();
        cached.createNewFile();

        Activity splash = launch();

        assertTrue(splash instanceof InitSplashActivity);
        assertEquals(0, app.getCacheDir().listFiles().length);
    }

    @Test
    public void withoutNetworkTheSplashShowsTheErrorAndOpensNothing() throws Exception {
        // With no active network, isNetworkAvailable returns false during the splash.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity splash = launch();
        // Time passes both on the clock and on the main looper, so the splash's check has run
        // before the dialog is read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        assertEquals(app.getString(R.string.txtSinConexion), shadowOf(dialog).getMessage().toString());
        // Without a network the splash starts no other activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The dialog's only button finishes the splash.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theSplashReadsTheSettingsAndCategoriesThenOpensTheMainScreen() throws Exception {
        startApp();
        // Starting twice still gives two categories, so a second load does not append to the
        // first.
        startApp();

        // These values come from the settings page at URLCONFIGURACION.
        assertTrue(Contantes.ADMOB_BANNER_ADS);
        assertTrue(Contantes.ADMOB_FULLSCREEN_ADS);
        assertEquals(2, Contantes.ConteoInterstitial);
        assertEquals("1.0.3", InitSplashActivity.Version);
        assertEquals("Love", TabCategoria.item.get(0).getNombre());
        assertEquals("Friendship", TabCategoria.item.get(1).getNombre());
        assertEquals(2, TabCategoria.item.size());
    }

    @Test
    @Config(qualifiers = "es")
    public void aSpanishPhoneLoadsTheSpanishCategoriesAndDecodesTheirEntities() throws Exception {
        MainActivity main = startApp();
        assertEquals(Arrays.asList("Amor", "Amistad"), categoriesShown((GridView) main.findViewById(R.id.list)));

        openCategory(main, 1);

        // The list shows real characters where the blog text holds entities.
        assertEquals(Arrays.asList("\u00a1Un amigo es un tesoro!", "\u00bfQui\u00e9n tiene un amigo tiene un tesoro\u2026"),
                rows(main, 1));
    }

    @Test
    public void theMainScreenHasThreeTabsAndASelectedPageRefreshes() throws Exception {
        MainActivity main = startApp();
        ViewPager pager = pager(main);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(main.getString(R.string.TabFavoritos), pager.getAdapter().getPageTitle(2));
        // The statuses tab shows its placeholder until a category fills it.
        assertNull(rows(main, 1));

        TabeStatus.statusLists.add(new Util.StatusList("Hello", ""));
        // Page 0 is current, so selecting page 1 fires onPageSelected, whose updateList call shows
        // the entry just added.
        MainActivity.selectPage(1);

        assertEquals(1, pager.getCurrentItem());
        assertEquals(Arrays.asList("Hello"), rows(main, 1));
    }

    @Test
    public void theCategoryGridShowsNamesRoundImagesAndTheBanner() throws Exception {
        MainActivity main = startApp();
        GridView grid = main.findViewById(R.id.list);

        assertEquals(Arrays.asList("Love", "Friendship"), categoriesShown(grid));
        // A grid restored to a scroll position asks for a later row first.
        View later = new Adapters.CategoriaListAdapter(main, TabCategoria.item, 0, R.layout.grid_item_categoria).getView(1, null, grid);
        assertEquals("Friendship", ((TextView) later.findViewById(R.id.itemTitle)).getText());
        // The category image is drawn round.
        assertTrue(((ImageView) grid.getChildAt(0).findViewById(R.id.item_image)).getDrawable() instanceof RoundedBitmapDrawable);
        RelativeLayout layout = (RelativeLayout) grid.getParent();
        // Banners are on from the settings, so the banner sits after the grid as the layout's last
        // child.
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
    }

    @Test
    public void aTappedCategoryLoadsItsStatusesBehindADialogIntoTheStatusesTab() throws Exception {
        MainActivity main = startApp();
        GridView grid = main.findViewById(R.id.list);

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A progress dialog covers the screen while the category's statuses load.
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        idleUntil(() -> pager(main).getCurrentItem() == 1);

        // Once the pager has turned to the statuses tab, the dialog is gone.
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("You\u2019re the reason I smile\u2026", "Love & laughter, always."), rows(main, 1));
    }

    @Test
    public void aTappedStatusIsCopied() throws Exception {
        MainActivity main = startApp();
        openCategory(main, 1);

        // A plain tap copies the status and confirms with a toast.
        tap(main, 1, 0);

        assertEquals("A friend is a gift you give yourself.", clipboard());
        assertEquals(main.getString(R.string.txtCopiado), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStatusMenuCopiesSavesFavoritesAndShares() throws Exception {
        MainActivity main = startApp();
        openCategory(main, 0);

        pick(row(main, 1, 1), R.string.txtCopiar);
        assertEquals("Love & laughter, always.", clipboard());

        pick(row(main, 1, 0), R.string.txtAgregarFavorito);
        // The first favorite is confirmed by a toast and saved, and no AlertDialog appears.
        assertEquals(main.getString(R.string.TxtToasFavoritoPlayList), ShadowToast.getTextOfLatestToast());
        assertEquals("You\u2019re the reason I smile\u2026",
                new SharedPreference().getStatusList(main).get(0).getNombre());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The second favorite reaches the ConteoInterstitial of 2 from the settings, so the ad
        // dialog shows.
        pick(row(main, 1, 1), R.string.txtAgregarFavorito);
        assertEquals("Ad", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        pick(row(main, 1, 1), R.string.txtWhatsapp);
        Intent chooser = nextStarted();
        // Sharing wraps an intent aimed at the WhatsApp package in a chooser and carries the
        // status text.
        Intent whatsapp = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("Love & laughter, always.", whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        pick(row(main, 1, 1), R.string.txtFacebook);
        // The Facebook item starts an activity whose data is a web address.
        assertEquals("https://www.facebook.com/", nextStarted().getDataString());
    }

    @Test
    public void theFavoritesTabListsCopiesRemovesAndSharesTheApp() throws Exception {
        MainActivity main = startApp();
        openCategory(main, 0);
        // SharedPreference stores the favorite, and the favorites tab reads it when its page is
        // selected.
        pick(row(main, 1, 0), R.string.txtAgregarFavorito);

        MainActivity.selectPage(2);
        assertEquals(Arrays.asList("You\u2019re the reason I smile\u2026"), rows(main, 2));

        tap(main, 2, 0);
        assertEquals("You\u2019re the reason I smile\u2026", clipboard());

        pick(row(main, 2, 0), R.string.txtRemoverFavorito);
        // Removing the only favorite brings back the placeholder.
        assertNull(rows(main, 2));

        tab(main, 2).findViewById(R.id.fab).performClick();
        // The floating button shares the app, and the text of the chooser's inner intent ends with
        // the store link.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(InitSplashActivity.VersionURL));
    }
}
