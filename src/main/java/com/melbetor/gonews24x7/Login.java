/*
 * Shows a login screen where the user either signs in through the Facebook login button or opens
 * the profile form directly. After a Facebook login succeeds, a Graph API request fetches the
 * profile. Its callback starts CreateProfile with the first name, Facebook id, an empty email and
 * the gender. The callbackManager from onCreate links these steps: onActivityResult passes it the
 * login result, which reaches the callback registered in facebookLogin. The activity also exits
 * the app on two quick back presses, and finishes itself when a com.gonews.EXIT broadcast arrives.
 */
package com.melbetor.gonews24x7;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {

    CallbackManager callbackManager;
    LoginButton loginButton;
    MediaPlayer button_click;
    /**
     * RequestData fills this with first name, id, gender and first name again at positions 0 to 3;
     * nothing in this class reads it.
     */
    ArrayList<String> userDetailFromFBList = new ArrayList<String>();
    /**
     * Set true as soon as the Graph request is sent, before any answer arrives, so it does not
     * show that a profile was read.
     */
    boolean success = false;
    /**
     * Back presses counted in the current 500 ms window.
     */
    int clickCount = 0;
    private Handler mHandler = new Handler();
    // Resets the back-press counter so a second press must come quickly to exit
    private final Runnable mRunnable = new Runnable() {
        public void run() {
            clickCount = 0;
        }
    };

    /**
     * The first back press shows a hint, counts itself and schedules a reset in 500 ms. A second
     * press before the reset opens SplashScreen with exitApp set to "y" and finishes this
     * activity. Both cases return true and consume the key; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean start;

        // A repeat count of 0 ignores the auto-repeat events of a held key, so holding Back counts
        // as one press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (clickCount >= 1) {
                try {
                    Intent i = new Intent(Login.this, SplashScreen.class);
                    i.putExtra("exitApp", "y");
                    // CLEAR_TOP with SINGLE_TOP brings back a SplashScreen already in the task and
                    // removes the activities above it, instead of stacking a new one.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);

                    Login.this.finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                start = true;

            } else {
                try {
                    start = true;
                    // The reset is scheduled on every first press, so the second press must come
                    // within 500 ms, though the toast stays up longer than that.
                    mHandler.postDelayed(mRunnable, 500);
                    clickCount += 1;
                    Toast.makeText(Login.this, "Click Twice to Close.",
                            Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    start = true;
                }


            }

        } else {

            start = super.onKeyDown(keyCode, event);
        }

        return start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Window features must be requested before setContentView adds content; if this fails,
            // the error is ignored.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_login);

        if (SplashScreen._utils == null) {
            SplashScreen._utils = new Utils(Login.this);
        }

        loginButton = (LoginButton)findViewById(R.id.login_button);
        loginButton.setReadPermissions("public_profile email");
        // The CallbackManager must exist before facebookLogin registers the button's callback with
        // it.
        callbackManager = CallbackManager.Factory.create();
        facebookLogin();

        if (SplashScreen._utils == null) {
            SplashScreen._utils = new Utils(Login.this);
        }
        try {
            SplashScreen._utils.currentContext = Login.this;
        } catch (Exception ex) {
            ex.toString();
        }


        try {




            button_click = MediaPlayer.create(Login.this,
                    R.raw.button_click);


            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.gonews.EXIT");

            // Each onCreate registers a new receiver; it finishes the activity and unregisters
            // itself, so it acts on one EXIT broadcast only.
            this.registerReceiver(new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    // close this activity
                    Login.this.finish();
                    Login.this.unregisterReceiver(this);
                }
            }, intentFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    @Override
    protected void onResume() {


        // Makes sure SplashScreen._utils is set again whenever the activity returns to the
        // foreground.
        if (SplashScreen._utils == null) {
            SplashScreen._utils = new Utils(Login.this);
        }

        super.onResume();
    }

    /**
     * Only a successful login that leaves a current access token goes on to RequestData; cancel
     * and error end without any message.
     */
    public void facebookLogin(){

    try {
        loginButton.registerCallback(callbackManager,
               new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        AccessToken accessToken = loginResult.getAccessToken();

                        if (AccessToken.getCurrentAccessToken() != null)
                        {
                            RequestData();

                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {

                        exception.toString();

                    }
                });
    }catch (Exception e) {
        e.toString();
    }

    }

    public void RequestData(){

        // This callback runs when the asynchronous request completes, after RequestData has
        // returned; a null JSON body means nothing happens.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {

                JSONObject json = response.getJSONObject();
                Log.wtf("facebook  2","i am inside the json format");


                if(json != null){
                    try {
                        // id and first_name come with every public profile; a field that the
                        // account does not share, such as link or gender, reads as empty.
                        String S_id = json.getString("id");
                        String S_link = json.optString("link");
                        String gender = json.optString("gender");
                        String S_first_name = json.getString("first_name");
                        String S_last_name = json.optString("last_name");
                        String S_locale = json.optString("locale");
                        String S_timezone = json.optString("timezone");
                        String S_updated_time= json.optString("updated_time");


                        // add(index) inserts and shifts, so on a second login the four new values
                        // take positions 0 to 3 and the earlier four move to 4 to 7.
                        userDetailFromFBList.add(0,S_first_name); // On Index 0=first_name
                        userDetailFromFBList.add(1,S_id); // On Index 1=id
                        userDetailFromFBList.add(2,gender); // On Index 2=gender
                        userDetailFromFBList.add(3, S_first_name);




                        Intent intent = new Intent(Login.this, CreateProfile.class);
                        intent.putExtra("name", S_first_name);
                        intent.putExtra("fbID", S_id);
                        // Email is sent as an empty string; the fields requested below do not
                        // include email.
                        intent.putExtra("email", "");
                        intent.putExtra("gender", gender);

                        startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        });



        Bundle parameters = new Bundle();
        // The response holds only these fields; birthday and several others are requested but
        // never read in the callback.
        parameters.putString("fields", "id,link,birthday,gender,first_name,last_name,locale,timezone,updated_time");
        request.setParameters(parameters);
        request.executeAsync();

        success = true;
        Log.wtf("inside the json ","i am inside the json");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.wtf("facebook  333333","i am inside the onActivityResult");
         // Passing the result to callbackManager delivers the login outcome to the registered
         // FacebookCallback; without it, onSuccess never runs.
         callbackManager.onActivityResult(requestCode, resultCode, data);
        Log.wtf("facebook  2","i am inside the onActivityResult");


    };

    /**
     * Manual path: plays the click sound and opens CreateProfile with no extras, so that screen
     * gets none of the Facebook values.
     */
    public void form_Fill(View v){


        try {
            button_click.start();
            Intent i=new Intent(Login.this,CreateProfile.class);
            startActivity(i);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }
    /**
     * Only plays the click sound; it starts no login or request itself.
     */
    public void facebook_Login(View view){
        try{
            button_click.start();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }
}
