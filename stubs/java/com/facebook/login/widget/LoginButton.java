// Stand-in for the Facebook SDK's LoginButton (sign-in service). A click signs in the local
// account of the stand-in's settings (LocalAccount) and reports it to the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.LocalAccount;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // The callback runs during the click here; with the SDK it runs later, once the activity
        // result reaches the CallbackManager.
        signIn();
        return handled;
    }

    public void setReadPermissions(String permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void signIn() {
        if (callback == null) return;
        String id = LocalAccount.get("id");
        if (id == null) {
            callback.onError(new FacebookException("no local account"));
            return;
        }
        AccessToken token = new AccessToken(id);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }
}
