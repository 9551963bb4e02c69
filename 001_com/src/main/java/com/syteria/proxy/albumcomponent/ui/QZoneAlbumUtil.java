package com.syteria.proxy.albumcomponent.ui;

public class QZoneAlbumUtil {
}
