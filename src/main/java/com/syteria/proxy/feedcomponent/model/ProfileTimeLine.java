/*
 * A single public map from an integer key to lists of integers, null until set.
 */
package com.syteria.proxy.feedcomponent.model;

import java.util.ArrayList;
import java.util.Map;

public class ProfileTimeLine {
    public Map<Integer,ArrayList<Integer>> timeLines;
}
