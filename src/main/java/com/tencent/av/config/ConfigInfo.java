/*
 * Reads a config file in the app's files directory and splits it at the first newline into a
 * version and a payload. The lazily created shared instance is the usual entry point. Each getter
 * re-reads the whole file, so both always see its current content.
 */
package com.tencent.av.config;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The sharp (audio/video engine) config as the config update wrote it to its file: the first line
 * is the config's version, the lines after it its payload.
 */
public class ConfigInfo {
    public static final String SHARP_CONFIG_FILE = "qav_sharp_config";
    private static ConfigInfo sInstance;

    public static synchronized ConfigInfo instance() {
        if (sInstance == null) {
            sInstance = new ConfigInfo();
        }
        return sInstance;
    }

    private String readFile() {
        File file = new File(BaseApplication.getContext().getFilesDir(), SHARP_CONFIG_FILE);
        if (!file.exists()) {
            // A missing or unreadable file reads as an empty string, which the getters turn into
            // version 0 and an empty payload.
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The version the file holds; 0 without a file or a readable version line. */
    public int getSharpConfigVersionFromFile() {
        String content = readFile();
        int end = content.indexOf('\n');
        try {
            // Without a newline the whole content is the version line: "12\nabc" gives 12, and
            // "12" alone gives 12 too. Surrounding spaces and a trailing \r are trimmed.
            return Integer.parseInt((end < 0 ? content : content.substring(0, end)).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The payload the file holds; empty without a file. */
    public String getSharpConfigPayloadFromFile() {
        String content = readFile();
        int end = content.indexOf('\n');
        // A file with only a version line has no payload: "12" gives "", and "12\nabc" gives
        // "abc".
        return end < 0 ? "" : content.substring(end + 1);
    }
}
