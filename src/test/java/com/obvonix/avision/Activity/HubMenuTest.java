/*
 * Exercises entries in the home screen's drawer. Refer & Earn copies the code it shows and shares
 * a store link through a chooser, and the privacy page loads its address. Our Centres recovers
 * from a failed fetch through a try-again text. The failures come from pointing the
 * AppWebService.API_BASE_PROPERTY system property elsewhere before the centres activity is built,
 * then pointing it back at the test server's base URL. One test runs its own HttpServer that
 * answers every path with 403, so it can count the requests that arrive.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

/** J29, J30 and the hub's try-again: Refer & Earn, the privacy page, a failed list fetched again. */
@RunWith(RobolectricTestRunner.class)
public class HubMenuTest extends ApiTest {

    /**
     * Each test starts from a signed-in home screen built here, because openMenu works on that
     * activity.
     */
    private HomeNewActivity home() {
        signedInAs("101", "1");
        return settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
    }

    @Test
    public void referAndEarnCopiesTheCodeItShowsAndSharesTheStoreLink() {
        HomeNewActivity home = home();
        openMenu(home, "Refer & Earn");
        ReferEarnActivity refer = Robolectric.buildActivity(ReferEarnActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        String shown = ((TextView) refer.findViewById(R.id.tv_refer_code)).getText().toString();
        refer.findViewById(R.id.tv_copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) refer.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The shown text is the copied code behind a fixed prefix, so the clipboard holds the bare
        // code without that prefix.
        assertEquals("Your code " + copied, shown);

        // Clearing the recorded starts makes sure the next started activity read below is the
        // chooser and not an earlier launch.
        shadowOf(refer).clearNextStartedActivities();
        refer.findViewById(R.id.invite_more).performClick();
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id=com.obvonix.avision"));
    }

    @Test
    public void thePrivacyPageIsGivenItsAddress() {
        HomeNewActivity home = home();
        openMenu(home, "Privacy Policy");
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView page = privacy.findViewById(R.id.web_view);
        assertEquals("http://portal.learnhub.example/privacy-policy/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aFailedListShowsTryAgainAndTappingItFetchesAgain() throws Exception {
        // Binding port 0 lets the system pick a free port. Closing the socket straight away leaves
        // nothing listening on that port, so connections to it are refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HomeNewActivity home = home();
        openMenu(home, "Our Centres");
        Intent centresIntent = shadowOf(home).getNextStartedActivity();
        // The property is set after the home and menu steps but before the centres activity is
        // built, so only the centres fetch goes to the closed port.
        System.setProperty(AppWebService.API_BASE_PROPERTY, "http://127.0.0.1:" + closedPort);
        AvisionCenterActivity centres = Robolectric.buildActivity(AvisionCenterActivity.class, centresIntent).setup().get();
        TextView tryAgain = centres.findViewById(R.id.try_again_text);
        waitFor("the failure", () -> tryAgain.getVisibility() == View.VISIBLE);
        assertEquals("Try again", tryAgain.getText().toString());

        // The address is restored before the tap so that the retry reaches the test server.
        System.setProperty(AppWebService.API_BASE_PROPERTY, server.baseUrl());
        tryAgain.performClick();
        RecyclerView list = centres.findViewById(R.id.caf_recyclerView);
        waitFor("the centres", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A single hit shows that the failed attempt never reached the test server and that the
        // tap made exactly one request.
        assertEquals(1, server.hits("centers"));
        assertEquals(View.GONE, tryAgain.getVisibility());
    }

    @Test
    public void aRefusedRequestIsSentOnceAndShowsTryAgain() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        // Port 0 again lets the system choose a port. The handler counts each request and answers
        // with status 403 and the JSON body {}.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            tries.incrementAndGet();
            byte[] refusal = "{}".getBytes();
            exchange.sendResponseHeaders(403, refusal.length);
            exchange.getResponseBody().write(refusal);
            exchange.close();
        });
        refusing.start();
        try {
            HomeNewActivity home = home();
            openMenu(home, "Our Centres");
            Intent centresIntent = shadowOf(home).getNextStartedActivity();
            System.setProperty(AppWebService.API_BASE_PROPERTY, "http://127.0.0.1:" + refusing.getAddress().getPort());
            AvisionCenterActivity centres = Robolectric.buildActivity(AvisionCenterActivity.class, centresIntent).setup().get();
            TextView tryAgain = centres.findViewById(R.id.try_again_text);
            waitFor("the failure", () -> tryAgain.getVisibility() == View.VISIBLE);
            // A count of one shows that a 403 is not retried before try-again is shown.
            assertEquals(1, tries.get());
        } finally {
            // The server is stopped in finally so a failed assertion cannot leave it running, and
            // the delay of 0 stops it without waiting for open exchanges.
            refusing.stop(0);
        }
    }

    @Test
    public void theDrawersCurrentAffairsShowsTheCurrentAffairsList() {
        HomeNewActivity home = home();
        openMenu(home, "Current Affairs");
        // The list is looked up in home itself, so this entry shows its list within home's own
        // views. Both the view and its adapter are waited for.
        waitFor("the list", () -> home.findViewById(R.id.rv_updates_list) != null
                && ((RecyclerView) home.findViewById(R.id.rv_updates_list)).getAdapter() != null);
        assertTrue(((RecyclerView) home.findViewById(R.id.rv_updates_list)).getAdapter().getItemCount() > 0);
    }
}
