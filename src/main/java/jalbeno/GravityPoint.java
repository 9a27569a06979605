/*
 * Immutable point with a signed strength for Piloto's anti-gravity movement: negative strength
 * pushes the robot away and positive strength pulls it closer.
 */
package jalbeno;

public class GravityPoint {

    private final double mX, mY;
    private final double mPower;

    public GravityPoint(double pX, double pY, double pPower) {

        mX = pX;
        mY = pY;
        mPower = pPower;
    }

    public double getX() {

        return mX;
    }

    public double getY() {

        return mY;
    }

    public double getPower() {

        return mPower;
    }

    public String toString() {

        return "X:" + mX + " Y:" + mY + " P:" + mPower;
    }
}
