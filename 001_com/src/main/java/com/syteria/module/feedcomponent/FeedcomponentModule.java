package com.syteria.module.feedcomponent;

public class FeedcomponentModule {
}
