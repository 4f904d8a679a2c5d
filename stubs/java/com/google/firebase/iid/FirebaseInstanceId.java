// Stand-in for Firebase's FirebaseInstanceId (push service): the token is null until
// FirebaseInstanceIdService hands out one, as the real service does before its first refresh.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
