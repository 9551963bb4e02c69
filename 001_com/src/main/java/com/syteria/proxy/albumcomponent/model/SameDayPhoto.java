package com.syteria.proxy.albumcomponent.model;

/**
 * The photos of an album's list taken on one day.
 */
public class SameDayPhoto {
}
