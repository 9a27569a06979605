/*
 * Tracks the scanned opponent. Each scan turns the bearing and distance into absolute field
 * coordinates and registers this object in the shared entity map under the robot's name. Each loop
 * pass, ejecutar compares the energy before and after the latest scan. A drop above 0.1 is taken
 * as a shot and spawns a Disparo headed from the enemy back toward our robot, which Piloto then
 * steers away from.
 */
package jalbeno;

import java.util.Map;

import robocode.AdvancedRobot;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class Enemigo extends Entidad {

    private double mDelta;
    private double mDistancia;
    private double mEnergiaAnterior;

    public Enemigo(Map pContexto) {
        super(pContexto);
    }

    public void onScannedRobot(ScannedRobotEvent e) {

        setTurno(e.getTime());
        setDir(e.getHeading());
        setVel(e.getVelocity());
        // The old value is kept before it is overwritten so that ejecutar can see the energy drop
        // between two scans.
        mEnergiaAnterior = getEnergia();
        setEnergia(e.getEnergy());
        setNombre(e.getName());
        mDelta = e.getBearing();
        mDistancia = e.getDistance();
        AdvancedRobot lRobot = (AdvancedRobot) getContexto().get("PARENT");
        // Bearings are relative to our heading and run clockwise from north, so sin gives the x
        // offset and cos the y offset; e.g. heading 90, bearing 0 and distance 100 put the enemy
        // 100 units east.
        double lAbsDelta = Utils.normalAbsoluteAngleDegrees(lRobot.getHeading() + mDelta);
        setPosX(lRobot.getX() + Math.sin(Math.toRadians(lAbsDelta)) * mDistancia);
        setPosY(lRobot.getY() + Math.cos(Math.toRadians(lAbsDelta)) * mDistancia);

        Map<String, Entidad> lEntidades = (Map<String, Entidad>) getContexto().get("ENTIDADES");
        // The same Enemigo instance is reused for every scan, so after the first insert later
        // scans only update it in place.
        lEntidades.putIfAbsent(this.getNombre(), this);
    }

    public double getDelta() {

        return mDelta;
    }

    public double getDistancia() {

        return mDistancia;
    }

    public void ejecutar() {

        double lDeltaEnergia = (mEnergiaAnterior - getEnergia());
        if (lDeltaEnergia > .1) {

            AdvancedRobot lRobot = (AdvancedRobot) getContexto().get("PARENT");
            // Adding 180 reverses our bearing to the enemy, giving the direction from the enemy
            // toward us as the bullet heading.
            double lAbsDelta = Utils.normalAbsoluteAngleDegrees(lRobot.getHeading() + mDelta + 180);
            Disparo lDisparo = new Disparo(getContexto());
            lDisparo.setNombre("DISPARO" + getTurno());
            lDisparo.setEnergia(lDeltaEnergia);
            lDisparo.setVel(Rules.getBulletSpeed(lDeltaEnergia));
            lDisparo.setTurno(getTurno());
            lDisparo.setDir(lAbsDelta);
            lDisparo.setPosX(this.getPosX());
            lDisparo.setPosY(this.getPosY());
            // For example, 400 units at power 3 (speed 11) gives round(36.4) = 36 turns.
            lDisparo.setTiempoVida(Math.abs(Math.round(getDistancia()/lDisparo.getVel())));
            lRobot.out.println("ENEMIGO_EJECUTAR: BALA: " + lDisparo.getNombre() + " Entra al juego. A: " + lDisparo.getDir() + " X:" + lDisparo.getPosX() + " Y:" + lDisparo.getPosY());
            Map<String, Entidad> lEntidades = (Map<String, Entidad>) getContexto().get("ENTIDADES");
            lEntidades.put(lDisparo.getNombre(), lDisparo);
            
        }
    }

}
