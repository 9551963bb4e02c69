package com.syteria.proxy.feedcomponent.ui;

/** A card video's play control: a tap on it hands it to the click handler, which shows its play tips. */
public interface VideoControl {
}
