/*
 * Checks the screens that work without the server: the launcher opening login, the emergency
 * screen dialing fixed numbers, the menu's four destinations, the profile showing the saved phone,
 * and postchoice opening both report forms. Each test builds a screen with Robolectric, clicks a
 * control and inspects the intent the screen started.
 */
package com.example.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens that need no backend: start, emergency calls, menu, profile and the report choice. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

    @Test
    public void startOpensTheLoginScreen() {
        loginregister login = start();
        // Every control on the login screen must be visible at start, while the progress bar stays
        // hidden.
        for (int id : new int[]{R.id.simulogin, R.id.passlogin, R.id.loginBtn, R.id.tengenezaAkaunti, R.id.unlock, R.id.emegencyBtn}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        assertEquals(View.INVISIBLE, login.findViewById(R.id.progressBar).getVisibility());
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the check is that the tel: URI
     * carries exactly that number.
     */
    static void assertDials(empage screen, int button, String number) {
        click(screen, button);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    @Test
    public void emergencyButtonsDialTheirNumbers() {
        loginregister login = start();
        click(login, R.id.emegencyBtn);
        empage emergency = next(login, empage.class);
        assertDials(emergency, R.id.tamisemi, "116");
        assertDials(emergency, R.id.firebtn, "114");
        assertDials(emergency, R.id.polisibtn, "112");
        click(emergency, R.id.homebtn);
        // The home button goes to MainActivity, which opens the login screen again and finishes.
        next(emergency, MainActivity.class);
    }

    @Test
    public void menuOpensEachScreen() {
        menus menu = Robolectric.buildActivity(menus.class).setup().get();
        click(menu, R.id.Akaunti);
        next(menu, profile.class);
        click(menu, R.id.ripoti);
        next(menu, postchoice.class);
        click(menu, R.id.ripotizangu);
        // follow is used instead of next, because creating webview would send its request to the
        // default RipotiUrl.
        follow(menu, webview.class);
        click(menu, R.id.ondoka);
        next(menu, loginregister.class);
        // Logging out must also finish the menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void profileShowsTheSavedPhone() {
        profile empty = Robolectric.buildActivity(profile.class).setup().get();
        // With no phone saved, the field shows an empty string.
        assertEquals("", ((TextView) empty.findViewById(R.id.phonetv)).getText().toString());

        empty.getSharedPreferences(loginregister.MyPREFERENCES, Context.MODE_PRIVATE).edit().putString("phonenumber", "0712345678").commit();
        // A second profile is built after saving, so the check covers the value read when the
        // screen is created.
        profile saved = Robolectric.buildActivity(profile.class).setup().get();
        assertEquals("0712345678", ((TextView) saved.findViewById(R.id.phonetv)).getText().toString());
    }

    @Test
    public void postchoiceOpensBothReportForms() {
        postchoice choice = Robolectric.buildActivity(postchoice.class).setup().get();
        click(choice, R.id.yangu);
        next(choice, andikaReport.class);
        click(choice, R.id.niaba);
        next(choice, niabaripoti.class);
        // Only two screens were started; a third intent would fail this check.
        assertNull(shadowOf(choice).getNextStartedActivity());
    }
}
