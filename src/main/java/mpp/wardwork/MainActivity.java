/*
 * Hosts a WebView that loads bundled HTML pages and exposes this activity to their JavaScript
 * under the name "mbi", so the pages drive the rest. Pages call the insert methods to store form
 * records through AgencyDatabaseHelper, the list and show methods to read them back as HTML rows
 * or single field values, and save2Server to post every stored record to the server as
 * form-encoded HTTP requests. Login state lives in the "mbiSet" shared preferences: "spoID" holds
 * the user id, and "novalue" means logged out, which onCreate uses to pick the login or home page.
 * A local record is deleted only after the server reply contains "Success".
 */
package mpp.wardwork;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import agency.storage.AgencyDatabaseHelper;
import storage.LocationHelper;
import agency.storage.WorkRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code sent with the location permission request in requestLocationPermission.
     */
    public static int permissionRequestCode=1;
    /**
     * Sent with the login request and with every uploadDetails request. save2Server replaces it
     * with the installed package versionName before uploading, so from then on getAppVersion
     * returns that value instead.
     */
    String appVersion="78";
    /**
     * Base address for every request path and page address built in this class; for example, the
     * login call posts to this base plus /papyrus/app/checkLogin.php.
     */
    String serverURL="https://secure.newsportal.example";
    /**
     * Replaced with a new helper on every getGPSTags call, so it only ever holds the helper from
     * the latest location read.
     */
    LocationHelper locationHelper;
    /**
     * Built and added to the layout in onCreate. Methods called from page JavaScript run off the
     * UI thread, so they must post work to it, as gotoHome does, instead of calling it directly.
     */
    private WebView webView;
    /**
     * Single loading dialog shared by all callers of beverages; it is created in onCreate, so
     * beverages only works after onCreate has run.
     */
    private ProgressDialog progressDialog;

    //Logout confirmation
    DialogInterface.OnClickListener logoutListener = new DialogInterface.OnClickListener()
    {
        // Both buttons of the logout dialog share this listener, so the which argument decides:
        // only the positive button logs out. Writing "novalue" to spoID is what makes the next
        // onCreate open the login page. The process exit is delayed 1200 ms so the toast is on
        // screen before the process ends.
        public void onClick(DialogInterface dialog, int which)
        {
            if(which == DialogInterface.BUTTON_POSITIVE)
            {
                saveSetting("spoID","novalue");   //used id to decide the login
                Toast.makeText(getApplicationContext(),"Good Bye.. See you soon.",Toast.LENGTH_LONG).show();
                // new Handler() binds to the looper of the calling thread; onClick runs on the UI
                // thread, which has one, so the delayed exit runs there.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // System.exit ends the whole process rather than finishing this activity,
                        // so nothing of the app is left running behind it.
                        System.exit(0);
                    }
                }, 1200);
            }
        }
    };

    /**
     * Asks the package manager for the package's info and treats NameNotFoundException as "not
     * installed". GET_ACTIVITIES only widens the returned info, which is thrown away. The share
     * method further down uses this check before it builds its intent.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Static, so it works with any Context. It returns false when there is no active network at
     * all, and otherwise the active network's isConnected state. A network that is still
     * connecting gives a non-null NetworkInfo but false. save2Server calls it before each section
     * and before each record, so a lost connection stops further posts and leaves the remaining
     * records in the database.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork == null) {
            Log.d(TAG, "no internet connection");
            return false;
        } else {
            Log.d(TAG, (activeNetwork.isConnected()) ? " internet connection available..." : " internet connection");
            return activeNetwork.isConnected();
        }
    }
    //Location Permission
    private void requestLocationPermission() {
        // Runs only when neither fine nor coarse location is granted; if either is granted,
        // nothing happens, including the GPS check. Only fine location is requested.
        // requestPermissions returns at once without waiting for the user, so the GPS provider
        // test below runs while the prompt is still open, and if GPS is off the location settings
        // screen is started too.
        if ((ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) ) {
            Toast.makeText(MainActivity.this,  "Thank you.", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
            LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gps_enabled) {
                Intent gpsOptionsIntent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(gpsOptionsIntent);
            }
        }
    }

    /**
     * Posts one stored comparison record to saveComparison.php as a form-encoded body. It returns
     * the trimmed reply, or "Error" if the request never completed. save2Server deletes the local
     * row only when the reply contains "Success", so any other reply, including "Error", keeps the
     * row for the next run. userDis is the "disID" setting, or "novalue" if it was never saved.
     */
    protected String uploadComparison(String agencyCode,String mbCopies,String mmCopies,String manoramaAgent,String manoramaAgency) {
        // Stays "Error" when the request is skipped or an IOException is caught, so callers always
        // get a non-null string to test with contains.
        String response = "Error";
        String url = serverURL+"/papyrus/app/saveComparison.php";
        String data;
        String spoID=getSetting("spoID");
        String userDis=getSetting("disID");
        // Guard on the stored login id: it matches an id containing "Error" or an empty one. The
        // missing-key default "novalue" does not match. quitApp only clears the id and schedules
        // finish, so execution carries on past this block and the next test decides whether the
        // request is sent.
        if(spoID.contains("Error") || spoID.length()<1){
            Toast.makeText(this, "Something bad happened. Please login again.", Toast.LENGTH_LONG).show();
            quitApp();
        }
        // The request is skipped only when the id is exactly "Error"; that path reaches quitApp a
        // second time through the else branch.
        if(!spoID.equals("Error")){
            // Every value goes through Uri.encode, which percent-encodes everything except
            // letters, digits and a few marks. An & or = inside a value therefore cannot split the
            // form fields. For example, mbCopies "10 & 2" is sent as 10%20%26%202.
            data="spoID="+Uri.encode(spoID)+"&agencyCode="+Uri.encode(agencyCode)+"&mbCopies="+Uri.encode(mbCopies)+"&mmCopies="+Uri.encode(mmCopies)+"&userDis="+Uri.encode(userDis)+"&manoramaAgent="+Uri.encode(manoramaAgent)+"&manoramaAgency="+Uri.encode(manoramaAgency);
            try {
                URL urlObj = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
                // setDoOutput must be set before getOutputStream is called, so the connection
                // carries a request body.
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("POST");
                // Opening the output stream starts the connection. The writer uses the platform
                // default charset, UTF-8 on Android, though the encoded body is plain ASCII
                // anyway.
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(data);
                writer.flush();
                // Closing the writer ends the body. The getInputStream call that follows is what
                // waits for the server's reply, and it throws IOException on connection failure or
                // an HTTP error status.
                writer.close();
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String returnData;
                // Reads the reply line by line, adds a newline after each line and then trims the
                // result. A reply "Success\n" becomes "Success". Because callers test with
                // contains, a longer reply such as "Saved: Success" also counts as accepted.
                while ((returnData = bufferedReader.readLine()) != null) {
                    stringBuilder.append(returnData + "\n");
                }
                response = stringBuilder.toString().trim();
                inputStreamReader.close();
                bufferedReader.close();
            } catch (IOException e) {
                showMsg("error");
            }
        }else{ quitApp(); }
        return response;
    }

    /**
     * Same request pattern as uploadComparison, posting a stored daily return to
     * saveDailyReturn.php. The "disID" setting is sent under the field name district rather than
     * userDis. save2Server removes the local row only on a reply containing "Success".
     */
    protected String uploadDailyReturn(String agencyCode,String totalSupply,String shopCopy,String noOfShops,String dailyReturn) {
        String response = "Error";
        String url = serverURL+"/papyrus/app/saveDailyReturn.php";
        String data;
        String spoID=getSetting("spoID");
        String district=getSetting("disID");
        if(spoID.contains("Error") || spoID.length()<1){
            Toast.makeText(this, "Something bad happened. Please login again.", Toast.LENGTH_LONG).show();
            quitApp();
        }
        if(!spoID.equals("Error")){
            // Numeric strings such as totalSupply "120" pass through Uri.encode unchanged; only
            // spaces and reserved characters are escaped.
            data="spoID="+Uri.encode(spoID)+"&agencyCode="+Uri.encode(agencyCode)+"&totalSupply="+Uri.encode(totalSupply)+"&shopCopy="+Uri.encode(shopCopy)+"&noOfShops="+Uri.encode(noOfShops)+"&dailyReturn="+Uri.encode(dailyReturn)+"&district="+Uri.encode(district);
            try {
                URL urlObj = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("POST");
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(data);
                writer.flush();
                writer.close();
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String returnData;
                while ((returnData = bufferedReader.readLine()) != null) {
                    stringBuilder.append(returnData + "\n");
                }
                response = stringBuilder.toString().trim();
                inputStreamReader.close();
                bufferedReader.close();
            } catch (IOException e) {
                showMsg("error");
            }
        }else{ quitApp(); }
        return response;
    }

    /**
     * Posts one stored feedback entry (comments and rating) with the login id to saveFeedback.php.
     * It returns the trimmed reply, or "Error" when the request is skipped or fails. Apart from
     * the toast text on failure, it behaves exactly like the other uploads.
     */
    protected String uploadFeedback(String comments,String rating) {
        String response = "Error";
        String url = serverURL+"/papyrus/app/saveFeedback.php";
        String data;
        String spoID=getSetting("spoID");
        if(spoID.contains("Error") || spoID.length()<1){
            Toast.makeText(this, "Something bad happened. Please login again.", Toast.LENGTH_LONG).show();
            quitApp();
        }
        if(!spoID.equals("Error")){
            // Comments can span lines; Uri.encode turns a newline into %0A and an ampersand into
            // %26, so the whole text arrives as one form field.
            data="spoID="+Uri.encode(spoID)+"&comments="+Uri.encode(comments)+"&rating="+Uri.encode(rating);
            try {
                URL urlObj = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("POST");
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(data);
                writer.flush();
                writer.close();
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String returnData;
                while ((returnData = bufferedReader.readLine()) != null) {
                    stringBuilder.append(returnData + "\n");
                }
                response = stringBuilder.toString().trim();
                inputStreamReader.close();
                bufferedReader.close();
            } catch (IOException e) {
                showMsg("Error Occured...");
            }
        }else{ quitApp(); }
        return response;
    }

    /**
     * Posts a stored field visit, eleven values plus the login id, to saveFieldVisit.php. Every
     * parameter is a String, so the call in save2Server must pass values in exactly this order;
     * swapping two arguments would still compile but would send the wrong fields.
     */
    protected String uploadFieldVisit(String purpose,String unit,String samayam,String mani,String nature,String place,String clientName,String contactName,String contactMobile,String remarks,String agencyCode) {
        String response = "Error";
        String url = serverURL+"/papyrus/app/saveFieldVisit.php";
        String data;
        String spoID=getSetting("spoID");
        if(spoID.contains("Error") || spoID.length()<1){
            Toast.makeText(this, "Something bad happened. Please login again.", Toast.LENGTH_LONG).show();
            quitApp();
        }
        if(!spoID.equals("Error")){
            // The form field names here are the names the server reads, so renaming one changes
            // what the server receives even if the Java side still compiles.
            data="spoID="+Uri.encode(spoID)+"&purpose="+Uri.encode(purpose)+"&unit="+Uri.encode(unit)+"&samayam="+Uri.encode(samayam)+"&mani="+Uri.encode(mani)+"&nature="+Uri.encode(nature)+"&place="+Uri.encode(place)+"&clientName="+Uri.encode(clientName)+"&contactName="+Uri.encode(contactName)+"&contactMobile="+Uri.encode(contactMobile)+"&remarks="+Uri.encode(remarks)+"&agencyCode="+Uri.encode(agencyCode);
            try {
                URL urlObj = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("POST");
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(data);
                writer.flush();
                writer.close();
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String returnData;
                while ((returnData = bufferedReader.readLine()) != null) {
                    stringBuilder.append(returnData + "\n");
                }
                response = stringBuilder.toString().trim();
                inputStreamReader.close();
                bufferedReader.close();
            } catch (IOException e) {
                showMsg("error");
            }
        }else{ quitApp(); }
        return response;
    }

    /**
     * Posts a stored school scheme record from the Madhuram list to saveSchoolScheme.php and adds
     * the "disID" setting as district. Receipt and starting date are sent as the strings stored
     * locally, with no format check here.
     */
    protected String uploadSchoolScheme(String school,String sponsor,String copies,String amount,String receipt,String startingDate,String agency,String sponsorMobile) {
        String response = "Error";
        String url = serverURL+"/papyrus/app/saveSchoolScheme.php";
        String data;
        String spoID=getSetting("spoID");
        String district=getSetting("disID");
        if(spoID.contains("Error") || spoID.length()<1){
            Toast.makeText(this, "Something bad happened. Please login again.", Toast.LENGTH_LONG).show();
            quitApp();
        }
        if(!spoID.equals("Error")){
            data="spoID="+Uri.encode(spoID)+"&school="+Uri.encode(school)+"&sponsor="+Uri.encode(sponsor)+"&copies="+Uri.encode(copies)+"&amount="+Uri.encode(amount)+"&receipt="+Uri.encode(receipt)+"&startingDate="+Uri.encode(startingDate)+"&agency="+Uri.encode(agency)+"&district="+Uri.encode(district)+"&sponsorMobile="+Uri.encode(sponsorMobile);
            try {
                URL urlObj = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("POST");
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(data);
                writer.flush();
                writer.close();
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String returnData;
                while ((returnData = bufferedReader.readLine()) != null) {
                    stringBuilder.append(returnData + "\n");
                }
                response = stringBuilder.toString().trim();
                inputStreamReader.close();
                bufferedReader.close();
            } catch (IOException e) {
                showMsg("error");
            }
        }else{ quitApp(); }
        return response;
    }

    /**
     * Uploads one stored customer record, thirty values plus the login id, the "spoName" setting
     * and appVersion, to saveDetails_v59.php. It is the only upload that declares
     * UnsupportedEncodingException, because three fields go through URLEncoder with a named
     * charset. UTF-8 must be supported on every Java platform, so the exception does not occur in
     * practice, but it still propagates through save2Server.
     */
    protected String uploadDetails(String customerTaluk,String customerBlock,String customerCMP,String wardName,String wardNumber,String customerName,String customerAddress,String customerOccupation,String customerEmail,String customerMobile,String customerPIN,String customerReligion,String currentProducts,String newProducts,String startDate,String agencyPlace,String customerType,String gpsTag,String deliveryTime,String scheme,String feedback,String mbNews,String channelProvider,String newsMedium,String channelType,String firstPref,String secondPref,String thirdPref,String channelBlock,String channelNo) throws UnsupportedEncodingException {
        String response = "Error";
        String url = serverURL+"/papyrus/app/saveDetails_v59.php";
        String data;
        String spoID=getSetting("spoID");
        String spoName=getSetting("spoName");
        if(spoID.contains("Error") || spoID.length()<1){
            Toast.makeText(this, "Something bad happened. Please login again.", Toast.LENGTH_LONG).show();
            quitApp();
        }
        if(!spoID.equals("Error")){
            // These three fields use URLEncoder, which writes a space as +, while Uri.encode
            // writes %20. Under application/x-www-form-urlencoded both decode to a space. For
            // example, "Ward 5" is sent as Ward+5 here and would be Ward%205 through Uri.encode.
            String newWardName= URLEncoder.encode(wardName, "utf-8");
            String newWardNumber= URLEncoder.encode(wardNumber, "utf-8");
            String newfeedback= URLEncoder.encode(feedback, "utf-8");
            // spoName and appVersion come from the settings and the field, not from the arguments.
            // The field name order here need not match the parameter order, since the server reads
            // fields by name.
            data="spoID="+Uri.encode(spoID)+"&customerTaluk="+Uri.encode(customerTaluk)+"&customerBlock="+Uri.encode(customerBlock)+"&customerCMP="+Uri.encode(customerCMP)+"&wardName="+newWardName+"&wardNumber="+newWardNumber+"&customerName="+Uri.encode(customerName)+"&customerAddress="+Uri.encode(customerAddress)+"&customerOccupation="+Uri.encode(customerOccupation)+"&customerEmail="+Uri.encode(customerEmail)+"&customerMobile="+Uri.encode(customerMobile)+"&customerPIN="+Uri.encode(customerPIN)+"&customerReligion="+Uri.encode(customerReligion)+"&currentProducts="+Uri.encode(currentProducts)+"&newProducts="+Uri.encode(newProducts)+"&startDate="+Uri.encode(startDate)+"&agencyPlace="+Uri.encode(agencyPlace)+"&customerType="+Uri.encode(customerType)+"&gpsTag="+Uri.encode(gpsTag)+"&spoName="+Uri.encode(spoName)+"&deliveryTime="+Uri.encode(deliveryTime)+"&appVersion="+Uri.encode(appVersion)+"&feedback="+newfeedback+"&mbNews="+Uri.encode(mbNews)+"&channelProvider="+Uri.encode(channelProvider)+"&newsMedium="+Uri.encode(newsMedium)+"&channelType="+Uri.encode(channelType)+"&firstPref="+Uri.encode(firstPref)+"&secondPref="+Uri.encode(secondPref)+"&thirdPref="+Uri.encode(thirdPref)+"&channelBlock="+Uri.encode(channelBlock)+"&channelNo="+Uri.encode(channelNo)+"&scheme="+Uri.encode(scheme);
            Log.d("Testing ",data);
            try {
                URL urlObj = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("POST");
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(data);
                writer.flush();
                writer.close();
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String returnData;
                while ((returnData = bufferedReader.readLine()) != null) {
                    stringBuilder.append(returnData + "\n");
                }
                response = stringBuilder.toString().trim();
                Log.d("Testing ",response);
                inputStreamReader.close();
                bufferedReader.close();
            } catch (IOException e) {
                showMsg("error");
            }
        }else{ quitApp(); }
        return response;
    }

    /**
     * Posts one stored agency record to saveAgency.php with the login id. Unlike uploadDetails, it
     * sends no district, name or version. A comma in gpsTag, as in the "latitude,longitude" form
     * that getGPSTags returns, is percent-encoded to %2C.
     */
    protected String uploadAgency(String agencyCode,String agentMobile,String purpose,String remarks,String scheme,String newSubscription,String period,String schemeNo,String schemeNos,String slab,String wef,String gpsTag) {
        String response = "Error";
        String url = serverURL+"/papyrus/app/saveAgency.php";
        String data;
        String spoID=getSetting("spoID");
        if(spoID.contains("Error") || spoID.length()<1){
            Toast.makeText(this, "Something bad happened. Please login again.", Toast.LENGTH_LONG).show();
            quitApp();
        }
        if(!spoID.equals("Error")){
            data="spoID="+Uri.encode(spoID)+"&agencyCode="+Uri.encode(agencyCode)+"&agentMobile="+Uri.encode(agentMobile)+"&purpose="+Uri.encode(purpose)+"&remarks="+Uri.encode(remarks)+"&scheme="+Uri.encode(scheme)+"&newSubscription="+Uri.encode(newSubscription)+"&period="+Uri.encode(period)+"&schemeNo="+Uri.encode(schemeNo)+"&schemeNos="+Uri.encode(schemeNos)+"&slab="+Uri.encode(slab)+"&wef="+Uri.encode(wef)+"&gpsTag="+Uri.encode(gpsTag);
            try {
                URL urlObj = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("POST");
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(data);
                writer.flush();
                writer.close();
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String returnData;
                while ((returnData = bufferedReader.readLine()) != null) {
                    stringBuilder.append(returnData + "\n");
                }
                response = stringBuilder.toString().trim();
                inputStreamReader.close();
                bufferedReader.close();
            } catch (IOException e) {
                showMsg("error");
            }
        }else{ quitApp(); }
        return response;
    }

    /**
     * Posts one stored special delivery record to saveSpecials.php along with the "spoName"
     * setting. save2Server fills contactMobile from the record's getCustomerMobile, so that getter
     * decides what the server receives under this name.
     */
    protected String uploadSpecials(String customerName,String contactPerson,String contactMobile,String landLine,String newProducts,String copies,String amount,String startDate,String agencyPlace,String remarks,String gpsTag) {
        String response = "Error";
        String url = serverURL+"/papyrus/app/saveSpecials.php";
        String data;
        String spoID=getSetting("spoID");
        String spoName=getSetting("spoName");
        if(spoID.contains("Error") || spoID.length()<1){
            Toast.makeText(this, "Something bad happened. Please login again.", Toast.LENGTH_LONG).show();
            quitApp();
        }
        if(!spoID.equals("Error")){
            data="spoID="+Uri.encode(spoID)+"&customerName="+Uri.encode(customerName)+"&contactPerson="+Uri.encode(contactPerson)+"&contactMobile="+Uri.encode(contactMobile)+"&landLine="+Uri.encode(landLine)+"&newProducts="+Uri.encode(newProducts)+"&copies="+Uri.encode(copies)+"&amount="+Uri.encode(amount)+"&startDate="+Uri.encode(startDate)+"&agencyPlace="+Uri.encode(agencyPlace)+"&remarks="+Uri.encode(remarks)+"&gpsTag="+Uri.encode(gpsTag)+"&spoName="+Uri.encode(spoName);
            try {
                URL urlObj = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("POST");
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(data);
                writer.flush();
                writer.close();
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String returnData;
                while ((returnData = bufferedReader.readLine()) != null) {
                    stringBuilder.append(returnData + "\n");
                }
                response = stringBuilder.toString().trim();
                inputStreamReader.close();
                bufferedReader.close();
            } catch (IOException e) {
                showMsg("error");
            }
        }else{ quitApp(); }
        return response;
    }

    /**
     * Smallest upload: purpose, remarks and gpsTag with the login id, posted to saveWork.php. It
     * returns the trimmed reply or "Error", and save2Server deletes the local work row only when
     * the reply contains "Success".
     */
    protected String uploadWork(String purpose,String remarks,String gpsTag) {
        String response = "Error";
        String url = serverURL+"/papyrus/app/saveWork.php";
        String data;
        String spoID=getSetting("spoID");
        if(spoID.contains("Error") || spoID.length()<1){
            Toast.makeText(this, "Something bad happened. Please login again.", Toast.LENGTH_LONG).show();
            quitApp();
        }
        if(!spoID.equals("Error")){
            data="spoID="+Uri.encode(spoID)+"&purpose="+Uri.encode(purpose)+"&remarks="+Uri.encode(remarks)+"&gpsTag="+Uri.encode(gpsTag);
            try {
                URL urlObj = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("POST");
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(data);
                writer.flush();
                writer.close();
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String returnData;
                while ((returnData = bufferedReader.readLine()) != null) {
                    stringBuilder.append(returnData + "\n");
                }
                response = stringBuilder.toString().trim();
                inputStreamReader.close();
                bufferedReader.close();
            } catch (IOException e) {
                showMsg("error");
            }
        }else{ quitApp(); }
        return response;
    }

    /**
     * Called from onCreate only when a login id is stored. Both Firebase calls are asynchronous:
     * the token callback runs later and stores the token under "agentToken", so that setting is
     * missing until the call succeeds, and a failure is only logged. The device subscribes to the
     * fixed "AllNotices" topic and to a topic named by the "agencyUnit" setting, which is
     * "novalue" when never saved.
     */
    public void registerForPushNotifications() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (! task.isSuccessful()) {
                Log.w(TAG, "getInstanceId failed", task.getException());
                return;
            }
            String token = task.getResult().getToken();
            saveSetting("agentToken", token);
            String msg = getString(R.string.msg_token_fmt, token);
            Log.d(TAG, msg);
        });

        String agencyUnit=getSetting("agencyUnit");
        FirebaseMessaging.getInstance().subscribeToTopic("AllNotices");
        // Only this subscription reports its outcome, and only to the log; the result of the
        // AllNotices subscription is never observed.
        FirebaseMessaging.getInstance().subscribeToTopic(agencyUnit).addOnCompleteListener(task -> {
            String msg = getString(R.string.msg_subscribed);
            if (!task.isSuccessful()) msg = getString(R.string.msg_subscribe_failed);
            Log.d(TAG, msg);
        });
    }

    //Login
    @JavascriptInterface
    public String CheckLogin(String mobile,String password) {
        // Called from the login page with the typed mobile number and password plus appVersion; no
        // stored id is needed. It posts to checkLogin.php and returns the raw reply for the page
        // to interpret, or "Error" on failure. Nothing is stored here: "spoID" is only ever
        // written through saveSetting.
        String response = "Error";
        String url = serverURL+"/papyrus/app/checkLogin.php";
        String data;
        data="mobile="+Uri.encode(mobile)+"&password="+Uri.encode(password)+"&appVersion="+Uri.encode(appVersion);
        try {
            URL urlObj = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestMethod("POST");
            OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
            writer.write(data);
            writer.flush();
            writer.close();
            InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String returnData;
            while ((returnData = bufferedReader.readLine()) != null) {
                stringBuilder.append(returnData + "\n");
            }
            // Unlike the uploads, the reply is not trimmed, so every line keeps its newline. A
            // one-line reply OK is returned as "OK\n", and page code comparing it must allow for
            // that.
            response = stringBuilder.toString();
            inputStreamReader.close();
            bufferedReader.close();
        } catch (IOException e) {
            showMsg("error");
        }
        return response;
    }

    //loading
    @JavascriptInterface
    public void beverages(String text){
        // Shows or hides the shared loading dialog for both the pages and the Java code. The work
        // is posted with runOnUiThread because methods called from page JavaScript run on a
        // WebView background thread, and dialogs may only be touched on the UI thread. Any text
        // containing "true" shows the dialog; only the exact text "false" hides it, and only while
        // it is showing. Other text, such as "False", does nothing.
        runOnUiThread(() -> {
            if(text.contains("true")){
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            if (progressDialog.isShowing() && (text.equals("false"))) {
                // hide keeps the dialog object, so the next "true" can show the same instance
                // again.
                progressDialog.hide();
            }
        });
    }

    //Change password
    @JavascriptInterface
    public String changePassword(String editOld,String editNew) {
        // Posts the old and new password with the stored id, sent under the field name id rather
        // than spoID, to the updatePW path. The trimmed reply is both shown in a toast and
        // returned to the page. It returns "Error" when the request is skipped or fails.
        String response = "Error";
        String url = serverURL+"/papyrus/app/updatePW/";
        String data;
        String spoID=getSetting("spoID");
        if(spoID.contains("Error") || spoID.length()<1){
            Toast.makeText(this, "Something bad happened. Please login again.", Toast.LENGTH_LONG).show();
            quitApp();
        }
        if(!spoID.equals("Error")){
            data="id="+Uri.encode(spoID)+"&editOld="+Uri.encode(editOld)+"&editNew="+Uri.encode(editNew);
            try {
                URL urlObj = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("POST");
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(data);
                writer.flush();
                writer.close();
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String returnData;
                while ((returnData = bufferedReader.readLine()) != null) {
                    stringBuilder.append(returnData + "\n");
                }
                response = stringBuilder.toString().trim();
                Toast.makeText(this, response, Toast.LENGTH_LONG).show();
                inputStreamReader.close();
                bufferedReader.close();
            } catch (IOException e) {
                showMsg("error");
            }
        }else{ quitApp(); }
        return response;
    }

    //To Logout
    @JavascriptInterface
    public void logOutApp(){
        // Only opens the confirmation dialog. The logout itself happens in logoutListener when Yes
        // is pressed; No closes the dialog without effect because the listener ignores the
        // negative button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm Logout");
        builder.setMessage("Are you sure?").setPositiveButton("Yes", logoutListener).setNegativeButton("No", logoutListener).show();
    }

    //Feedback page
    @JavascriptInterface
    public String feedbackPage(){
        // Returns the suggestions page address for the stored id, or "Error" when the id is not
        // positive or there is no network. spoID must be a numeric string: after logout it is
        // "novalue", and parseInt then throws NumberFormatException instead of the method
        // returning "Error".
        String spoID=getSetting("spoID");
        String feedbackURL="Error";
        if (Integer.parseInt(spoID)>0) {
            if (isNetworkAvailable(this)) {
                feedbackURL=serverURL+"/papyrus/app/suggestions/"+spoID;
            } else{
                Toast.makeText(this, "Requires Internet to send Feedback.", Toast.LENGTH_LONG).show();
            }
        }
        // Hides the loading dialog on every path, including success. viewPage and payPage hide it
        // only on the offline path.
        beverages("false"); //hide loading bar
        return feedbackURL;
    }

    //View Page
    @JavascriptInterface
    public String viewPage(){
        // Same checks as feedbackPage, with the id appended to the view path; id 42 gives the base
        // address plus /papyrus/app/view/42. The loading dialog is hidden only when offline. It
        // stays up on success, and a non-positive id returns "Error" without hiding it.
        String spoID=getSetting("spoID");
        String viewURL="Error";
        if (Integer.parseInt(spoID)>0) {
            if (isNetworkAvailable(this)) {
                viewURL=serverURL+"/papyrus/app/view/"+spoID;
            } else{
                Toast.makeText(this, "Requires Internet to View.", Toast.LENGTH_LONG).show();
                beverages("false"); //hide loading bar
            }
        }
        return viewURL;
    }

    //pay Page
    @JavascriptInterface
    public String payPage(){
        // Builds the pay page address for the stored id under the same rules as viewPage,
        // including leaving the loading dialog up on success and on a non-positive id.
        String spoID=getSetting("spoID");
        String payURL="Error";
        if (Integer.parseInt(spoID)>0) {
            if (isNetworkAvailable(this)) {
                payURL=serverURL+"/papyrus/app/pay/"+spoID;
            } else{
                Toast.makeText(this, "Requires Internet to View.", Toast.LENGTH_LONG).show();
                beverages("false"); //hide loading bar
            }
        }
        return payURL;
    }

    //View Merchandise Page
    @JavascriptInterface
    public String viewMerchandise(){
        // Same shape as feedbackPage: the address is built only for a positive numeric id with
        // network access, and the loading dialog is hidden on every path before returning.
        String spoID=getSetting("spoID");
        String viewURL="Error";
        if (Integer.parseInt(spoID)>0) {
            if (isNetworkAvailable(this)) {
                viewURL=serverURL+"/papyrus/app/viewMerchandise/"+spoID;
            } else{
                Toast.makeText(this, "Requires Internet to View.", Toast.LENGTH_LONG).show();
            }
        }
        beverages("false"); //hide loading bar
        return viewURL;
    }

    //Bills
    @JavascriptInterface
    public String viewBill(){
        // Unlike the other page builders, the returned address carries no id; the stored id is
        // parsed only to check that it is positive. The loading dialog is hidden only when
        // offline.
        String spoID=getSetting("spoID");
        String billURL="Error";
        if (Integer.parseInt(spoID)>0) {
            if (isNetworkAvailable(this)) {
                billURL=serverURL+"/papyrus/app/pdfView/";
            } else{
                Toast.makeText(this, "Requires Internet to View.", Toast.LENGTH_LONG).show();
                beverages("false"); //hide loading bar
            }
        }
        return billURL;
    }

    //View details
    @JavascriptInterface
    public String showDetails(int queryField, int rowID){
        // Returns one field of the agency record with the given row id, picked by queryField 0 to
        // 12. Index 0 is the id and 1 to 12 follow the parameter order of uploadAgency; 1 gives
        // the agency code and 12 the GPS tag. The page calls this once per field. If the helper
        // returns several records, the last one wins; no record, or an index outside 0 to 12,
        // gives "". Each call opens a new AgencyDatabaseHelper.
        String result = "";
        List<WorkRecord> details = new AgencyDatabaseHelper(this).getAgencyDetails(rowID);
        for (WorkRecord param : details) {
            int value = queryField;
            if (value == 0) {
                result = String.valueOf(param.getAgencyId());
            } else if (value == 1) {
                result = param.getAgencyCode();
            } else if (value == 2) {
                result = param.getAgentMobile();
            } else if (value == 3) {
                result = param.getPurpose();
            } else if (value == 4) {
                result = param.getRemarks();
            } else if (value == 5) {
                result = param.getScheme();
            } else if (value == 6) {
                result = param.getNewSubscription();
            } else if (value == 7) {
                result = param.getPeriod();
            } else if (value == 8) {
                result = param.getSchemeNo();
            } else if (value == 9) {
                result = param.getSchemeNos();
            } else if (value == 10) {
                result = param.getSlab();
            } else if (value == 11) {
                result = param.getWef();
            } else if (value == 12) {
                result = param.getGpsTag();
            }
        }
        return result;
    }
    /**
     * Same lookup as showDetails, over customer records from getWardWorkApps. queryField 0 is the
     * id, and 1 to 30 follow the parameter order of insert2Data; 4 is the ward name and 30 the
     * channel number. These numbers are the contract with the page script, so inserting a field in
     * the middle shifts every later index on both sides.
     */
    @JavascriptInterface
    public String getDetails(int queryField, int rowID){
        String result = "";
        List<WorkRecord> details = new AgencyDatabaseHelper(this).getWardWorkApps(rowID);
        for (WorkRecord param : details) {
            int value = queryField;
            if (value == 0) {
                result = String.valueOf(param.getId());
            } else if (value == 1) {
                result = param.getCustomerTaluk();
            } else if (value == 2) {
                result = param.getCustomerBlock();
            } else if (value == 3) {
                result = param.getCustomerCmp();
            } else if (value == 4) {
                result = param.getWardName();
            } else if (value == 5) {
                result = param.getWardNumber();
            } else if (value == 6) {
                result = param.getCustomerName();
            } else if (value == 7) {
                result = param.getCustomerAddress();
            } else if (value == 8) {
                result = param.getCustomerOccupation();
            } else if (value == 9) {
                result = param.getCustomerEmail();
            } else if (value == 10) {
                result = param.getCustomerMobile();
            } else if (value == 11) {
                result = param.getCustomerPin();
            } else if (value == 12) {
                result = param.getCustomerReligion();
            } else if (value == 13) {
                result = param.getCurrentProducts();
            } else if (value == 14) {
                result = param.getNewProducts();
            } else if (value == 15) {
                result = param.getStartDate();
            } else if (value == 16) {
                result = param.getAgencyPlace();
            } else if (value == 17) {
                result = param.getCustomerType();
            } else if (value == 18) {
                result = param.getGpsTag();
            } else if (value == 19) {
                result = param.getDeliveryTime();
            } else if (value == 20) {
                result = param.getScheme();
            } else if (value == 21) {
                result = param.getFeedback();
            } else if (value == 22) {
                result = param.getMbNews();
            } else if (value == 23) {
                result = param.getChannelProvider();
            } else if (value == 24) {
                result = param.getNewsMedium();
            } else if (value == 25) {
                result = param.getChannelType();
            } else if (value == 26) {
                result = param.getFirstPref();
            } else if (value == 27) {
                result = param.getSecondPref();
            } else if (value == 28) {
                result = param.getThirdPref();
            } else if (value == 29) {
                result = param.getChannelBlock();
            } else if (value == 30) {
                result = param.getChannelNo();
            }
        }
        return result;
    }

    //View Comparison
    @JavascriptInterface
    public String showCompare(int queryField, int rowID){
        // Returns one field of a stored comparison: 0 the id, 1 the agency code, 2 and 3 the two
        // copy counts, 4 and 5 the agent and agency names, in the order insertCompare takes them.
        // Any other index, or no record, gives "".
        String result = "";
        List<WorkRecord> comparison = new AgencyDatabaseHelper(this).getComparisons(rowID);
        for (WorkRecord param : comparison) {
            int value = queryField;
            if (value == 0) {
                result = String.valueOf(param.getComparisonId());
            } else if (value == 1) {
                result = param.getAgencyCode();
            } else if (value == 2) {
                result = param.getMbCopies();
            } else if (value == 3) {
                result = param.getMmCopies();
            } else if (value == 4) {
                result = param.getManoramaAgent();
            } else if (value == 5) {
                result = param.getManoramaAgency();
            }
        }
        return result;
    }

    //View DailyReturn
    @JavascriptInterface
    public String showDailyReturn(int queryField, int rowID){
        // Field lookup for a daily return row. After the id at 0, indices 1 to 5 follow
        // insertDailyReturn's order, so queryField 5 returns the dailyReturn value.
        String result = "";
        List<WorkRecord> returns = new AgencyDatabaseHelper(this).getDailyReturns(rowID);
        for (WorkRecord param : returns) {
            int value = queryField;
            if (value == 0) {
                result = String.valueOf(param.getDailyReturnId());
            } else if (value == 1) {
                result = param.getAgencyCode();
            } else if (value == 2) {
                result = param.getTotalSupply();
            } else if (value == 3) {
                result = param.getShopCopy();
            } else if (value == 4) {
                result = param.getNoOfShops();
            } else if (value == 5) {
                result = param.getDailyReturn();
            }
        }
        return result;
    }

    //View Work Details
    @JavascriptInterface
    public String showWorkDetails(int queryField, int rowID){
        // Field lookup for a work row: 0 id, 1 purpose, 2 remarks, 3 GPS tag, the same order that
        // insertWork stores them in.
        String result = "";
        List<WorkRecord> work = new AgencyDatabaseHelper(this).getWorkDetails(rowID);
        for (WorkRecord param : work) {
            int value = queryField;
            if (value == 0) {
                result = String.valueOf(param.getWorkId());
            } else if (value == 1) {
                result = param.getPurpose();
            } else if (value == 2) {
                result = param.getRemarks();
            }else if (value == 3) {
                result = param.getGpsTag();
            }
        }
        return result;
    }

    //View feedback details
    @JavascriptInterface
    public String showFeedback(int queryField, int rowID){
        // Field lookup for a feedback row: 0 id, 1 comments, 2 rating, matching insertFeedback's
        // argument order.
        String result = "";
        List<WorkRecord> feedback = new AgencyDatabaseHelper(this).getFeedbacks(rowID);
        for (WorkRecord param : feedback) {
            int value = queryField;
            if (value == 0) {
                result = String.valueOf(param.getFeedbackId());
            } else if (value == 1) {
                result = param.getComments();
            } else if (value == 2) {
                result = param.getRating();
            }
        }
        return result;
    }

    //View Field Visit Details
    @JavascriptInterface
    public String showFieldVist(int queryField, int rowID){
        // Field lookup for a field visit row. Indices 1 to 11 follow insertFieldVisit's parameters
        // after the id, so 11 is the agency code. The id at 0 comes from getId, the same getter
        // the customer records use.
        String result = "";
        List<WorkRecord> visits = new AgencyDatabaseHelper(this).getFieldVisits(rowID);
        for (WorkRecord param : visits) {
            int value = queryField;
            if (value == 0) {
                result = String.valueOf(param.getId());
            } else if (value == 1) {
                result = param.getPurpose();
            } else if (value == 2) {
                result = param.getUnit();
            } else if (value == 3) {
                result = param.getSamayam();
            } else if (value == 4) {
                result = param.getMani();
            } else if (value == 5) {
                result = param.getNature();
            } else if (value == 6) {
                result = param.getPlace();
            } else if (value == 7) {
                result = param.getClientName();
            } else if (value == 8) {
                result = param.getContactName();
            } else if (value == 9) {
                result = param.getContactMobile();
            } else if (value == 10) {
                result = param.getRemarks();
            } else if (value == 11) {
                result = param.getAgencyCode();
            }
        }
        return result;
    }

    //View Specials
    @JavascriptInterface
    public String showSpecials(int queryField, int rowID){
        // Field lookup for a special delivery row. The order here differs from insertSpecials:
        // index 2 is the contact person and 3 the getCustomerMobile value, while insertSpecials
        // takes contactPerson and contactMobile near the end of its arguments. Page scripts must
        // use these indices, not the insert order.
        String result = "";
        List<WorkRecord> specials = new AgencyDatabaseHelper(this).getSpecials(rowID);
        for (WorkRecord param : specials) {
            int value = queryField;
            if (value == 0) {
                result = String.valueOf(param.getId());
            } else if (value == 1) {
                result = param.getCustomerName();
            } else if (value == 2) {
                result = param.getContactPerson();
            } else if (value == 3) {
                result = param.getCustomerMobile();
            } else if (value == 4) {
                result = param.getLandLine();
            } else if (value == 5) {
                result = param.getNewProducts();
            } else if (value == 6) {
                result = param.getCopies();
            } else if (value == 7) {
                result = param.getAmount();
            } else if (value == 8) {
                result = param.getStartDate();
            } else if (value == 9) {
                result = param.getAgencyPlace();
            } else if (value == 10) {
                result = param.getRemarks();
            } else if (value == 11) {
                result = param.getGpsTag();
            }
        }
        return result;
    }

    //View Madhuram
    @JavascriptInterface
    public String showMadhuram(int queryField, int rowID){
        // Field lookup for a school scheme record: 0 id, 1 school, 2 sponsor, 3 copies, 4 amount,
        // 5 receipt, 6 start date, 7 agency, 8 sponsor mobile. This order matches
        // uploadSchoolScheme, not inserMadhuram, whose arguments put the sponsor mobile third.
        String result = "";
        List<WorkRecord> madhuram = new AgencyDatabaseHelper(this).getMadhuramRecords(rowID);
        for (WorkRecord param : madhuram) {
            int value = queryField;
            if (value == 0) {
                result = String.valueOf(param.getSchoolId());
            } else if (value == 1) {
                result = param.getSchool();
            } else if (value == 2) {
                result = param.getSponsor();
            } else if (value == 3) {
                result = param.getCopies();
            } else if (value == 4) {
                result = param.getAmount();
            } else if (value == 5) {
                result = param.getReceipt();
            } else if (value == 6) {
                result = param.getStartDate();
            } else if (value == 7) {
                result = param.getAgency();
            } else if (value == 8) {
                result = param.getSponsorMobile();
            }
        }
        return result;
    }

    //Save scheme
    @JavascriptInterface
    public void updateScheme(int msgID, String scheme){
        // Changes only the scheme value of the customer record with id msgID. Any exception from
        // the helper is printed and swallowed, so the page gets no signal when the update fails.
        try {
            new AgencyDatabaseHelper(this).updateWardWorkAppScheme(msgID, scheme);
        }catch(Exception ioe){
            ioe.printStackTrace();
        }
    }


    //Listing School
    @JavascriptInterface
    public String listMadhuram(){
        // Builds the table rows for the school scheme list as one HTML string. Each row has a
        // serial number starting at 1, the escaped school name, and an Edit link that calls the
        // page function madhuram with the record id. The same helper that showMadhuram calls with
        // a row id is called here with 0. With no records, the result is "" and the page shows no
        // rows.
        AgencyDatabaseHelper databaseHelper = new AgencyDatabaseHelper(this);
        List<WorkRecord> schools = databaseHelper.getMadhuramRecords(0);
        String schoolList = "";
        int serialNo=0;
        for (WorkRecord school : schools) {
            serialNo++;
            String editCode="<a href=\"#\"  onclick=\"madhuram('"+school.getSchoolId()+ "');\"  class=\"center-block btn btn-primary\"><span class=\"glyphicon glyphicon-pencil\"></span>&nbsp;&nbsp;Edit</a>";
            // htmlEncode escapes <, >, &, and both quote marks, so a school name cannot break the
            // row markup. The numeric id inside onclick needs no escaping.
            String schoolName=TextUtils.htmlEncode(school.getSchool());
            String newItem="<tr><td width=\"10%\">"+serialNo+"</td><td>"+schoolName+"</td><td>"+editCode+"</td></tr>";
            schoolList += newItem;
        }
        return schoolList;
    }

    //Listing other Contacts
    @JavascriptInterface
    public String listContacts(){
        // Lists the recent customer records as rows with a serial number, the name, and an Edit
        // link that calls doThings with the record id. getDetails later takes that same id as
        // rowID.
        AgencyDatabaseHelper databaseHelper = new AgencyDatabaseHelper(this);
        List<WorkRecord> contacts = databaseHelper.getRecentWardWorkApps();
        String contactList = "";
        int serialNo=0;
        for (WorkRecord contact : contacts) {
            serialNo++;
            // Apostrophes are removed before escaping, so a name like "Rose's Stall" is shown as
            // "Roses Stall".
            String name=TextUtils.htmlEncode(contact.getCustomerName().replace("'", ""));
            String editCode="<a href=\"#\"  onclick=\"doThings('"+contact.getId()+ "');\"  class=\"center-block btn btn-primary\"><span class=\"glyphicon glyphicon-pencil\"></span>&nbsp;&nbsp;Edit</a>";
            String newItem="<tr><td width=\"10%\">"+serialNo+"</td><td width=\"80%\"><p style=\"padding-top: 10px;\">"+name+"</p></td><td>"+editCode+"</td></tr>";
            contactList += newItem;
        }
        return contactList;
    }

    //Listing Daily Returns
    @JavascriptInterface
    public String listDailyReturn(){
        // Rows for stored daily returns, labelled by agency code, with an Edit link that calls
        // daily with the id showDailyReturn expects. The code is escaped but, unlike in
        // listAgency, keeps its apostrophes.
        AgencyDatabaseHelper databaseHelper = new AgencyDatabaseHelper(this);
        List<WorkRecord> dailyReturns = databaseHelper.getDailyReturns(0);
        String dailyList = "";
        int serialNo=0;
        for (WorkRecord dailyReturn : dailyReturns) {
            serialNo++;
            String agencyCode=dailyReturn.getAgencyCode();
            String editCode="<a href=\"#\"  onclick=\"daily('"+dailyReturn.getDailyReturnId()+ "');\"  class=\"center-block btn btn-primary\"><span class=\"glyphicon glyphicon-pencil\"></span>&nbsp;&nbsp;Edit</a>";
            String newItem="<tr><td width=\"10%\">"+serialNo+"</td><td>"+TextUtils.htmlEncode(agencyCode)+"</td><td>"+editCode+"</td></tr>";
            dailyList += newItem;
        }
        return dailyList;
    }

    //Listing Comparision
    @JavascriptInterface
    public String listComparison(){
        // Same row layout as listDailyReturn, built from comparison records; the Edit link calls
        // compare with the comparison id that showCompare takes.
        AgencyDatabaseHelper databaseHelper = new AgencyDatabaseHelper(this);
        List<WorkRecord> comparisons = databaseHelper.getComparisons(0);
        String comparisonList = "";
        int serialNo=0;
        for (WorkRecord comparison : comparisons) {
            serialNo++;
            String agencyCode=comparison.getAgencyCode();
            String editCode="<a href=\"#\"  onclick=\"compare('"+comparison.getComparisonId()+ "');\"  class=\"center-block btn btn-primary\"><span class=\"glyphicon glyphicon-pencil\"></span>&nbsp;&nbsp;Edit</a>";
            String newItem="<tr><td width=\"10%\">"+serialNo+"</td><td>"+TextUtils.htmlEncode(agencyCode)+"</td><td>"+editCode+"</td></tr>";
            comparisonList += newItem;
        }
        return comparisonList;
    }

    //Listing agencies
    @JavascriptInterface
    public String listAgency(){
        // Rows for the recent agency records. Each row shows the agency code, with apostrophes
        // removed and HTML escaped, and an Edit link that calls agencyDetails with the id
        // showDetails expects. Incrementing the serial after reading the name does not change the
        // numbering: the first row is still 1.
        AgencyDatabaseHelper databaseHelper = new AgencyDatabaseHelper(this);
        List<WorkRecord> dbRecords = databaseHelper.getRecentAgencyDetails();
        String agencyList = "";
        int serialNo=0;
        for (WorkRecord agency : dbRecords) {
            String agencyName=TextUtils.htmlEncode(agency.getAgencyCode().replace("'", ""));
            serialNo++;
            String editCode="<a href=\"#\"  onclick=\"agencyDetails('"+agency.getAgencyId()+ "');\"  class=\"center-block btn btn-primary\"><span class=\"glyphicon glyphicon-pencil\"></span>&nbsp;&nbsp;Edit</a>";
            String newItem="<tr><td width=\"10%\">"+serialNo+"</td><td width=\"80%\"><p style=\"padding-top: 10px;\">"+agencyName+"</p></td><td>"+editCode+"</td></tr>";
            agencyList += newItem;
        }
        return agencyList;
    }

    //Listing feedbacks
    @JavascriptInterface
    public String listFeedbacks(){
        // Rows for stored feedback, each showing a preview of the comment with an Edit link that
        // calls editFeedback with the id showFeedback takes.
        AgencyDatabaseHelper databaseHelper = new AgencyDatabaseHelper(this);
        List<WorkRecord> feedbacks = databaseHelper.getFeedbacks(0);
        String feedbackList = "";
        int serialNo=0;
        for (WorkRecord feedback : feedbacks) {
            serialNo++;
            // Order matters: apostrophes and the sequences %20, %25 and %0A are replaced first,
            // then the text is cut, and only then HTML-escaped, so an entity such as &amp; is
            // never split by the cut. A 30-character comment shows its first 20 characters
            // followed by "..."; one of exactly 20 characters is shown whole.
            String comments=feedback.getComments().replace("'", "").replace("%20"," ").replace("%25"," ").replace("%0A"," ");
            if(comments.length()>20){
                comments=comments.substring(0,20) + "...";
            }
            comments=TextUtils.htmlEncode(comments);
            String editCode="<a href=\"#\"  onclick=\"editFeedback('"+feedback.getFeedbackId()+ "');\"  class=\"center-block btn btn-primary\"><span class=\"glyphicon glyphicon-pencil\"></span>&nbsp;&nbsp;Edit</a>";
            String newItem="<tr><td width=\"10%\">"+serialNo+"</td><td width=\"80%\"><p style=\"padding-top: 10px;\">"+comments+"</p></td><td>"+editCode+"</td></tr>";
            feedbackList += newItem;
        }
        return feedbackList;
    }

    //Listing Field Visit
    @JavascriptInterface
    public String listFieldVisits(){
        // Rows for stored field visits. Each cell holds the purpose and a shortened remark on two
        // lines, with an Edit link that calls editFieldVisit with the id showFieldVist takes.
        AgencyDatabaseHelper databaseHelper = new AgencyDatabaseHelper(this);
        List<WorkRecord> visits = databaseHelper.getFieldVisits(0);
        String fieldVisits = "";
        int serialNo=0;
        for (WorkRecord visit : visits) {
            String purpose=visit.getPurpose();
            String remarks=visit.getRemarks();
            // Remarks longer than 24 characters are cut to their first 25 and followed by "... ".
            // A 25-character remark is therefore shown whole with the marker added, and a
            // 40-character one shows its first 25 characters.
            if(remarks.length()>24){
                remarks=remarks.substring(0,25) + "... ";
            }
            serialNo++;
            // Purpose and remarks are escaped separately, so the <br/> between them stays real
            // markup while the user text cannot add any.
            String itemCode=TextUtils.htmlEncode(purpose)+"<br/>"+TextUtils.htmlEncode(remarks);
            String editCode="<a href=\"#\"  onclick=\"editFieldVisit('"+visit.getId()+ "');\"  class=\"center-block btn btn-primary\"><span class=\"glyphicon glyphicon-pencil\"></span>&nbsp;&nbsp;Edit</a>";
            String newItem="<tr><td width=\"10%\">"+serialNo+"</td><td width=\"80%\"><p style=\"padding-top: 10px;\">"+itemCode+"</p></td><td>"+editCode+"</td></tr>";
            fieldVisits += newItem;
        }
        return fieldVisits;
    }

    //Listing Special Deliveries
    @JavascriptInterface
    public String listSpecials(){
        // Rows for special delivery records by escaped customer name, with an Edit link that calls
        // editSpecials with the id showSpecials takes.
        AgencyDatabaseHelper databaseHelper = new AgencyDatabaseHelper(this);
        List<WorkRecord> specials = databaseHelper.getSpecials(0);
        String specialList = "";
        int serialNo=0;
        for (WorkRecord special : specials) {
            serialNo++;
            String customerName=TextUtils.htmlEncode(special.getCustomerName());
            String editCode="<a href=\"#\"  onclick=\"editSpecials('"+special.getId()+ "');\"  class=\"center-block btn btn-primary\"><span class=\"glyphicon glyphicon-pencil\"></span>&nbsp;&nbsp;Edit</a>";
            String newItem="<tr><td width=\"10%\">"+serialNo+"</td><td width=\"80%\"><p style=\"padding-top: 10px;\">"+customerName+"</p></td><td>"+editCode+"</td></tr>";
            specialList += newItem;
        }
        return specialList;
    }

    //Listing Work
    @JavascriptInterface
    public String listWorkDetails(){
        // Rows for recent work records by escaped purpose, with an Edit link that calls otherWorks
        // with the work id showWorkDetails takes.
        AgencyDatabaseHelper databaseHelper = new AgencyDatabaseHelper(this);
        List<WorkRecord> details = databaseHelper.getRecentWorkDetails();
        String workLists = "";
        int serialNo=0;
        for (WorkRecord work : details) {
            serialNo++;
            String purpose=TextUtils.htmlEncode(work.getPurpose());
            String editCode="<a href=\"#\"  onclick=\"otherWorks('"+work.getWorkId()+ "');\"  class=\"center-block btn btn-primary\"><span class=\"glyphicon glyphicon-pencil\"></span>&nbsp;&nbsp;Edit</a>";
            String newItem="<tr><td width=\"10%\">"+serialNo+"</td><td>"+purpose+"</td><td>"+editCode+"</td></tr>";
            workLists += newItem;
        }
        return workLists;
    }

    /**
     * Builds the expire.php address with the stored id as the uid query value. It follows the same
     * numeric-id and network rules as viewPage and hides the loading dialog only when offline.
     */
    @JavascriptInterface
    public String schemeRenew(){
        String spoID=getSetting("spoID");
        String schemeURL="Error";
        if (Integer.parseInt(spoID)>0) {
            if (isNetworkAvailable(this)) {
                schemeURL=serverURL+"/papyrus/app/expire.php?uid="+spoID;
            } else{
                Toast.makeText(this, "Requires Internet to View.", Toast.LENGTH_LONG).show();
                beverages("false");
            }
        }
        return schemeURL;
    }

    /**
     * Hands any address from the page to the system as an ACTION_VIEW intent, so it opens outside
     * this WebView in whatever app handles it. Uri.parse does not validate the string, and
     * startActivity throws ActivityNotFoundException when no app can handle the intent.
     */
    @JavascriptInterface
    public void opeURL(String URLx){
        Intent inews = new Intent(Intent.ACTION_VIEW, Uri.parse(URLx));
        startActivity(inews);
    }

    /**
     * Runs only when the package checked with isPackageInstalled is present; otherwise a toast
     * says the app is missing. The message joins payFor with a pay link built from the base
     * address, payId and payRef without encoding; payId 7 and payRef A1 give the base plus
     * /pay/wa/7/A1. setPackage limits the ACTION_SEND plain-text intent to that package, so no app
     * chooser appears.
     */
    @JavascriptInterface
    public void sendWhatsapp(String payId, String payFor, String payRef) {
        if (isPackageInstalled("com.whatsapp")) {
            String message = "Please click the link to pay for " + payFor + " " + serverURL + "/pay/wa/" + payId + "/" + payRef;
            // The full message, including the pay link, is shown briefly as a toast before the
            // share screen opens.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else {
            Toast.makeText(this, "No Whatsapp on your phone", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the findShops.php address for the shop name typed in the page, carrying district, id
     * and name from the settings, each percent-encoded; shopName "New Stall" becomes New%20Stall.
     * It returns "Error" for a non-positive id, and when offline it first shows a toast and hides
     * the loading dialog.
     */
    @JavascriptInterface
    public String getTables(String tableName, String shopName){
        String spoID=getSetting("spoID");
        String userDis=getSetting("disID");
        String spoName=getSetting("spoName");
        if (Integer.parseInt(spoID)>0) {
            if (isNetworkAvailable(this)) {
                return serverURL+"/papyrus/app/findShops.php?district="+Uri.encode(userDis)+"&shopName="+Uri.encode(shopName)+"&spoID="+Uri.encode(spoID)+"&spoName="+Uri.encode(spoName);
            }
            Toast.makeText(this, "Requires Internet to View.", Toast.LENGTH_LONG).show();
            beverages("false");
        }
        return "Error";
    }

    /**
     * loadUrl must run on the UI thread, and this method is called from page JavaScript on a
     * background thread, so the load is posted to the WebView's own message queue.
     */
    @JavascriptInterface
    public void gotoHome(){
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("file:///android_asset/home.html");
            }
        });
    }

    /**
     * Posts free-text comments straight to feedback.php with the stored id, without storing them
     * locally first the way insertFeedback does. The reply is shown in a toast and returned, or
     * "Error" when the request is skipped or fails.
     */
    @JavascriptInterface
    public String sendFeedback(String comments) {
        String response = "Error";
        String url = serverURL+"/papyrus/app/feedback.php";
        String data;
        String spoID=getSetting("spoID");
        if(spoID.contains("Error") || spoID.length()<1){
            Toast.makeText(this, "Something bad happened. Please login again.", Toast.LENGTH_LONG).show();
            quitApp();
        }
        if(!spoID.equals("Error")){
            data="spoID="+Uri.encode(spoID)+"&comments="+Uri.encode(comments);
            try {
                URL urlObj = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestMethod("POST");
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(data);
                writer.flush();
                writer.close();
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String returnData;
                while ((returnData = bufferedReader.readLine()) != null) {
                    stringBuilder.append(returnData + "\n");
                }
                response = stringBuilder.toString().trim();
                Toast.makeText(this, response, Toast.LENGTH_LONG).show();
                inputStreamReader.close();
                bufferedReader.close();
            } catch (IOException e) {
                showMsg("error");
            }
        }else{ quitApp(); }
        return response;
    }

    /**
     * Shows the stored name, mobile and district in an info dialog. The district is looked up by
     * parsing the "disID" setting as an index into disList, so it must be a number from 0 to 19.
     * "novalue" throws NumberFormatException, and 20 or more throws
     * ArrayIndexOutOfBoundsException; disID "2" picks the third entry.
     */
    @JavascriptInterface
    public void showDialog() {
        // 20 slots, only the first 15 are named
        String[] disList = {"Kerala", "Trivandrum", "Kollam", "Pathanamthitta", "Alappuzha", "Kottayam", "Idukki", "Ernakulam", "Thrissur", "Palakkad", "Malappuram", "Kozhikode", "Wayanad", "Kannur", "Kasargod", null, null, null, null, null, };
        String dialogString;
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle("Info");

        String spoName=getSetting("spoName");
        String userDis=getSetting("disID");
        String spoMobile=getSetting("spoMobile");
        // Settings that were never saved show as novalue in this text, since getSetting returns
        // that default.
        dialogString="Name: "+spoName+" ("+spoMobile+")\nDistrict: "+disList[Integer.parseInt(userDis)];

        alertDialog.setMessage(dialogString);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    @JavascriptInterface
    public void showMsg(String text) {
        // Short toast used by the pages and by the failure paths of the upload methods.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }


    //Quting App
    @JavascriptInterface
    public void quitApp(){
            // Logs out by writing "novalue" to spoID, the marker onCreate checks, and then
            // finishes this activity. Unlike the logout dialog listener, it does not end the
            // process. finish only schedules the close, so code after a quitApp call keeps
            // running.
            saveSetting("spoID","novalue");
            Toast.makeText(this, "Good Bye", Toast.LENGTH_LONG).show();
            finish();
    }

    //Get Current App version
    @JavascriptInterface
    public String getAppVersion(){
        // Returns the field, which holds the built-in string until save2Server overwrites it with
        // the package versionName.
        return appVersion;
    }

    //Get GPS Points
    @JavascriptInterface
    public String getGPSTags(){
        // Returns "latitude,longitude" from a new LocationHelper, for example "12.5,45.25". When
        // the helper cannot provide a location, its settings alert is shown and the string "0,0"
        // is returned.
        String longitude = "0";
        String latitude = "0";
        locationHelper = new LocationHelper(this);
        if (locationHelper.canGetLocation()) {
            latitude = String.valueOf(locationHelper.getLatitude());
            longitude = String.valueOf(locationHelper.getLongitude());
        } else {
            locationHelper.showSettingsAlert();
        }
        return latitude+","+longitude;
    }

    //Saving in Mobil
    @JavascriptInterface
    public void saveSetting(String mySetting, String settingValue) {
        // Writes to the same "mbiSet" preferences file that getSetting reads. The value is trimmed
        // first, so " 42 " is stored as "42", and a null value throws NullPointerException at
        // trim. commit writes synchronously before returning, so a following getSetting sees the
        // new value.
        SharedPreferences.Editor editor = getSharedPreferences("mbiSet", MODE_PRIVATE).edit();
        editor.putString(mySetting, settingValue.trim());
        editor.commit();
    }

    //getting form Mobile
    @JavascriptInterface
    public String getSetting(String mySetting) {
        // Returns "novalue" for a key never saved, the same marker that quitApp and the logout
        // listener write. A user who never logged in and one who logged out therefore look the
        // same to onCreate.
        SharedPreferences settings = getSharedPreferences("mbiSet", MODE_PRIVATE);
        return settings.getString(mySetting, "novalue");
    }

    //Page Back button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the back key, on its down event. It steps back through the WebView history
        // while there is any, and finishes the activity once the first page is reached. It returns
        // true so the system does not also act on the key; every other key falls through to
        // default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the end of this method, where the WebView is added to
        // the R.id.linearLayout container from that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Asked before any page loads, so a first-run permission prompt or the location settings
        // screen can appear over the starting page.
        requestLocationPermission(); //requesting GPS permission

        // The WebView is built in code rather than taken from the layout, and is only attached to
        // the layout at the end of onCreate.
        webView = new WebView(this);
        // Must exist before any page script calls beverages, since every show and hide goes
        // through this one instance.
        progressDialog = new ProgressDialog(this);
        WebSettings webSettings = webView.getSettings();
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        // Registers this activity as the JavaScript object mbi, so every @JavascriptInterface
        // method here can be called from the loaded pages, for example mbi.getSetting("spoID").
        // Methods without the annotation stay hidden from them.
        webView.addJavascriptInterface(this, "mbi");
        // Cached content is used when present, but onPageFinished below clears the cache after
        // every page load, including the bundled asset pages.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSaveFormData(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.clearCache(true);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This onReceivedError overload reports load failures with a description. The
                // description is shown as a toast, and the app falls back to the bundled home
                // page.
                Toast.makeText(MainActivity.this, description, Toast.LENGTH_SHORT).show();
                webView.loadUrl("file:///android_asset/home.html");
            }
        });



        String myID=getSetting("spoID"); //User ID saved in settings
        // Any stored value not containing "novalue" counts as logged in: push registration runs
        // and the home page loads. Otherwise the login page needs a network connection, and
        // without one the activity finishes after a toast.
        if(!myID.contains("novalue")){
            //load notification
            registerForPushNotifications();
            webView.loadUrl("file:///android_asset/home.html");
        } else {
            if (! isNetworkAvailable(this)) {
                Toast.makeText(this, "Requires Internet to Login.", Toast.LENGTH_LONG).show();
                // finish only schedules the close, so the code below still runs and adds the
                // WebView to the layout.
                finish();
            }else{
                webView.loadUrl("file:///android_asset/login.html");
            }
        }
        // R.id.linearLayout must exist in activity_main; otherwise findViewById returns null and
        // addView throws.
        LinearLayout lr = findViewById (R.id.linearLayout);
        lr.addView (webView);
    }

    /**
     * Saves an agency record from the page form through saveAgencyDetails, passing recId and the
     * twelve values through unchanged. Exceptions are printed and swallowed, so the page gets no
     * result either way. The record stays local until save2Server uploads it.
     */
    @JavascriptInterface
    public void insertAgency(int recId,String agencyCode,String agentMobile,String purpose,String remarks,String scheme, String newSubscription,String period,String schemeNo,String schemeNos,String slab,String wef,String gpsTag){
        try {
            new AgencyDatabaseHelper(this).saveAgencyDetails(recId,agencyCode,agentMobile,purpose,remarks,scheme, newSubscription,period, schemeNo,schemeNos,slab,wef,gpsTag);
        }catch(Exception ioe){
            ioe.printStackTrace();
        }
    }

    /**
     * Saves a school scheme record. The page's argument order differs from saveMadhuram's:
     * sponsorMobile moves to the end and amount goes before remarks. If either signature changes,
     * this mapping must be updated with it. Failures are printed and otherwise ignored.
     */
    @JavascriptInterface
    public void inserMadhuram(int recId,String schoolName,String sponsor,String sponsorMobile,String copies,String remarks,String amount,String startingDate,String agency){
        try {
            new AgencyDatabaseHelper(this).saveMadhuram(recId,schoolName,sponsor,copies,amount,remarks,startingDate,agency,sponsorMobile);
        }catch(Exception ioe){
            ioe.printStackTrace();
        }
    }

    /**
     * Saves a comparison record in the same field order that showCompare reads back; failures are
     * printed and otherwise ignored.
     */
    @JavascriptInterface
    public void insertCompare(int recID,String agencyCode,String mbCopies,String mmCopies,String manoramaAgent,String manoramaAgency){
        try {
            new AgencyDatabaseHelper(this).saveComparison(recID, agencyCode,mbCopies, mmCopies, manoramaAgent,manoramaAgency);
        }catch(Exception ioe){
            ioe.printStackTrace();
        }
    }

    /**
     * Saves a daily return record in the order showDailyReturn indexes it; failures are printed
     * and otherwise ignored.
     */
    @JavascriptInterface
    public void insertDailyReturn(int recID,String agencyCode,String totalSupply,String shopCopy,String noOfShops,String dailyReturn){
        try {
            new AgencyDatabaseHelper(this).saveDailyReturn(recID, agencyCode,totalSupply, shopCopy, noOfShops,dailyReturn);
        }catch(Exception ioe){
            ioe.printStackTrace();
        }
    }

    /**
     * Saves a customer record with thirty fields in the order getDetails indexes them and
     * uploadDetails sends them. Every value is a String, so the page must pass all arguments in
     * exactly this order; a shifted argument would not be caught.
     */
    @JavascriptInterface
    public void insert2Data(int msgID,String customerTaluk,String block,String cmp,String wardName,String wardNumber, String customerName,String customerAddress,String customerOccupation,String customerEmail,String customerMobile,String customerPIN,String customerReligion,String currentProducts,String newProducts,String startDate,String agencyPlace,String customerType,String gpsTag,String deliveryTime,String scheme,String feedback,String mbNews,String channelProvider,String newsMedium,String channelType,String firstPref,String secondPref,String thirdPref,String channelBlock,String channelNo){
        try {
            new AgencyDatabaseHelper(this).saveWardWorkApp(msgID,customerTaluk,block,cmp,wardName,wardNumber, customerName,customerAddress,customerOccupation, customerEmail,customerMobile, customerPIN,customerReligion, currentProducts, newProducts,startDate,agencyPlace,customerType,gpsTag,deliveryTime,scheme,feedback,mbNews,channelProvider,newsMedium,channelType,firstPref,secondPref,thirdPref,channelBlock,channelNo);
        }catch(Exception ioe){
            ioe.printStackTrace();
        }
    }

    /**
     * Saves a work record; its purpose, remarks and gpsTag are what uploadWork later sends.
     */
    @JavascriptInterface
    public void insertWork(int msgID,String purpose,String remarks,String gpsTag){
        try {
            new AgencyDatabaseHelper(this).saveWorkDetails(msgID, purpose,remarks,gpsTag);
        }catch(Exception ioe){
            ioe.printStackTrace();
        }
    }

    /**
     * Saves a feedback entry locally; save2Server uploads it later through uploadFeedback.
     */
    @JavascriptInterface
    public void insertFeedback(int msgID,String comments,String rating){
        try {
            new AgencyDatabaseHelper(this).saveFeedback(msgID, comments,rating);
        }catch(Exception ioe){
            ioe.printStackTrace();
        }
    }

    /**
     * Saves a special delivery record. The page passes contactPerson and contactMobile ninth and
     * tenth, and the call moves them right after customerName, as saveSpecials takes them.
     */
    @JavascriptInterface
    public void insertSpecials(int msgID,String customerName,String landLine,String newProducts,String copies,String amount,String startDate,String agencyPlace,String contactPerson,String contactMobile,String remarks,String gpsTag){
        try {
            new AgencyDatabaseHelper(this).saveSpecials(msgID, customerName,contactPerson,contactMobile,landLine,newProducts,copies,amount,startDate,agencyPlace,remarks,gpsTag);
        }catch(Exception ioe){
            ioe.printStackTrace();
        }
    }

    /**
     * Saves a field visit record in the same order uploadFieldVisit and showFieldVist use.
     */
    @JavascriptInterface
    public void insertFieldVisit(int recID,String purpose,String unit,String samayam,String mani,String nature, String place,String clientName,String contactName,String contactMobile,String remarks,String agencyCode){
        try {
            new AgencyDatabaseHelper(this).saveFieldVisit(recID, purpose,unit,samayam,mani,nature, place,clientName,contactName,contactMobile,remarks,agencyCode);
        }catch(Exception ioe){
            ioe.printStackTrace();
        }
    }

    //Upload Call
    @JavascriptInterface
    public String save2Server() throws UnsupportedEncodingException {
        // Uploads every stored record, section by section: customers, agencies, other works,
        // special deliveries, feedback, field visits, comparisons, daily returns and school
        // schemes. Each record goes through its upload method. A reply containing "Success" marks
        // it deleted locally; anything else keeps it for a later run. The requests run one after
        // another on the calling thread, and the page learns results only from the toasts.
        try {
            // Overwrites appVersion with the installed versionName before any upload, so
            // uploadDetails sends that value. On NameNotFoundException the previous value is kept.
            appVersion=getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Subscriptions
        if (isNetworkAvailable(this)) {
            // The loading dialog is shown at the start of each section and hidden after it, and
            // each section opens its own AgencyDatabaseHelper.
            beverages("true"); //show loading screen
            AgencyDatabaseHelper dbHelpers = new AgencyDatabaseHelper(this);
            // These are the same records that listContacts shows as rows.
            List<WorkRecord> db = dbHelpers.getRecentWardWorkApps();
            for (WorkRecord param : db) {
                int mId=param.getId();
                String customerTaluk=param.getCustomerTaluk();
                String block=param.getCustomerBlock();
                String cmp=param.getCustomerCmp();
                String wardName=param.getWardName();
                String wardNumber=param.getWardNumber();
                String customerName=param.getCustomerName();
                String customerAddress=param.getCustomerAddress();
                String customerOccupation=param.getCustomerOccupation();
                String customerEmail=param.getCustomerEmail();
                String customerMobile=param.getCustomerMobile();
                String customerPIN=param.getCustomerPin();
                String customerReligion=param.getCustomerReligion();
                String currentProducts=param.getCurrentProducts();
                String newProducts=param.getNewProducts();
                String startDate=param.getStartDate();
                String agencyPlace=param.getAgencyPlace();
                String customerType=param.getCustomerType();
                String gpsTag=param.getGpsTag();
                String deliveryTime=param.getDeliveryTime();
                String scheme=param.getScheme();
                String feedback=param.getFeedback();
                String mbNews=param.getMbNews();
                String channelProvider=param.getChannelProvider();
                String newsMedium=param.getNewsMedium();
                String channelType=param.getChannelType();
                String firstPref=param.getFirstPref();
                String secondPref=param.getSecondPref();
                String thirdPref=param.getThirdPref();
                String channelBlock=param.getChannelBlock();
                String channelNo=param.getChannelNo();

                // Checked again for each record, so a connection lost mid-section stops further
                // posts; the skipped records stay in the database.
                if (isNetworkAvailable(this)) {
                    String RetVal = uploadDetails(customerTaluk,block,cmp,wardName,wardNumber, customerName, customerAddress,customerOccupation,customerEmail, customerMobile, customerPIN,customerReligion,currentProducts,newProducts,startDate,agencyPlace,customerType,gpsTag,deliveryTime,scheme,feedback,mbNews,channelProvider,newsMedium,channelType,firstPref,secondPref,thirdPref,channelBlock,channelNo);
                    // A substring test: any reply containing the word counts as accepted, such as
                    // "Success: saved". The "Error" returned for a failed request never matches.
                    if (RetVal.contains("Success")) {
                        showMsg("Updated "+customerName+" to server.");
                        // Deleting only after a confirmed reply means a failed post never loses a
                        // record. If the server stored the record but the reply was lost, the
                        // record is sent again on the next run.
                        dbHelpers.markWardWorkAppDeleted(mId); //delete from DB
                    }else{
                        Toast.makeText(this, "Can't connect to server.", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
                }
            }
            beverages("false");
        }
        else{
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
        }

        //Agencies
        if (isNetworkAvailable(this)) {
            // Unlike the customer section, this section shows no toast when offline; the loading
            // dialog is hidden after it either way.
            beverages("true");
            AgencyDatabaseHelper dbHelpers = new AgencyDatabaseHelper(this);
            List<WorkRecord> db = dbHelpers.getRecentAgencyDetails();
            for (WorkRecord param : db) {
                String agencyCode=param.getAgencyCode();
                String agentMobile=param.getAgentMobile();
                String purpose=param.getPurpose();
                String remarks=param.getRemarks();
                String scheme=param.getScheme();
                String newSubscription=param.getNewSubscription();
                String period=param.getPeriod();
                String schemeNo=param.getSchemeNo();
                String schemeNos=param.getSchemeNos();
                String slab=param.getSlab();
                String wef=param.getWef();
                int mbiId=param.getAgencyId();
                String gpsTag=param.getGpsTag();

                if (isNetworkAvailable(this)) {
                    String RetVal = uploadAgency(agencyCode,agentMobile,purpose,remarks,scheme,newSubscription,period,schemeNo,schemeNos,slab,wef,gpsTag);
                    if (RetVal.contains("Success")) {
                        showMsg("Agency code "+agencyCode+" uploaded to server.");
                        dbHelpers.markAgencyDetailsDeleted(mbiId); //delete from DB
                    }else{
                        Toast.makeText(this, "Can't connect to server.", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }
        beverages("false");

        //Other Works
        if (isNetworkAvailable(this)) {
            // Other works follow the same flow, using uploadWork and markWorkDetailsDeleted keyed
            // by the work id.
            beverages("true");
            AgencyDatabaseHelper dbHelpers = new AgencyDatabaseHelper(this);
            List<WorkRecord> db = dbHelpers.getRecentWorkDetails();
            for (WorkRecord param : db) {
                int msgId=param.getWorkId();
                String purpose=param.getPurpose();
                String remarks=param.getRemarks();
                String gpsTag=param.getGpsTag();
                if (isNetworkAvailable(this)) {
                    String RetVal = uploadWork(purpose,remarks,gpsTag);
                    if (RetVal.contains("Success")) {
                        showMsg("Other Works uploaded to server.");
                        dbHelpers.markWorkDetailsDeleted(msgId); //delete from DB
                    }else{
                        Toast.makeText(this, "Can't connect to server.", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }
        beverages("false");

        //Special Delivery
        if (isNetworkAvailable(this)) {
            beverages("true");
            AgencyDatabaseHelper dbHelpers = new AgencyDatabaseHelper(this);
            // The same getSpecials(0) call that listSpecials uses for its rows.
            List<WorkRecord> db = dbHelpers.getSpecials(0);
            for (WorkRecord param : db) {
                int msgId=param.getId();
                String customerName=param.getCustomerName();
                String contactPerson=param.getContactPerson();
                // contactMobile is read through getCustomerMobile, the getter showSpecials also
                // uses at index 3.
                String contactMobile=param.getCustomerMobile();
                String landLine=param.getLandLine();
                String newProducts=param.getNewProducts();
                String copies=param.getCopies();
                String amount=param.getAmount();
                String startDate=param.getStartDate();
                String agencyPlace=param.getAgencyPlace();
                String remarks=param.getRemarks();
                String gpsTag=param.getGpsTag();
                if (isNetworkAvailable(this)) {
                    String RetVal = uploadSpecials(customerName,contactPerson,contactMobile,landLine,newProducts,copies,amount,startDate,agencyPlace,remarks,gpsTag);
                    if (RetVal.contains("Success")) {
                        showMsg("Updated "+customerName+" to server.");
                        dbHelpers.markSpecialsDeleted(msgId); //delete from DB
                    }else{
                        Toast.makeText(this, "Can't connect to server.", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
                }
            }
            beverages("false");
        }
        else{
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
        }

        //Feedbacks
        if (isNetworkAvailable(this)) {
            // The feedback and comparison sections show no per-record success toast; only failures
            // are reported.
            beverages("true");
            AgencyDatabaseHelper dbHelpers = new AgencyDatabaseHelper(this);
            List<WorkRecord> dbx = dbHelpers.getFeedbacks(0);
            for (WorkRecord paramx : dbx) {
                int msgId=paramx.getFeedbackId();
                String comments=paramx.getComments();
                String rating=paramx.getRating();
                if (isNetworkAvailable(this)) {
                    String RetVal = uploadFeedback(comments,rating);
                    if (RetVal.contains("Success")) {
                        dbHelpers.markFeedbackDeleted(msgId); //delete from DB
                    }else{
                        Toast.makeText(this, "Can't connect to server.", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }
        else{
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
        }
        beverages("false");

        //Field Visits
        if (isNetworkAvailable(this)) {
            // Field visits are keyed by getId, and their success toast names the visit's purpose.
            beverages("true");
            AgencyDatabaseHelper dbHelpers = new AgencyDatabaseHelper(this);
            List<WorkRecord> db = dbHelpers.getFieldVisits(0);
            for (WorkRecord param : db) {
                int msgId=param.getId();
                String purpose=param.getPurpose();
                String unit=param.getUnit();
                String samayam=param.getSamayam();
                String mani=param.getMani();
                String nature=param.getNature();
                String place=param.getPlace();
                String clientName=param.getClientName();
                String contactName=param.getContactName();
                String contactMobile=param.getContactMobile();
                String remarks=param.getRemarks();
                String agencyCode=param.getAgencyCode();
                if (isNetworkAvailable(this)) {
                    String RetVal = uploadFieldVisit(purpose,unit,samayam,mani,nature,place,clientName,contactName,contactMobile,remarks,agencyCode);
                    if (RetVal.contains("Success")) {
                        showMsg("Updated "+purpose+" to server.");
                        dbHelpers.markFieldVisitDeleted(msgId); //delete from DB
                    }else{
                        Toast.makeText(this, "Can't connect to server.", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
                }
            }
            beverages("false");
        }
        else{
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
        }

        //Comparison
        if (isNetworkAvailable(this)) {
            beverages("true");
            AgencyDatabaseHelper dbHelpers = new AgencyDatabaseHelper(this);
            List<WorkRecord> dbx = dbHelpers.getComparisons(0);
            for (WorkRecord paramx : dbx) {
                int msgId=paramx.getComparisonId();
                String agencyCode=paramx.getAgencyCode();
                String mbCopies=paramx.getMbCopies();
                String mmCopies=paramx.getMmCopies();
                // The two name values are passed by position as the last two arguments of
                // uploadComparison.
                String agentNames=paramx.getManoramaAgent();
                String agencyName=paramx.getManoramaAgency();
                if (isNetworkAvailable(this)) {
                    String RetVal = uploadComparison(agencyCode,mbCopies,mmCopies,agentNames,agencyName);
                    if (RetVal.contains("Success")) {
                        dbHelpers.markComparisonDeleted(msgId); //delete from DB
                    }else{
                        Toast.makeText(this, "Can't connect to server.", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }
        else{
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
        }
        beverages("false");

        //Daily Return
        if (isNetworkAvailable(this)) {
            // Daily returns are keyed by getDailyReturnId, the same id listDailyReturn puts in its
            // Edit links.
            beverages("true");
            AgencyDatabaseHelper dbHelpers = new AgencyDatabaseHelper(this);
            List<WorkRecord> dbx = dbHelpers.getDailyReturns(0);
            for (WorkRecord paramx : dbx) {
                int msgId=paramx.getDailyReturnId();
                String agencyCode=paramx.getAgencyCode();
                String totalSupply=paramx.getTotalSupply();
                String shopCopy=paramx.getShopCopy();
                String noOfShops=paramx.getNoOfShops();
                String dailyReturn=paramx.getDailyReturn();
                if (isNetworkAvailable(this)) {
                    String RetVal = uploadDailyReturn(agencyCode,totalSupply,shopCopy,noOfShops,dailyReturn);
                    if (RetVal.contains("Success")) {
                        dbHelpers.markDailyReturnDeleted(msgId); //delete from DB
                    }else{
                        Toast.makeText(this, "Can't connect to server.", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }
        else{
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
        }
        beverages("false");

        //Madhuram vidhyalaya
        if (isNetworkAvailable(this)) {
            // School scheme records form the last section; a reply without "Success" is also
            // written to the debug log before the toast.
            beverages("true");
            AgencyDatabaseHelper dbHelpers = new AgencyDatabaseHelper(this);
            List<WorkRecord> contactLists = dbHelpers.getMadhuramRecords(0);
            for (WorkRecord param : contactLists) {
                int mbiId=param.getSchoolId();
                String schoolName=param.getSchool();
                String sponsor=param.getSponsor();
                String copies=param.getCopies();
                String amount=param.getAmount();
                String receipt=param.getReceipt();
                // The starting date is read through getStartDate, the same getter showMadhuram
                // uses at index 6.
                String startingDate=param.getStartDate();
                String agency=param.getAgency();
                String sponsorMobile=param.getSponsorMobile();

                if (isNetworkAvailable(this)) {
                    String RetVal = uploadSchoolScheme(schoolName,sponsor,copies,amount,receipt,startingDate,agency,sponsorMobile);
                    if (RetVal.contains("Success")) {
                        showMsg("Updated "+schoolName+" to server.");
                        dbHelpers.markMadhuramDeleted(mbiId); //delete from DB
                    }else{
                        Log.d("serverResponse",RetVal);
                        Toast.makeText(this, "Can't connect to server.", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }else{
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
        }
        beverages("false");
        // Always "OK", even when every upload failed or was skipped, so the page cannot tell the
        // cases apart from this value.
        return "OK";
    }
}
