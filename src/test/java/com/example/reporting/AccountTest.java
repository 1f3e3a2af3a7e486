/*
 * Runs the account screens under Robolectric against the hrsapp.Server that AppTest starts:
 * signing up, logging in, and resetting a password with a token. Each flow starts from the
 * launcher and follows the intents each screen starts, typing into fields and clicking buttons,
 * then waits for the toast the screen shows. Refusals that must send nothing are checked with
 * assertNoRequest, which idles and confirms the validation toast is still the latest. The reset
 * flow needs the token that Server prints to System.out, so askToken swaps standard output while
 * the request runs.
 */
package com.example.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Registering, logging in and resetting a password, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    @Test
    public void register() throws Exception {
        // The phone is now taken, so the second form below must be refused by the server.
        signUp("0711000001", "siri");

        register again = Robolectric.buildActivity(register.class).setup().get();
        type(again, R.id.editTextPhone, "0711000001");
        click(again, R.id.sajili);
        // Only the phone is filled in, so the form must stop at a missing field before sending
        // anything.
        assertNoRequest("Your Email");
        fill(again, "0711000001", "siri", "sir");
        click(again, R.id.sajili);
        // Passwords that do not match are caught locally, so again no request is sent.
        assertNoRequest("passwords do not match");
        type(again, R.id.editTextTextPassword2, "siri");
        click(again, R.id.sajili);
        // With every field valid the request goes out; Server answers "yupo" for a phone it
        // already holds, and the form must show this toast and open nothing.
        awaitToast("phone number is in use");
        assertNull(shadowOf(again).getNextStartedActivity());

        // Choosing one gender hides the other option; each direction is checked on a fresh form,
        // because the first click already changed this one.
        click(again, R.id.male);
        assertEquals(View.GONE, again.findViewById(R.id.female).getVisibility());
        register other = Robolectric.buildActivity(register.class).setup().get();
        click(other, R.id.female);
        assertEquals(View.GONE, other.findViewById(R.id.male).getVisibility());
    }

    @Test
    public void logIn() throws Exception {
        loginregister login = signUp("0711000002", "siri");
        menus menu = logIn(login, "0711000002", "siri");
        // After a successful login the progress bar must be hidden again.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.progressBar).getVisibility());
        click(menu, R.id.Akaunti);
        assertEquals("0711000002", ((TextView) next(menu, profile.class).findViewById(R.id.phonetv)).getText().toString());

        type(login, R.id.passlogin, "wrong");
        click(login, R.id.loginBtn);
        assertEquals(View.VISIBLE, login.findViewById(R.id.progressBar).getVisibility());
        awaitToast("wrong details");
        assertEquals(View.INVISIBLE, login.findViewById(R.id.progressBar).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());

        // weburl is static, so this closed port applies to every loginregister for the rest of the
        // test; AppTest.startBackend resets it before the next one.
        loginregister.weburl = nothingListening();
        click(login, R.id.loginBtn);
        awaitToast("No internet connection");
        assertEquals(View.INVISIBLE, login.findViewById(R.id.progressBar).getVisibility());
    }

    /**
     * Holds the output captured by the last askToken call; resetPassword reads it to find the
     * token.
     */
    String printed;

    /** Asks for a token for `phone` on the forget screen opened from `login`, keeping what the stand-in printed. */
    forget askToken(loginregister login, String phone, String toast) throws InterruptedException {
        click(login, R.id.unlock);
        forget screen = next(login, forget.class);
        screen.ForgetUrl = url("forget.php");
        type(screen, R.id.forgetphone, phone);
        // System.out is restored in finally, so a failed wait does not leave later output
        // captured.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        try {
            click(screen, R.id.tumaToken);
            awaitToast(toast);
        } finally {
            System.setOut(out);
        }
        // Holds everything printed while the request ran, including Server's "token for <phone>:
        // <token>" line.
        printed = sms.toString();
        return screen;
    }

    verification_code newPassword(verification_code screen, String token, String password, String repeated) {
        screen.UpdateUrl = url("newpass.php");
        type(screen, R.id.tokensent, token);
        type(screen, R.id.passoneone, password);
        type(screen, R.id.passtwotwo, repeated);
        click(screen, R.id.ChangeButton);
        return screen;
    }

    @Test
    public void resetPassword() throws Exception {
        loginregister login = signUp("0711000003", "old");
        forget screen = askToken(login, "0711000003", "Token sent");
        // Server formats each token with %06d, so it is always six digits, zero-padded; for
        // example, 42 becomes 000042.
        Matcher token = Pattern.compile("token for 0711000003: (\\d{6})").matcher(printed);
        assertTrue(printed, token.find());
        verification_code verify = newPassword(next(screen, verification_code.class), token.group(1), "new", "new");
        awaitToast("password Changed");
        // The password change must lead back to the login screen.
        loginregister again = next(verify, loginregister.class);
        logIn(again, "0711000003", "new");
        // The old password must now be refused.
        type(again, R.id.passlogin, "old");
        click(again, R.id.loginBtn);
        awaitToast("wrong details");
    }

    @Test
    public void resetRefusals() throws Exception {
        loginregister login = start();
        // For an unregistered number the screen toasts and opens nothing.
        forget unknown = askToken(login, "0799999999", "phone number is not registered");
        assertNull(shadowOf(unknown).getNextStartedActivity());
        // The same login screen opens a second forget screen; an empty phone is refused before
        // sending, so its toast must stay the latest.
        forget empty = askToken(login, "", "enter phone number");
        assertNoRequest("enter phone number");
        assertNull(shadowOf(empty).getNextStartedActivity());

        verification_code verify = Robolectric.buildActivity(verification_code.class).setup().get();
        // Server tokens always have six digits, so the five-digit "12345" matches none, and the
        // server replies "fail".
        newPassword(verify, "12345", "new", "new");
        awaitToast("Token not found");
        newPassword(verify, "12345", "new", "other");
        // Mismatched new passwords are refused on the screen, with its own toast and no request.
        assertNoRequest("Jaza nywila hakika zinafanana");
        newPassword(verify, "", "new", "new");
        // An empty token is refused locally as well.
        assertNoRequest("Jaza kodi Ulizotumiwa");
        assertNull(shadowOf(verify).getNextStartedActivity());
    }
}
