package com.syteria.commoncode.module.videorecommend.widget;

import android.view.MotionEvent;

/**
 *  作用1：判断当前事件是否由手势引起的，规则：有初始位置，有滑动后最终位置
 *  作用2：如果是由手势引起的，是左滑还是右滑
 */

public interface QzoneVideoRecommendTransformController {


    /**
     * 根据判断是手势还是点击开始手势操作
     */
    public boolean onMoveStart(MotionEvent ev);
    /**
     * 根据判断是手势还是点击取消手势操作
     */
    public boolean onMoveCancel(MotionEvent ev);

    /**
     * 根据判断是手势还是点击结束手势操作
     */
    public boolean onMoveEnd(MotionEvent ev);

    /**
     * 根据判断是手势还是点击处理进行中的手势操作
     */
    public boolean onMoveInProgress(MotionEvent ev);


    /**
     * 快速滑动
     */
    public boolean onMoveFlingOut();

}
