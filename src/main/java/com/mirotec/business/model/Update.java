/*
 * An update descriptor: a version string, a description and a download URL, all read-only.
 */
package com.mirotec.business.model;

public class Update {
    private String version;
    private String description;
    private String download_url;

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getDownload_url() {
        return download_url;
    }
}
