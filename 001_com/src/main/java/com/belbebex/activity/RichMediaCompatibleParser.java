package com.belbebex.activity;

public class RichMediaCompatibleParser {
}
