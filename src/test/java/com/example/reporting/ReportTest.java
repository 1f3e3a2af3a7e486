/*
 * Runs the report screens end to end against hrsapp.Server: writing one's own report, writing one
 * for someone else, and listing the reports saved for a phone. The helpers walk from the menu
 * through postchoice to a form, and from the menu to webview, pointing each screen's URL field at
 * the server before it sends. myReports forces a layout of the ListView so that its row views
 * exist, then reads back each row's id and description as text. The report-for-someone-else test
 * also drives the image picker through Robolectric's activity results.
 */
package com.example.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Sending reports and listing my own, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTest {

    /**
     * Each test that calls writeReport sets this first, because every report starts from this
     * menu.
     */
    menus menu;

    andikaReport writeReport(String maelezo, String toast) throws InterruptedException {
        click(menu, R.id.ripoti);
        postchoice choice = next(menu, postchoice.class);
        click(choice, R.id.yangu);
        andikaReport form = next(choice, andikaReport.class);
        // Set after the form is created but before the click, because andika() reads AndikaUrl
        // when it sends.
        form.AndikaUrl = url("andika.php");
        type(form, R.id.andikamaelezo, maelezo);
        type(form, R.id.andikaeneo, "Soko");
        click(form, R.id.tumaripoti);
        awaitToast(toast);
        return form;
    }

    /** Opens my reports from `from` and returns the rows' id and description, "id:maelezo" each. */
    String myReports(Activity from, String ripotiUrl) throws InterruptedException {
        // A controller is taken instead of a started screen because webview sends its request in
        // onCreate, so RipotiUrl has to change before setup().
        ActivityController<webview> controller = follow(from, webview.class);
        controller.get().RipotiUrl = ripotiUrl;
        webview screen = controller.setup().get();
        ListView list = screen.findViewById(R.id.listview);
        // Waits for either outcome: after a reply webview always sets an adapter, even an empty
        // one, but after a network error it only shows a toast.
        await(() -> list.getAdapter() != null || String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Err "));
        // A ListView has no child views until it is measured and laid out, so without this the
        // loop below would see zero rows; 480 by 800 is enough room for the few rows these tests
        // make.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.id)).getText()).append(':')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.maelexobox)).getText()).append(' ');
        }
        // trim drops the trailing space, so an empty list gives "" and two rows give "1:a 2:b".
        return rows.toString().trim();
    }

    @Test
    public void writeMyOwnReport() throws Exception {
        menu = logIn(signUp("0722000001", "siri"), "0722000001", "siri");
        // The empty description is refused on the form, so no report reaches the server.
        andikaReport empty = writeReport("", "Enter description please");
        assertNoRequest("Enter description please");
        assertNull(shadowOf(empty).getNextStartedActivity());
        // A successful send must open menus.
        andikaReport sent = writeReport("Nilifuatwa sokoni", "Thanks for reporting");
        next(sent, menus.class);
    }

    @Test
    public void myReportsList() throws Exception {
        menu = logIn(signUp("0722000002", "siri"), "0722000002", "siri");
        writeReport("Nilifuatwa sokoni", "Thanks for reporting");
        writeReport("Maneno mabaya kazini", "Thanks for reporting");
        click(menu, R.id.ripotizangu);
        // Server numbers reports from 1 across every phone in arrival order, and each test gets a
        // fresh server, so these two reports get ids 1 and 2.
        assertEquals("1:Nilifuatwa sokoni 2:Maneno mabaya kazini", myReports(menu, url("ripoti.php")));
    }

    @Test
    public void myReportsEmptyAndUnreachable() throws Exception {
        // The menu is built directly and the phone is written to preferences, skipping sign-up;
        // the server holds no reports for this phone, so the list must be empty.
        menus screen = Robolectric.buildActivity(menus.class).setup().get();
        screen.getSharedPreferences(loginregister.MyPREFERENCES, Context.MODE_PRIVATE).edit().putString("phonenumber", "0722000003").commit();
        click(screen, R.id.ripotizangu);
        assertEquals("", myReports(screen, url("ripoti.php")));
        click(screen, R.id.ripotizangu);
        // Nothing listens on this port, so Volley reports NoConnectionError; webview sets no
        // adapter then, and no rows are read.
        assertEquals("", myReports(screen, nothingListening()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Err com.android.volley.NoConnectionError"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reportForSomeoneElse() throws Exception {
        menus start = Robolectric.buildActivity(menus.class).setup().get();
        click(start, R.id.ripoti);
        postchoice choice = next(start, postchoice.class);
        click(choice, R.id.niaba);
        niabaripoti form = next(choice, niabaripoti.class);
        form.NiabaUrl = url("niaba.php");
        type(form, R.id.niabamaelezo, "Alitishiwa njiani");
        type(form, R.id.eneomaelezo, "Stendi");
        type(form, R.id.simumaelezo, "0722000004");
        click(form, R.id.tumaniaba);
        // jinaniaba is still empty, so the form must send nothing and show this toast.
        assertNoRequest("phone number please");
        type(form, R.id.jinaniaba, "Neema");
        click(form, R.id.tumaniaba);
        awaitToast("Thanks for reporting");
        menus back = next(form, menus.class);
        // The report is filed under the phone typed into the form, so saving that phone as the
        // logged-in one lets the list find it.
        back.getSharedPreferences(loginregister.MyPREFERENCES, Context.MODE_PRIVATE).edit().putString("phonenumber", "0722000004").commit();
        click(back, R.id.ripotizangu);
        assertEquals("1:Alitishiwa njiani", myReports(back, url("ripoti.php")));

        ImageView preview = form.findViewById(R.id.imageView3);
        Drawable placeholder = preview.getDrawable();
        click(form, R.id.upload);
        // upload starts a chooser for a result; the intent that actually picks the image travels
        // inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A cancelled pick must leave the placeholder image in place.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertSame(placeholder, preview.getDrawable());

        // A real 4 by 4 PNG is written to disk so the picked URI points at image data that can be
        // decoded; native graphics mode lets Bitmap really compress it here.
        File image = File.createTempFile("pick", ".png");
        image.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertNotSame(placeholder, preview.getDrawable());
        assertTrue(preview.getDrawable() != null);
    }
}
