package com.gp.client.license;

/**
 * Holds the licence text as given; nothing checks it.
 */
public class MxLicenseKey {
    private final String text;

    private MxLicenseKey(String text) {
        this.text = text;
    }

    public static MxLicenseKey newClientLicense(String text) {
        return new MxLicenseKey(text);
    }

    public static MxLicenseKey newServerLicense(String text) {
        return new MxLicenseKey(text);
    }
}
