/*
 * Tests the plug-in under Robolectric by creating it the way Cordova's plug-in manager would, with
 * a minimal host, and recording whatever result it sends. Each call to execute builds a fresh
 * plug-in and callback and overwrites the shared result field, which the assertions then read. One
 * test expects an error that names a listed www/ file missing from the test assets. The tamper
 * test reuses that name: it adds a package whose copy of the file has other content, then expects
 * a tampering message, so its first run must come before the asset is added.
 */
package com.prinolix.antitampering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays Cordova's part: creates the plug-in as PluginManager does and records what it sends. */
@RunWith(RobolectricTestRunner.class)
public class AntiTamperingPluginTest {

    /**
     * Gives each test a new directory that is removed afterwards; it holds the package built in
     * the tamper test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Starts null in each test's own instance and stays null when the plug-in sends nothing.
     */
    private PluginResult result;

    private boolean execute(String action) throws Exception {
        CordovaPlugin plugin = new AntiTamperingPlugin();
        // Sets the plug-in's cordova field, through which execute reaches the application's
        // assets; the plug-in's execute never uses the web view, so it is passed as null.
        plugin.privateInitialize("AntiTampering", new Host(), null, new CordovaPreferences());
        // Cordova's success and error both pass through sendPluginResult, so overriding it
        // captures either outcome without a web view.
        CallbackContext callbackContext = new CallbackContext("AntiTampering1", null) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                result = pluginResult;
            }
        };
        return plugin.execute(action, new JSONArray(), callbackContext);
    }

    /** The name of the listed file that the last run could not open, relative to www/. */
    private String missingFileName() {
        // Takes the text after "www/" up to the next whitespace, so a message containing
        // "www/index.html" gives "index.html".
        Matcher matcher = Pattern.compile("www/(\\S+)").matcher(result.getStrMessage());
        // Using the message as the failure text shows what the plug-in reported when no path is
        // found.
        assertTrue(result.getStrMessage(), matcher.find());
        return matcher.group(1);
    }

    @Test
    public void verifyReportsMissingFile() throws Exception {
        assertTrue(execute("verify"));
        // getStatus returns an int, so it is compared with the enum's ordinal.
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
        missingFileName();
    }

    @Test
    public void verifyReportsTamperedFile() throws Exception {
        execute("verify");
        String name = missingFileName();
        // An asset-only package holding the listed file with other content, added to the app's assets.
        File apk = folder.newFile("assets.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The "assets/" prefix makes the entry appear as www/<name> in the asset manager, and
            // "altered" is unlikely to match the recorded content.
            zip.putNextEntry(new ZipEntry("assets/www/" + name));
            zip.write("altered".getBytes(StandardCharsets.UTF_8));
        }
        // Adds the package as an extra source of assets, so the next run can open the file and
        // compare its content.
        RuntimeEnvironment.getApplication().getAssets().addAssetPath(apk.getPath());

        execute("verify");
        assertEquals("Content of " + name + " has been tampered", result.getStrMessage());
    }

    @Test
    public void otherActionIsNotHandled() throws Exception {
        assertFalse(execute("check"));
        // A null result shows that the plug-in sent nothing back for an action it does not handle.
        assertNull(result);
    }

    /** The host's CordovaInterface: only the application context is used by the plug-in. */
    private static class Host implements CordovaInterface {
        /**
         * Only the context is real; every other member returns null or false, or does nothing.
         */
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public AppCompatActivity getActivity() { return null; }
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {}
        public void setActivityResultCallback(CordovaPlugin plugin) {}
        public Object onMessage(String id, Object data) { return null; }
        public ExecutorService getThreadPool() { return null; }
        public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {}
        public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {}
        public boolean hasPermission(String permission) { return false; }
    }
}
