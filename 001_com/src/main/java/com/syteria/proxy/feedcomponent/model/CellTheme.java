package com.syteria.proxy.feedcomponent.model;

import java.util.Map;

public class CellTheme {
    public boolean isOptPalette;

    public Map<Integer,PictureUrl> mapPhotoUrl;

    public int minorForeColor;

    public boolean isDeepColor;

    public int majorForeColor;
}
