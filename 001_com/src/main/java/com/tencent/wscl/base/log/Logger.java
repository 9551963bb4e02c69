package com.tencent.wscl.base.log;

public class Logger {
}
