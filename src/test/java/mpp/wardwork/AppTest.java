/*
 * Base for the app's Robolectric tests. Each test gets Firebase initialised before it and cleared
 * after it, and static helpers seed the saved settings, cut the network and launch MainActivity.
 */
package mpp.wardwork;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the host does: Firebase's provider first, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void startFirebase() {
        // Runs before any activity starts, so Firebase is ready when MainActivity reaches for it.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "mpp.wardwork.firebaseinitprovider");
    }

    @After
    public void clearFirebase() {
        // Drops Firebase's instances so the next test's provider setup can create them again.
        FirebaseApp.clearInstancesForTest();
    }

    static void setting(String name, String value) {
        // commit() writes synchronously, so the value is stored before start() builds the activity
        // that reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("mbiSet", Context.MODE_PRIVATE).edit().putString(name, value).commit();
    }

    static void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app reads as no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work that MainActivity posted to the main looper during setup, such as its first
        // page load.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static MainActivity startLoggedIn() {
        // These four settings are what the tests treat as a logged-in user; disID 7 is shown as
        // Ernakulam in MainActivityTest.
        setting("spoID", "7");
        setting("spoName", "Asha");
        setting("disID", "7");
        setting("spoMobile", "9000000001");
        return start();
    }

    static WebView webView(MainActivity activity) {
        // The page view is the first child of the layout with id linearLayout.
        return (WebView) ((LinearLayout) activity.findViewById(R.id.linearLayout)).getChildAt(0);
    }
}
