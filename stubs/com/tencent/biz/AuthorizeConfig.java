// Stand-in for the host's page authorization table (com.tencent.biz.AuthorizeConfig): which page domains
// may open which app schemes without a touch. The table comes from the host's server; none is had here,
// so the table is empty and no page is authorized.
package com.tencent.biz;

import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AuthorizeConfig {
    private static AuthorizeConfig instance;

    // domain -> the schemes its pages may open
    private final Map<String, Set<String>> schemesByDomain = new HashMap<String, Set<String>>();

    public static synchronized AuthorizeConfig awp() {
        if (instance == null) {
            instance = new AuthorizeConfig();
        }
        return instance;
    }

    // Whether the page at that url may open the scheme.
    public boolean bn(String url, String scheme) {
        if (url == null || scheme == null) {
            return false;
        }
        Set<String> schemes = schemesByDomain.get(Uri.parse(url).getHost());
        return schemes != null && schemes.contains(scheme);
    }
}
