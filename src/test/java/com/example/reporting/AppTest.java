package com.example.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import hrsapp.Server;

/**
 * Base of the job tests: the backend stand-in in-process, the static URLs pointed at it, and the
 * steps a user takes from screen to screen.
 */
abstract class AppTest {
    Server server;

    @Before
    public void startBackend() throws IOException {
        // Port 0 lets the OS pick a free port, so runs don't clash. The URLs below read it back.
        server = new Server(0);
        // These URLs are static fields, so every test resets them. That way a test that repoints
        // one, as logIn does with weburl, does not affect later tests.
        loginregister.weburl = url("login.php");
        register.Newregurl = url("register.php");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    String url(String script) {
        return "http://127.0.0.1:" + server.port() + "/hrsapp/" + script;
    }

    /** A URL on this machine where nothing listens. */
    static String nothingListening() throws IOException {
        // The socket is closed on return, so for a while nothing listens on that port and
        // connections there are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            return "http://127.0.0.1:" + closed.getLocalPort() + "/hrsapp/";
        }
    }

    /** The screen that `from` started last, built from that intent but not yet created. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Checks that the manifest declares the target, so Android itself could also resolve this
        // intent.
        assertNotNull("not in the manifest", from.getPackageManager().resolveActivity(intent, 0));
        // The intent is passed on so the new screen receives its extras.
        return Robolectric.buildActivity(screen, intent);
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return follow(from, screen).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Idles the main looper, where Volley hands its replies, until `done` holds (10 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 000 ms. Each pass sleeps 10 ms so Volley's worker threads can answer,
        // then runs what they posted to the main looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("no reply in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Idles a while and checks that the last toast is still `text`: nothing was sent. */
    static void assertNoRequest(String text) throws InterruptedException {
        // 500 ms gives a request time to be answered. If one had been, its toast would have
        // replaced text.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Launches the app as Android would: the manifest's launcher intent. */
    static loginregister start() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so this fails if the launcher is not MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // MainActivity must finish itself as soon as it has started the login screen.
        assertTrue(main.isFinishing());
        return next(main, loginregister.class);
    }

    /** From the app's start: registers phone/password and returns the login screen that opens. */
    static loginregister signUp(String phone, String password) throws InterruptedException {
        loginregister login = start();
        click(login, R.id.tengenezaAkaunti);
        register form = next(login, register.class);
        fill(form, phone, password, password);
        click(form, R.id.sajili);
        awaitToast("User Registered");
        return next(form, loginregister.class);
    }

    /** Fills the register form, `repeated` in its second password field. */
    static void fill(register form, String phone, String password, String repeated) {
        type(form, R.id.editTextTextPersonName, "Asha Juma");
        type(form, R.id.editTextPhone, phone);
        type(form, R.id.emailreg, "asha@example.com");
        type(form, R.id.editTextTextPassword, password);
        type(form, R.id.editTextTextPassword2, repeated);
    }

    /** Logs in on the login screen and returns the menu that opens. */
    static menus logIn(loginregister login, String phone, String password) throws InterruptedException {
        type(login, R.id.simulogin, phone);
        type(login, R.id.passlogin, password);
        click(login, R.id.loginBtn);
        awaitToast("Welcome..");
        return next(login, menus.class);
    }
}
