// Stand-in for the host's spring constants (com.tencent.component.animation.rebound.SpringConfig): tension and friction of a spring.
package com.tencent.component.animation.rebound;

public class SpringConfig {
    public double tension;
    public double friction;

    public SpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }

    // Origami's design-tool values mapped to the physical ones.
    public static SpringConfig fromOrigamiTensionAndFriction(double tension, double friction) {
        return new SpringConfig(tension == 0 ? 0 : (tension - 30.0) * 3.62 + 194.0, friction == 0 ? 0 : (friction - 8.0) * 3.0 + 25.0);
    }

    // Bounciness (0..20 feels natural) and speed (0..20) mapped to Origami values: more speed is more tension,
    // more bounciness is less friction.
    public static SpringConfig fromBouncinessAndSpeed(double bounciness, double speed) {
        double b = Math.max(0, Math.min(bounciness, 200)) / 1.7;
        double s = Math.max(0, Math.min(speed, 200));
        double tension = 3 + s * 1.7 + b * 0.5;
        double friction = Math.max(1, 8 + 22 * (1 - b / 20.0) + s * 0.3);
        return fromOrigamiTensionAndFriction(tension, friction);
    }
}
