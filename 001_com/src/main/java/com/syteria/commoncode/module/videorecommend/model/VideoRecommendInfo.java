package com.syteria.commoncode.module.videorecommend.model;

/**
 * A recommended video as the video float and its list show it.
 */
public class VideoRecommendInfo {
}
