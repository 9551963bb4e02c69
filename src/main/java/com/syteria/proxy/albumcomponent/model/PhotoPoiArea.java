package com.syteria.proxy.albumcomponent.model;

/**
 * A place that groups the photos of an album's list taken there.
 */
public class PhotoPoiArea {
}
