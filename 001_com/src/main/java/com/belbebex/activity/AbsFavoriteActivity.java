package com.belbebex.activity;

public class AbsFavoriteActivity extends QfavBaseActivity {
}
