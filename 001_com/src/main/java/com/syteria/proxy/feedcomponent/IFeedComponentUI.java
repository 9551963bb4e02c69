package com.syteria.proxy.feedcomponent;

public interface IFeedComponentUI {
}
