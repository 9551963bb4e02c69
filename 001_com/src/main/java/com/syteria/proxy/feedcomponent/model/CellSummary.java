package com.syteria.proxy.feedcomponent.model;

import java.util.ArrayList;

public class CellSummary {
    public String displayStr;

    public String uniKey;

    public String summary;

    public ArrayList<PictureItem> summarypic;
}
