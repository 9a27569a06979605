/*
 * Base record for entries in the shared entity map: position, velocity, heading, turn, energy and
 * name, plus the shared context map that gives access to the robot and its components. The main
 * loop calls ejecutar on each entry every pass; this base version does nothing and subclasses
 * override it.
 */
package jalbeno;

import java.util.Map;

public class Entidad {

    /**
     * The context map is shared by every component the robot builds, keyed by strings such as
     * PARENT, ENEMIGO and ENTIDADES.
     */
    private final Map mContexto;
    private double mPosX;
    private double mPosY;
    private double mVel;
    private double mDir;
    private long mTurno;
    private double mEnergia;
    private String mNombre;

    public Entidad(Map pContexto) {

        mContexto = pContexto;
    }

    public void onTick(long pTick) {

        mTurno = pTick;
    }

    public void ejecutar() {

    }

    public double getPosX() {

        return mPosX;
    }

    public double getPosY() {

        return mPosY;
    }

    public double getVel() {

        return mVel;
    }

    public double getDir() {

        return mDir;
    }

    public long getTurno() {

        return mTurno;
    }

    public double getEnergia() {

        return mEnergia;
    }

    public Map getContexto() {

        return mContexto;
    }

    public String getNombre() {

        return mNombre;
    }

    public void setPosX(double pPosX) {

        mPosX = pPosX;
    }

    public void setPosY(double pPosY) {

        mPosY = pPosY;
    }

    public void setVel(double pVel) {

        mVel = pVel;
    }

    public void setDir(double pDir) {

        mDir = pDir;
    }

    public void setTurno(long pTurno) {

        mTurno = pTurno;
    }

    public void setEnergia(double pEnergia) {

        mEnergia = pEnergia;
    }

    public void setNombre(String pNombre) {

        mNombre = pNombre;
    }
}
