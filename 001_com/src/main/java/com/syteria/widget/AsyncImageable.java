package com.syteria.widget;

public interface AsyncImageable {
}
