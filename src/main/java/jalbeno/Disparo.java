/*
 * Models an inferred enemy bullet as an entity that travels in a straight line from its launch
 * point. Each ejecutar call extrapolates its position from the turns elapsed since launch, and the
 * bullet removes itself from the shared entity map once its lifetime has passed or it goes below
 * zero on either axis. Its position getters return that extrapolated point, not the launch point
 * stored in the base class.
 */
package jalbeno;

import java.util.Map;

import robocode.AdvancedRobot;

public class Disparo extends Entidad {

    /**
     * Lifetime in turns; Enemigo sets it from distance divided by bullet speed.
     */
    private long mTiempoVida;
    private double mNewPosX;
    private double mNewPosY;

    public Disparo(Map pContexto) {

        super(pContexto);
    }

    public void ejecutar() {

        AdvancedRobot lRobot = (AdvancedRobot) getContexto().get("PARENT");
        long lDeltaTiempo = lRobot.getTime() - getTurno();
        mNewPosX = (super.getPosX() + Math.sin(Math.toRadians(getDir())) * getVel() * lDeltaTiempo);
        mNewPosY = (super.getPosY() + Math.cos(Math.toRadians(getDir())) * getVel() * lDeltaTiempo);
        lRobot.out.println("DISPARO_EJECUTAR: BALA:" + this.getNombre() + " X:" + mNewPosX + " Y:" + mNewPosY + " TiempoVida:" + mTiempoVida);
        if (lDeltaTiempo > mTiempoVida || mNewPosX < 0 || mNewPosY < 0) {

            lRobot.out.println("DISPARO_EJECUTAR: BALA:" + this.getNombre() + " Sale del juego.");
            Map<String, Entidad> lEntidades = (Map<String, Entidad>) getContexto().get("ENTIDADES");
            lEntidades.remove(getNombre());
        }

    }

    public double getPosX() {

        return mNewPosX;
    }

    public double getPosY() {

        return mNewPosY;
    }

    public void setTiempoVida(long pTiempoVida) {

        mTiempoVida = pTiempoVida;
    }
}
