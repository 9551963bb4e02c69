package com.belnonor.activity;

public class BelnoNorSyncActivity {
}
