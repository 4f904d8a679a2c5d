// Stand-in for the AWS SDK's AmazonS3Client. No AWS address is called: objects are read over
// plain HTTP from the endpoint named in the stand-in's settings file aws-endpoint.properties
// (the stand-in web service), as <endpoint>/<bucket>/<key>, with the access key and secret key
// sent in an Authorization header that the endpoint checks.
package com.amazonaws.services.s3;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

public class AmazonS3Client {
    private final AWSCredentials credentials;
    private Region region;

    public AmazonS3Client(AWSCredentials credentials) {
        this.credentials = credentials;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    /** Opens a GET (or HEAD) of the object, starting at byte offset from. */
    public HttpURLConnection openObject(String bucket, String key, String method, long from) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = AmazonS3Client.class.getResourceAsStream("/aws-endpoint.properties")) {
            settings.load(in);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(settings.getProperty("endpoint")
                + "/" + bucket + "/" + key).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "AWS " + credentials.getAWSAccessKeyId() + ":" + credentials.getAWSSecretKey());
        if (from > 0) connection.setRequestProperty("Range", "bytes=" + from + "-");
        return connection;
    }

    public boolean doesObjectExist(String bucket, String key) throws IOException {
        HttpURLConnection connection = openObject(bucket, key, "HEAD", 0);
        try {
            // Any answer outside 2xx gives false; the SDK gives false only on 404 and throws
            // otherwise.
            return connection.getResponseCode() / 100 == 2;
        } finally {
            connection.disconnect();
        }
    }
}
