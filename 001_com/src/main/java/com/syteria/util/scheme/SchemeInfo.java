package com.syteria.util.scheme;

public class SchemeInfo {
    public String backupUrl;

    public String notNeedNewQzoneApp;

    public int jumpQzoneScheme(Context arg0) {
        return null;
    }
}
