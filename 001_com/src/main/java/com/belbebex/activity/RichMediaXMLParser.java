package com.belbebex.activity;

public class RichMediaXMLParser {
}
