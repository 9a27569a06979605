/*
 * Controls the radar sweep. While no enemy has been seen since the last status tick, it turns
 * right at the maximum radar rate. After a scan it swings across the enemy with a 22.5 degree
 * overshoot, so the beam keeps crossing the target. onTick clears the detection flag, so the lock
 * must be renewed by a fresh scan.
 */
package jalbeno;

import java.util.Map;

import robocode.AdvancedRobot;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class Radar {

    private final Map mContexto;
    private double mDir;
    private long mTurno;
    private boolean mEnemigoDetectado;

    public Radar(Map pContexto) {

        mContexto = pContexto;
        mEnemigoDetectado = false;
    }

    public void onTick(long pTurno) {

        mTurno = pTurno;
        AdvancedRobot lRobot = (AdvancedRobot) mContexto.get("PARENT");
        mDir = lRobot.getRadarHeading();
        mEnemigoDetectado = false;
    }

    public void onScannedRobot(ScannedRobotEvent e) {
        mEnemigoDetectado = true;
        AdvancedRobot lRobot = (AdvancedRobot) mContexto.get("PARENT");
        mDir = lRobot.getRadarHeading();
        Enemigo lEnemigo = (Enemigo) mContexto.get("ENEMIGO");
        lEnemigo.onScannedRobot(e);
    }

    public void ejecutar() {

        double lDelta;
        AdvancedRobot lRobot = (AdvancedRobot) mContexto.get("PARENT");
        if (mEnemigoDetectado) {

            Enemigo lEnemigo = (Enemigo) mContexto.get("ENEMIGO");
            // Our heading plus the enemy bearing gives the absolute direction, and subtracting the
            // radar heading makes it relative; e.g. heading 0, radar 20 and bearing 30 give 10,
            // which the overshoot turns into 32.5.
            lDelta = Utils.normalRelativeAngleDegrees((lRobot.getHeading() - mDir) + lEnemigo.getDelta());
            if (lDelta < 0) {

                lDelta = Utils.normalRelativeAngleDegrees(lDelta - 22.5);

            } else {

                lDelta = Utils.normalRelativeAngleDegrees(lDelta + 22.5);
            }
        } else {

            lDelta = Rules.RADAR_TURN_RATE;
        }
        lRobot.out.println("RADAR: DELTA:" + lDelta + " Enemigo Detectado:" + mEnemigoDetectado);
        lRobot.setTurnRadarRight(lDelta);
    }
}
