/*
 * Posts through MainActivity to a local PapyrusServer: login, password change, a single feedback,
 * and the bulk upload of every saved record kind. Each test starts a fresh server on a free port
 * and points serverURL at it after the activity starts. server.records(spoID, script) then shows
 * the fields each script received.
 */
package mpp.wardwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import papyrus.PapyrusServer;

/** The jobs that post to the server, against its replacement in stubs/ on 127.0.0.1. */
public class ServerTest extends AppTest {
    private PapyrusServer server;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // Each line holds the id, mobile, password, name, district and unit, as the login answer
        // below shows. The second password carries &, +, % and = so that it only matches if the
        // app form-encodes its values.
        server = new PapyrusServer(List.of("7,9000000001,secret,Asha,7,unitA", "8,9000000002,a&b+c%d=e,Binu,7,unitA"));
        // Port 0 lets the server pick a free port, which it returns.
        int port = server.start(0);
        activity = startLoggedIn();
        activity.serverURL = "http://127.0.0.1:" + port;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void checkLoginAnswersTheSettingsOnlyForTheRightPassword() {
        assertEquals("{\"spoID\":\"7\",\"spoName\":\"Asha\",\"disID\":\"7\",\"spoMobile\":\"9000000001\",\"agencyUnit\":\"unitA\"}",
                activity.CheckLogin("9000000001", "secret").trim());
        assertTrue(activity.CheckLogin("9000000001", "wrong").startsWith("Login failed"));
        assertTrue(activity.CheckLogin("9000000002", "a&b+c%d=e").contains("\"spoID\":\"8\""));
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        assertEquals("Old password is wrong.", activity.changePassword("wrong", "fresh"));
        // The new password's & must survive encoding for the login below to pass.
        assertEquals("Password changed.", activity.changePassword("secret", "fresh&1"));
        assertTrue(activity.CheckLogin("9000000001", "fresh&1").contains("\"spoID\":\"7\""));
    }

    @Test
    public void sendFeedbackReachesTheOffice() {
        assertEquals("Success", activity.sendFeedback("Late delivery & torn copy"));
        assertEquals("Late delivery & torn copy", server.records("7", "feedback.php").get(0).get("comments"));
    }

    private void saveSome() {
        activity.insertWork(0, "Visit", "Met agent & paid 5+5", "10.5,76.25");
        activity.insertFeedback(0, "Good", "5");
        // The arguments are school, sponsor, sponsor mobile, copies, receipt, amount, start date
        // and agency, as the posted map below confirms.
        activity.inserMadhuram(0, "GHS", "Bank", "9000000002", "40", "R1", "4000", "2026-06-01", "A12");
        // The & and = in the last two values only reach the server intact if the post is encoded.
        activity.insertCompare(0, "A12", "100", "90", "Ravi & Sons", "North=1");
    }

    private boolean listsEmpty() {
        return activity.listWorkDetails().isEmpty() && activity.listFeedbacks().isEmpty() && activity.listMadhuram().isEmpty() && activity.listComparison().isEmpty();
    }

    @Test
    public void save2ServerUploadsEachRecordAndDropsItLocally() throws Exception {
        saveSome();
        activity.insert2Data(0, "Tk", "Bk", "C", "W", "5", "Anu", "12 A&B Road + 1", "O", "E", "M", "P", "R", "CP", "NP", "SD", "AP", "CT",
                "G", "DT", "S", "F & G", "MN", "CH", "NM", "CY", "P1", "P2", "P3", "CB", "CN");
        assertEquals("OK", activity.save2Server());
        // Each kind goes to its own script with exactly these keys; spoID, district and userDis
        // come from the settings, not from the form.
        assertEquals(Map.of("spoID", "7", "purpose", "Visit", "remarks", "Met agent & paid 5+5", "gpsTag", "10.5,76.25"), server.records("7", "saveWork.php").get(0));
        assertEquals(Map.of("spoID", "7", "comments", "Good", "rating", "5"), server.records("7", "saveFeedback.php").get(0));
        assertEquals(Map.of("spoID", "7", "school", "GHS", "sponsor", "Bank", "copies", "40", "amount", "4000", "receipt", "R1",
                "startingDate", "2026-06-01", "agency", "A12", "district", "7", "sponsorMobile", "9000000002"), server.records("7", "saveSchoolScheme.php").get(0));
        assertEquals(Map.of("spoID", "7", "agencyCode", "A12", "mbCopies", "100", "mmCopies", "90", "userDis", "7", "manoramaAgent", "Ravi & Sons",
                "manoramaAgency", "North=1"), server.records("7", "saveComparison.php").get(0));
        // Subscriptions post to saveDetails_v59.php. Only four of the thirty fields are compared:
        // those carrying &, + and the last one.
        Map<String, String> subscription = server.records("7", "saveDetails_v59.php").get(0);
        assertEquals(List.of("Anu", "12 A&B Road + 1", "F & G", "CN"), List.of(subscription.get("customerName"), subscription.get("customerAddress"),
                subscription.get("feedback"), subscription.get("channelNo")));
        // After a full OK every kind, subscriptions included, is gone from the local lists.
        assertTrue(listsEmpty() && activity.listContacts().isEmpty());
    }

    @Test
    public void save2ServerKeepsWhatTheServerRefuses() throws Exception {
        saveSome();
        // spoID 99 is not among the server's users, so every post is refused and the rows stay.
        activity.saveSetting("spoID", "99");
        activity.save2Server();
        assertEquals("Can't connect to server.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.listWorkDetails().contains("Visit") && activity.listMadhuram().contains("GHS") && activity.listComparison().contains("A12"));
    }

    @Test
    public void save2ServerWithoutNetworkPostsNothing() throws Exception {
        saveSome();
        // The network is cut after saving, so the records exist locally but the upload stops
        // before any post.
        noNetwork();
        activity.save2Server();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), server.records("7", "saveWork.php"));
        assertTrue(activity.listWorkDetails().contains("Visit"));
    }
}
