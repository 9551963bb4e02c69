// Stand-in for the host's MIME lookup (com.tencent.mobileqq.transfile.filebrowser.MimeTypesTools): hands on to MimeTypeMap.
package com.tencent.mobileqq.transfile.filebrowser;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.util.Locale;

public class MimeTypesTools {
    // The MIME type of the file name from its extension, or "*/*".
    public static String getMimeType(Context context, String name) {
        if (name == null) {
            return "*/*";
        }
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}
