package com.syteria.module;

public class Proxy {
}
