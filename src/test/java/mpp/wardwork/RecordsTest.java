/*
 * Runs each record kind through save, list, read, update and delete. Rows are saved twice with id
 * 0 and found again by parsing the list page's onclick links. One is then saved again under its
 * existing id to change it in place, read field by field, and finally marked deleted through
 * AgencyDatabaseHelper. After each kind, no cursor may be left open.
 */
package mpp.wardwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCloseGuard;

import agency.storage.AgencyDatabaseHelper;

/** Each record kind through the bridge methods that the pages call, by name, as the page does. */
public class RecordsTest extends AppTest {
    private MainActivity activity;
    private AgencyDatabaseHelper db;

    @Before
    public void startApp() {
        activity = startLoggedIn();
        // A second helper on the same activity, used only to mark rows deleted.
        db = new AgencyDatabaseHelper(activity);
    }

    private Object call(String name, Object... args) throws Exception {
        // Takes the first public method with that name, so overloads are not told apart; the
        // arguments are passed boxed, in order.
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(name)) return method.invoke(activity, args);
        }
        throw new NoSuchMethodException(name);
    }

    private void save(String save, int id, String prefix, int fields) throws Exception {
        Object[] args = new Object[fields + 1];
        args[0] = id;
        // Field i gets the prefix plus i, e.g. "a1" to "a30" for 30 fields, so any value shows
        // which save and which position it came from.
        for (int i = 1; i <= fields; i++) args[i] = prefix + i;
        call(save, args);
    }

    private List<Integer> listed(String list, String edit) throws Exception {
        List<Integer> ids = new ArrayList<>();
        // Ids come from links of the form onclick="edit('12');", in the order the list prints
        // them.
        Matcher m = Pattern.compile("onclick=\"" + edit + "\\('(\\d+)'\\);\"").matcher((String) call(list));
        while (m.find()) ids.add(Integer.valueOf(m.group(1)));
        return ids;
    }

    /** readIndex[i] is where the read method gives the save method's field i + 1. */
    private void checkKind(String save, String read, String list, String edit, int[] readIndex, IntConsumer markDeleted) throws Exception {
        save(save, 0, "a", readIndex.length);
        save(save, 0, "b", readIndex.length);
        List<Integer> ids = listed(list, edit);
        assertEquals(2, ids.size());
        // The list shows the newer row first, so index 1 is the first save and index 0 is the
        // second, one id higher.
        int first = ids.get(1), second = ids.get(0);
        assertEquals(first + 1, second);
        save(save, first, "c", readIndex.length);
        // Saving under an existing id changes that row in place: the list still holds the same two
        // ids.
        assertEquals(ids, listed(list, edit));
        // Read index 0 gives the row id as text.
        assertEquals(String.valueOf(first), call(read, 0, first));
        for (int i = 0; i < readIndex.length; i++) {
            assertEquals("c" + (i + 1), call(read, readIndex[i], first));
            assertEquals("b" + (i + 1), call(read, readIndex[i], second));
        }
        markDeleted.accept(second);
        assertEquals(List.of(first), listed(list, edit));
        // Any close-guard report that names a cursor means a read left one open.
        for (Throwable open : ShadowCloseGuard.getErrors()) assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
    }

    private static int[] inOrder(int fields) {
        int[] readIndex = new int[fields];
        // For example, 3 gives {1, 2, 3}: each save field comes back at its own index.
        for (int i = 0; i < fields; i++) readIndex[i] = i + 1;
        return readIndex;
    }

    @Test
    public void subscriptions() throws Exception {
        checkKind("insert2Data", "getDetails", "listContacts", "doThings", inOrder(30), db::markWardWorkAppDeleted);
    }

    @Test
    public void updateSchemeChangesTheSubscriptionsScheme() throws Exception {
        save("insert2Data", 0, "a", 30);
        int id = listed("listContacts", "doThings").get(0);
        activity.updateScheme(id, "Yearly");
        // Only read index 20 changes; its neighbour 21 keeps the saved "a21".
        assertEquals("Yearly", activity.getDetails(20, id));
        assertEquals("a21", activity.getDetails(21, id));
    }

    @Test
    public void agencyDetails() throws Exception {
        checkKind("insertAgency", "showDetails", "listAgency", "agencyDetails", inOrder(12), db::markAgencyDetailsDeleted);
    }

    @Test
    public void feedbacks() throws Exception {
        checkKind("insertFeedback", "showFeedback", "listFeedbacks", "editFeedback", inOrder(2), db::markFeedbackDeleted);
    }

    @Test
    public void specialDeliveries() throws Exception {
        // insertSpecials takes the landline, products, copies, amount, start date and place before the contact
        checkKind("insertSpecials", "showSpecials", "listSpecials", "editSpecials", new int[]{1, 4, 5, 6, 7, 8, 9, 2, 3, 10, 11}, db::markSpecialsDeleted);
    }

    @Test
    public void otherWorks() throws Exception {
        checkKind("insertWork", "showWorkDetails", "listWorkDetails", "otherWorks", inOrder(3), db::markWorkDetailsDeleted);
    }

    @Test
    public void fieldVisits() throws Exception {
        checkKind("insertFieldVisit", "showFieldVist", "listFieldVisits", "editFieldVisit", inOrder(11), db::markFieldVisitDeleted);
    }

    @Test
    public void comparisons() throws Exception {
        checkKind("insertCompare", "showCompare", "listComparison", "compare", inOrder(5), db::markComparisonDeleted);
    }

    @Test
    public void dailyReturns() throws Exception {
        checkKind("insertDailyReturn", "showDailyReturn", "listDailyReturn", "daily", inOrder(5), db::markDailyReturnDeleted);
    }

    @Test
    public void madhuramSchoolSchemes() throws Exception {
        // inserMadhuram takes the sponsor's mobile third and the remarks (the receipt) before the amount
        checkKind("inserMadhuram", "showMadhuram", "listMadhuram", "madhuram", new int[]{1, 2, 8, 3, 5, 4, 6, 7}, db::markMadhuramDeleted);
    }
}
