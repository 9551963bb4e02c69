package com.syteria.module;

public class Module {
}
