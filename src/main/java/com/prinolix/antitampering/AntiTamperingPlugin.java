package com.prinolix.antitampering;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * The class Cordova calls for the feature AntiTampering (see plugin.xml). The action "verify"
 * checks the app's www/ assets and answers {"count": N}, or the exception's message as an error.
 */
public class AntiTamperingPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if (!"verify".equals(action)) {
            return false;
        }
        try {
            callbackContext.success(AssetsIntegrity.check(cordova.getContext().getAssets()));
        } catch (Exception e) {
            callbackContext.error(e.getMessage());
        }
        return true;
    }
}
