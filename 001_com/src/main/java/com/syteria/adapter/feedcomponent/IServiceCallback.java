package com.syteria.adapter.feedcomponent;

public interface IServiceCallback<T> {
}
