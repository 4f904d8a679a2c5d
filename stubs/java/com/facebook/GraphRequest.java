// Stand-in for the Facebook SDK's GraphRequest. The "me" request answers, on the main thread,
// with the requested fields of the stand-in sign-in's local account (see LocalAccount).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = null;
                // Without a token the callback gets a null object, while the Facebook SDK would
                // send the request and return the server's error.
                if (token != null) {
                    object = new JSONObject();
                    String fields = parameters.getString("fields", "id,name");
                    try {
                        for (String field : fields.split(",")) {
                            String value = LocalAccount.get(field.trim());
                            if (value != null) object.put(field.trim(), value);
                        }
                    } catch (JSONException e) {
                        object = null;
                    }
                }
                callback.onCompleted(object, new GraphResponse(object));
            }
        });
    }
}
