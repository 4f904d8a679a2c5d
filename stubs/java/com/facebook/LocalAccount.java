// Part of the Facebook SDK stand-in: the local account that the stand-in sign-in signs in,
// read from the settings file facebook-account.properties on the class path.
package com.facebook;

import java.io.InputStream;
import java.util.Properties;

public final class LocalAccount {
    private static Properties account;

    public static synchronized String get(String field) {
        if (account == null) {
            account = new Properties();
            try (InputStream in = LocalAccount.class.getResourceAsStream("/facebook-account.properties")) {
                if (in != null) account.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return account.getProperty(field);
    }
}
