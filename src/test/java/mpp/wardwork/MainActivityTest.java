/*
 * Drives MainActivity's page-facing methods: which page it opens with and without a saved login,
 * and how settings are stored. It also checks how server page addresses and share links are built
 * from the settings. The rest covers how logging out, quitting and the back key end or keep the
 * session. Each test starts its own activity through AppTest's helpers.
 */
package mpp.wardwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
    @Test
    public void freshStartShowsLogin() {
        MainActivity activity = start();
        // No spoID is saved, so the login page opens from the app's assets.
        assertEquals("file:///android_asset/login.html", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void freshStartWithoutNetworkFinishes() {
        // The network is cut before start, so the check runs during startup and ends the activity.
        noNetwork();
        MainActivity activity = start();
        assertEquals("Requires Internet to Login.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedInStartShowsHomeAndRegistersForPush() throws Exception {
        MainActivity activity = startLoggedIn();
        assertEquals("file:///android_asset/home.html", shadowOf(webView(activity)).getLastLoadedUrl());
        ShadowLog.LogItem failed = null;
        // Polls up to 100 times at 50 ms each, about five seconds. The sleep lets Firebase's
        // background call finish, and idle delivers its callback, which logs a warning under the
        // tag MainActivity. If the warning never appears, failed stays null and the assert below
        // throws.
        for (int i = 0; i < 100 && failed == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("MainActivity")) {
                if (log.msg.equals("getInstanceId failed")) failed = log;
            }
        }
        assertEquals(Log.WARN, failed.type);
        // A failed push registration is logged, not fatal.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void settingsAreKeptAndMissingOnesSayNovalue() {
        MainActivity activity = start();
        // Surrounding spaces are dropped, so " unitA " reads back as "unitA"; a key never saved
        // reads as the text novalue.
        activity.saveSetting("agencyUnit", " unitA ");
        assertEquals("unitA", activity.getSetting("agencyUnit"));
        assertEquals("novalue", activity.getSetting("spoName"));
    }

    @Test
    public void serverPagesAreBuiltFromTheSettings() {
        MainActivity activity = startLoggedIn();
        // Every page is this prefix plus a script and spoID 7; viewBill adds no id, and
        // schemeRenew passes it as uid.
        String app = activity.serverURL + "/papyrus/app/";
        assertEquals(app + "suggestions/7", activity.feedbackPage());
        assertEquals(app + "view/7", activity.viewPage());
        assertEquals(app + "pay/7", activity.payPage());
        assertEquals(app + "viewMerchandise/7", activity.viewMerchandise());
        assertEquals(app + "pdfView/", activity.viewBill());
        assertEquals(app + "expire.php?uid=7", activity.schemeRenew());
        assertEquals(app + "findShops.php?district=7&shopName=Corner&spoID=7&spoName=Asha", activity.getTables("shops", "Corner"));
        // The shop name is percent-encoded with spaces as %20, so "A&B Corner" cannot split the
        // query.
        assertTrue(activity.getTables("shops", "A&B Corner").contains("&shopName=A%26B%20Corner&"));
    }

    @Test
    public void serverPagesWithoutNetworkSayError() {
        MainActivity activity = startLoggedIn();
        // The network is cut after start, so the login page is not involved.
        noNetwork();
        assertEquals("Error", activity.feedbackPage());
        assertEquals("Requires Internet to send Feedback.", ShadowToast.getTextOfLatestToast());
        // The array is filled before the loop runs, so all six calls happen first and the last
        // toast is theirs; feedbackPage alone has its own wording.
        for (String page : new String[]{activity.viewPage(), activity.payPage(), activity.viewMerchandise(), activity.viewBill(), activity.schemeRenew(), activity.getTables("shops", "Corner")}) {
            assertEquals("Error", page);
        }
        assertEquals("Requires Internet to View.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opeURLOpensTheAddressOutsideTheApp() {
        MainActivity activity = start();
        activity.opeURL("https://example.org/x");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/x", intent.getDataString());
    }

    @Test
    public void sendWhatsappSharesThePaymentLink() {
        MainActivity activity = start();
        // A package named com.whatsapp is all that sendWhatsapp looks for.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.sendWhatsapp("12", "May", "R9");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.whatsapp", intent.getPackage());
        // Traced: the second argument May, then serverURL + "/pay/wa/" + the first argument 12 +
        // "/" + the third argument R9.
        assertEquals("Please click the link to pay for May " + activity.serverURL + "/pay/wa/12/R9", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendWhatsappWithoutWhatsappSaysSo() {
        MainActivity activity = start();
        activity.sendWhatsapp("12", "May", "R9");
        assertEquals("No Whatsapp on your phone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showDialogGivesNameMobileAndDistrict() {
        MainActivity activity = startLoggedIn();
        activity.showDialog();
        // disID 7 is shown as Ernakulam; the name and mobile come from the saved settings.
        assertEquals("Name: Asha (9000000001)\nDistrict: Ernakulam", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void logOutAppYesForgetsTheLogin() {
        MainActivity activity = startLoggedIn();
        activity.logOutApp();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The Yes handler runs on the main looper, so idle before checking that spoID is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("novalue", activity.getSetting("spoID"));
        assertEquals("Good Bye.. See you soon.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quitAppForgetsTheLoginAndFinishes() {
        MainActivity activity = startLoggedIn();
        // Unlike logOutApp there is no confirmation: the login is dropped and the activity
        // finishes at once.
        activity.quitApp();
        assertEquals("novalue", activity.getSetting("spoID"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gotoHomeLoadsHome() {
        MainActivity activity = start();
        activity.gotoHome();
        // gotoHome posts its load, so the page shows only after idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/home.html", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void backKeyGoesBackInTheWebViewElseFinishes() {
        MainActivity activity = start();
        shadowOf(webView(activity)).setCanGoBack(true);
        // With history the key goes back a page and the activity stays; without history the
        // activity finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertTrue(!activity.isFinishing());
        shadowOf(webView(activity)).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appVersionIsTheManifestsVersion() {
        // Compared as text with the manifest's version, so this must change whenever the manifest
        // does.
        assertEquals("78", start().getAppVersion());
    }
}
