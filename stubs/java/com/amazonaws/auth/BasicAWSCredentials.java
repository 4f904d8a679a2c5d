// Stand-in for the AWS SDK's BasicAWSCredentials.
package com.amazonaws.auth;

public class BasicAWSCredentials implements AWSCredentials {
    private final String accessKey, secretKey;

    public BasicAWSCredentials(String accessKey, String secretKey) {
        // Accepts null keys; the AWS SDK throws.
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    public String getAWSAccessKeyId() {
        return accessKey;
    }

    public String getAWSSecretKey() {
        return secretKey;
    }
}
