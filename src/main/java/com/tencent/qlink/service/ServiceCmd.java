/*
 * Runtime-retained method marker whose string value is the host command the method serves,
 * readable by reflection.
 */
package com.tencent.qlink.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the host command a ServiceHandler method handles; ServiceCmdDispatcher finds the methods
 * by it at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ServiceCmd {
    String value();
}
