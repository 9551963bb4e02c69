// Stand-in for the host's start-up steps (com.tencent.mobileqq.startup.step.Step): a plug-in
// runtime asks the factory for a step by id and runs it. The host's steps set up its own
// services; none of them is needed here, so a step runs and reports done.
package com.tencent.mobileqq.startup.step;

public class Step {
    protected final int id;

    protected Step(int id) {
        this.id = id;
    }

    /** Runs the step; true when done. */
    public boolean step() {
        return true;
    }

    public boolean execute() {
        return step();
    }

    public static class AmStepFactory {
        public static Step createStep(int id, Object director, int[] childIds) {
            return new Step(id);
        }
    }
}
