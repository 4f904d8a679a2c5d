// Stand-in for the Facebook SDK's ShareDialog (sharing service): shows the link that would be
// posted in a plain dialog, and keeps it as the last shared content.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static ShareLinkContent lastShown;

    public ShareDialog(Activity activity) {
    }

    /**
     * The callback is never called, unlike the SDK's dialog.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public static void show(Activity activity, ShareLinkContent content) {
        lastShown = content;
        new AlertDialog.Builder(activity).setTitle("Share on Facebook")
                .setMessage(content.description + "\n" + content.contentUrl)
                .setPositiveButton("Post", null).show();
    }
}
