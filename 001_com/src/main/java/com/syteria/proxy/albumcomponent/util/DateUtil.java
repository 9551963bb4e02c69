package com.syteria.proxy.albumcomponent.util;

public class DateUtil {
}
