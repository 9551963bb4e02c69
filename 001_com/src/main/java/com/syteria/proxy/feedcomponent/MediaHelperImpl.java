package com.syteria.proxy.feedcomponent;

public class MediaHelperImpl {
}
