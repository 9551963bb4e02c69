// Stand-in for the host's spring (com.tencent.component.animation.rebound.Spring): a damped spring moving its value to the end value, stepped by its system.
package com.tencent.component.animation.rebound;

import java.util.concurrent.CopyOnWriteArraySet;

public class Spring {
    private static final double REST_SPEED = 0.005;
    private static final double REST_DISPLACEMENT = 0.005;
    private static final double STEP = 0.001;

    private final BaseSpringSystem system;
    private final CopyOnWriteArraySet<SpringListener> listeners = new CopyOnWriteArraySet<>();
    private SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(40, 7);
    private double currentValue;
    private double endValue;
    private double velocity;
    private boolean wasAtRest = true;

    Spring(BaseSpringSystem system) {
        this.system = system;
    }

    public Spring setSpringConfig(SpringConfig config) {
        this.config = config;
        return this;
    }

    public SpringConfig getSpringConfig() {
        return config;
    }

    public Spring addListener(SpringListener listener) {
        listeners.add(listener);
        return this;
    }

    public Spring removeListener(SpringListener listener) {
        listeners.remove(listener);
        return this;
    }

    public Spring removeAllListeners() {
        listeners.clear();
        return this;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public double getEndValue() {
        return endValue;
    }

    public double getVelocity() {
        return velocity;
    }

    // Jumps to the value and rests there.
    public Spring setCurrentValue(double value) {
        currentValue = value;
        endValue = value;
        velocity = 0;
        for (SpringListener l : listeners) {
            l.onSpringUpdate(this);
        }
        return this;
    }

    public Spring setEndValue(double value) {
        if (endValue == value && isAtRest()) {
            return this;
        }
        endValue = value;
        for (SpringListener l : listeners) {
            l.onSpringEndStateChange(this);
        }
        system.activateSpring(this);
        return this;
    }

    public Spring setVelocity(double v) {
        velocity = v;
        system.activateSpring(this);
        return this;
    }

    public boolean isAtRest() {
        return Math.abs(velocity) <= REST_SPEED && Math.abs(endValue - currentValue) <= REST_DISPLACEMENT;
    }

    public Spring setAtRest() {
        currentValue = endValue;
        velocity = 0;
        return this;
    }

    // Moves the spring by the elapsed seconds; false once it has come to rest.
    boolean advance(double seconds) {
        boolean atRest = isAtRest();
        if (atRest && wasAtRest) {
            return false;
        }
        if (wasAtRest) {
            wasAtRest = false;
            for (SpringListener l : listeners) {
                l.onSpringActivate(this);
            }
        }
        for (double t = 0; t < seconds; t += STEP) {
            double force = config.tension * (endValue - currentValue) - config.friction * velocity;
            velocity += force * STEP;
            currentValue += velocity * STEP;
        }
        if (isAtRest()) {
            setAtRest();
        }
        for (SpringListener l : listeners) {
            l.onSpringUpdate(this);
        }
        if (isAtRest()) {
            wasAtRest = true;
            for (SpringListener l : listeners) {
                l.onSpringAtRest(this);
            }
            return false;
        }
        return true;
    }

    public void destroy() {
        listeners.clear();
        system.deregisterSpring(this);
    }
}
