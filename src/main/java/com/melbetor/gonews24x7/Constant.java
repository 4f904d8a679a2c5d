/*
 * Holds fixed access settings, a storage bucket name and a storage server address as static
 * strings for other code.
 */
package com.melbetor.gonews24x7;

public class Constant {
    public final static String accessKey = "YOUR_ACCESS_KEY";
    public final static String secretKey = "YOUR_SECRET_KEY";
    public final static String COGNITO_POOL_ID = "YOUR_COGNITO_POOL_ID";
    public final static String BUCKET_NAME = "gonews24x7";
    public final static String amazonServer = "https://s3.amazonaws.com";
}
