package com.bramero.spsdistributor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bramero.spsdistributor.utils.ConnectionDetector;
import com.bramero.spsdistributor.utils.SPSPreference;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import spsstub.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user does: starts it from SplashScreen against the server's stand-in. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the stand-in and forgets the singletons that hold the previous test's application. */
    public static void reset() throws Exception {
        StubServer.start();
        for (Class<?> c : new Class<?>[]{SPSPreference.class, ConnectionDetector.class}) {
            Field f = c.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity that {@code from} started, brought up as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + " to be started, got " + next,
                next != null && expected.getName().equals(next.getComponent().getClassName()));
        return launch(expected, next);
    }

    /** Runs the main looper until the condition holds (server replies arrive on it). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static MainActivity loginScreen() {
        return follow(launch(SplashScreen.class, null), MainActivity.class);
    }

    public static void typeCredentials(MainActivity login, String user, String password, String system) {
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((EditText) login.findViewById(R.id.systemname)).setText(system);
    }

    /** Taps Login on the login screen and returns the main screen that the login opens. */
    public static TabBarActivity submitLogin(MainActivity login) {
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, TabBarActivity.class);
    }

    /** Logs in from SplashScreen and returns the main screen that the login opens. */
    public static TabBarActivity login(String user, String password, String system) {
        final MainActivity login = loginScreen();
        typeCredentials(login, user, password, system);
        TabBarActivity main = submitLogin(login);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Logs in and opens the bottom tab. */
    public static TabBarActivity loginAndOpenTab(String user, String password, String system, int tab) {
        TabBarActivity main = login(user, password, system);
        main.navView.setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Lets the drawer's slide run to its end: it moves only while the window is drawn. */
    public static void finishDrawerSlide(TabBarActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(411, 891, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The fragment manager of the screens shown in nav_host_fragment. */
    public static FragmentManager screens(TabBarActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
    }

    /** The view of the screen added under the tag, once it is shown. */
    public static View screen(TabBarActivity main, String tag) {
        waitUntil(() -> screens(main).findFragmentByTag(tag) != null && screens(main).findFragmentByTag(tag).isVisible());
        return screens(main).findFragmentByTag(tag).getView();
    }

    /** The last added screen of this class, or null. */
    public static <T extends Fragment> T screenOfClass(TabBarActivity main, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        T found = null;
        for (Fragment f : screens(main).getFragments()) {
            if (cls.isInstance(f)) {
                found = cls.cast(f);
            }
        }
        return found;
    }

    /** The list (or grid) with this id, once a server reply has given it an adapter. */
    public static <T extends AdapterView<?>> T loadedList(View screen, int id) {
        T list = screen.findViewById(id);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Taps the row (or grid cell) at this position. */
    public static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Swipes the list's shown row i to the left and taps its Delete button. */
    public static void swipeDelete(ListView list, int i) {
        View row = list.getChildAt(i);
        int x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 200, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> out = new ArrayList<>();
        list.getChildAt(i).findViewsWithText(out, "Delete", View.FIND_VIEWS_WITH_TEXT);
        out.get(0).performClick();
    }

    /** The texts of the list's row i (a fresh row view from the adapter). */
    public static String rowText(ListView list, int i) {
        return screenText(list.getAdapter().getView(i, null, list));
    }

    /** The texts of all the list's rows, row after row. */
    public static String rowsText(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(rowText(list, i));
        }
        return sb.toString();
    }

    /** The first row (a fresh row view) whose texts hold the text. */
    public static View rowWithText(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (screenText(row).contains(text)) {
                return row;
            }
        }
        fail(text + " not in " + rowsText(list));
        return null;
    }

    /** The list with this id in the latest dialog, once that dialog shows. */
    public static ListView listInShownDialog(int listId) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(listId) != null);
        return ShadowDialog.getLatestDialog().findViewById(listId);
    }

    /** Runs the main looper until the latest Toast says the text. */
    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The URL that the print screen's WebView loads, once loaded. */
    public static String loadedUrl(View webScreen) {
        WebView view = webScreen.findViewById(R.id.myWebView);
        waitUntil(() -> shadowOf(view).getLastLoadedUrl() != null);
        return shadowOf(view).getLastLoadedUrl();
    }

    /** The page that the stand-in serves at the URL. */
    public static String pageText(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The texts a user sees on the screen, one per line. */
    public static String screenText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                sb.append(view instanceof EditText ? "[" + text + "]" : text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
