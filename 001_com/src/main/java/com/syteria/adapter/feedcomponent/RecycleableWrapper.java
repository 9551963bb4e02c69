package com.syteria.adapter.feedcomponent;

public interface RecycleableWrapper {
}
