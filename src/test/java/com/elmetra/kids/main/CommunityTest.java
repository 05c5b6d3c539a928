/*
 * Drives the community tab end to end under Robolectric. It logs in with a bound watch, switches
 * to the tab, and inspects the X5 web view through the shadow of the platform WebView it wraps.
 * The first test follows the portal load, the token given to page script, refresh, back
 * navigation, an off-portal page and an expired token. The second has the token refresh endpoint
 * reply with an error code and no data. Both tests expect the token problem to end on the login
 * screen.
 */
package com.elmetra.kids.main;

import com.elmetra.kids.AppTest;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.LoginActivity;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.utils.Global;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityTest extends AppTest {

    /**
     * PORTAL is matched against the last loaded URL and also prefixes the in-page link. OTHER is a
     * page off the portal.
     */
    static final String PORTAL = "https://kids-portal.example", OTHER = "http://news.example/";

    @Test
    public void portalLoadsWithTheTokenRefreshesAndGoesBack() {
        logInWithWatch("13800000001", "860000000000001");
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        click(R.id.tab_community);
        WebView x5 = tab(3, R.id.wv);
        assertFalse(x5.getIsX5Core());   // no X5 core on this host: TBS runs the system WebView inside
        // getView() returns a platform WebView here, so the Robolectric shadow can report loads,
        // history, reloads and back presses.
        ShadowWebView web = shadowOf((android.webkit.WebView) x5.getView());
        assertTrue(host.runUntil(() -> PORTAL.equals(web.getLastLoadedUrl()), 5000));
        web.performSuccessfulPageLoadClientCallbacks();
        x5.loadUrl(PORTAL + "/post/1");   // the user follows a link in the page
        // The shadow keeps no history of its own, so both entries are pushed to give goBack a page
        // to return to.
        web.pushEntryToHistory(PORTAL);
        web.pushEntryToHistory(PORTAL + "/post/1");
        host.run(100);
        assertEquals(Global.getToken(), token(web));
        tab(3, R.id.iv_refresh).performClick();
        assertTrue(host.runUntil(() -> web.getReloadInvocations() == 1, 5000));
        assertEquals(PORTAL + "/post/1", web.getLastLoadedUrl());
        tab(3, R.id.iv_back).performClick();
        assertEquals(1, web.getGoBackInvocations());

        x5.loadUrl(OTHER);   // a link in a post leads off the portal: that page gets no token
        host.run(100);
        // An empty string from GetToken means the token is withheld from the non-portal URL now
        // loaded.
        assertEquals("", token(web));

        // The backend will not accept this token, so refresh must lead to login instead of a
        // reload.
        Global.setToken("expired");
        tab(3, R.id.iv_refresh).performClick();
        assertNotNull(host.waitFor(LoginActivity.class, 5000));
    }

    @Test
    public void aRefreshRefusedWithoutDataAsksToLogInAgain() {
        logInWithWatch("13800000001", "860000000000001");
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        click(R.id.tab_community);
        // The refresh endpoint now replies with code 11002 and null data, which must send the user
        // to login.
        backend.answer("/userCenter/auth/refresh", 11002, null);
        tab(3, R.id.iv_refresh).performClick();
        assertNotNull(host.waitFor(LoginActivity.class, 5000));
    }

    private Object token(ShadowWebView web) {
        // Reflection calls GetToken on the object registered as "jsInterface", the way page script
        // would reach it.
        return ReflectionHelpers.callInstanceMethod(web.getJavascriptInterface("jsInterface"), "GetToken");
    }
}
