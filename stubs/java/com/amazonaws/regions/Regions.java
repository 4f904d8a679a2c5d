// Stand-in for the AWS SDK's Regions.
package com.amazonaws.regions;

public enum Regions {
    /**
     * One region only, unlike the SDK.
     */
    AP_SOUTH_1("ap-south-1");

    final String name;

    Regions(String name) {
        this.name = name;
    }
}
