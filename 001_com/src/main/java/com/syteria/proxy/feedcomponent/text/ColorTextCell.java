package com.syteria.proxy.feedcomponent.text;

public class ColorTextCell {
}
