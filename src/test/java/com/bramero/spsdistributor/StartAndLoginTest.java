/*
 * Robolectric tests of starting the app and logging in, driven through AppDriver, which runs reset
 * before each test. They check which screen the splash opens, what a good login stores in
 * SPSPreference, and the toasts for refused logins. A refused login must also leave no activity
 * started.
 */
package com.bramero.spsdistributor;

import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.bramero.spsdistributor.utils.SPSPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    @Test
    public void startShowsLoginWhenLoggedOutAndMainScreenWhenLoggedIn() {
        MainActivity login = AppDriver.loginScreen();
        assertEquals("Login", ((Button) login.findViewById(R.id.login_btn)).getText().toString());
        // The default -1 differs from the expected 0, so this passes only if a status of 0 was
        // actually stored.
        assertEquals(0, SPSPreference.getInstance(login).getIntValue("status", -1));

        // The splash screen picks its next screen from this stored status, so a status of 1 makes
        // it start TabBarActivity instead of the login screen.
        SPSPreference.getInstance(login).setIntValue("status", 1);
        SplashScreen splash = AppDriver.launch(SplashScreen.class, null);
        assertEquals(TabBarActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodLoginByTheKeyboardsDoneStoresTheUserAndOpensTheMainScreen() {
        final MainActivity login = AppDriver.loginScreen();
        AppDriver.typeCredentials(login, "alice", "alice123", "acme");
        ((EditText) login.findViewById(R.id.systemname)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The login completes asynchronously. Peek leaves the started intent queued so that follow
        // can still use it, where getNextStartedActivity would consume it.
        AppDriver.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        AppDriver.follow(login, TabBarActivity.class);
        SPSPreference prefs = SPSPreference.getInstance(login);
        assertEquals(1, prefs.getIntValue("status", 0));
        assertEquals("alice", prefs.getStringValue("&UName=", ""));
        // The stored check URL is built from the system name, here "acme" giving
        // "acme.distributor-check.example".
        assertEquals("acme.distributor-check.example", prefs.getStringValue("CHECK_USER_URL", ""));
        assertEquals("101", prefs.getStringValue("&ID=", ""));
        // The location list is stored with a trailing comma after its last ID.
        assertEquals("1,2,", prefs.getStringValue("&LocationAccessArray=", ""));
        assertEquals("11", prefs.getStringValue("UserGroupID", ""));
    }

    @Test
    public void emptyFieldIsRefused() {
        MainActivity login = AppDriver.loginScreen();
        AppDriver.typeCredentials(login, "alice", "", "acme");
        login.findViewById(R.id.login_btn).performClick();
        // The empty-field refusal shows its toast at once, so no waiting is needed here.
        assertEquals("Please Enter UserName/Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unknownSystemIsRefused() {
        final MainActivity login = AppDriver.loginScreen();
        AppDriver.typeCredentials(login, "alice", "alice123", "nosuch");
        login.findViewById(R.id.login_btn).performClick();
        // This refusal depends on the system-name lookup, so the test waits for its toast instead
        // of reading it right away.
        AppDriver.waitForToast("Please enter valid Systemname.");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefusedAndOneWithAmpersandEqualsAndPlusLogsIn() {
        final MainActivity login = AppDriver.loginScreen();
        AppDriver.typeCredentials(login, "frank", "granite", "stoneworks");
        login.findViewById(R.id.login_btn).performClick();
        AppDriver.waitForToast("Please enter valid Login Credentials.");
        assertNull(shadowOf(login).getNextStartedActivity());

        // The characters &, = and + carry meaning in the key=value parameters this app sends, so
        // this password checks that they are passed through intact.
        AppDriver.typeCredentials(login, "frank", "gr&nite=1+1", "stoneworks");
        AppDriver.submitLogin(login);
    }
}
