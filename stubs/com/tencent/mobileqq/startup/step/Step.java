// Stand-in for the host's Step (com.tencent.mobileqq.startup.step.Step).
package com.tencent.mobileqq.startup.step;

public class Step {
}
