// Stand-in for the Bukkit API: a velocity or direction.
package org.bukkit.util;

public class Vector {

    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    /** Rounded to thousandths, so that 1.5, 1, 0 does not print as 1.5, 1.0, 9.18E-17. */
    @Override
    public String toString() {
        return Math.round(x * 1000) / 1000.0 + " " + Math.round(y * 1000) / 1000.0 + " " + Math.round(z * 1000) / 1000.0;
    }
}
