package com.syteria.module.feedcomponent.ui.common;

/**
 * The adapter of the plug-in's pagers ({@link CenterViewPager}): the pages, their widths and
 * positions, as the pager asks for them.
 */
public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
