/*
 * Drives one Enemigo through two scans a turn apart and checks what its ejecutar adds to the
 * entity map. An energy drop of 3 must add a bullet named after the scan turn, aimed from the
 * enemy back at the robot. A drop of 0.1 must add nothing.
 */
package jalbeno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import robocode.ScannedRobotEvent;

class EnemigoTest {

    /**
     * Our robot at (400, 300), heading 90; the enemy at bearing -30 and 400 px lies at 60 degrees.
     */
    private static Enemigo escanear(RobotDePrueba pRobot, long pTurno, double pEnergia) {

        // The enemy's own heading and velocity are both 0; only its energy, the bearing of -30 and
        // the distance of 400 vary the result.
        ScannedRobotEvent lEvento = new ScannedRobotEvent("enemigo", pEnergia, Math.toRadians(-30), 400, 0, 0, false);
        // The turn set here ends up in the bullet's name, as with DISPARO11 below.
        lEvento.setTime(pTurno);
        // Both scans reach the one Enemigo that RobotDePrueba put in the context, so the second
        // scan compares against the energy of the first.
        Enemigo lEnemigo = (Enemigo) pRobot.mContexto.get("ENEMIGO");
        lEnemigo.onScannedRobot(lEvento);
        return lEnemigo;
    }

    @Test
    void unaCaidaDeEnergiaLanzaUnaBalaDesdeElEnemigoHaciaNosotros() throws Exception {

        RobotDePrueba lRobot = new RobotDePrueba();
        lRobot.mHeading = 90;
        escanear(lRobot, 10, 100);
        Enemigo lEnemigo = escanear(lRobot, 11, 97);
        // 90 + (-30) gives 60 degrees: X = 400 + 400·sin 60 ≈ 746.41 and Y = 300 + 400·cos 60 =
        // 500.
        assertEquals(400 + 400 * Math.sin(Math.toRadians(60)), lEnemigo.getPosX(), 1e-9);
        assertEquals(500, lEnemigo.getPosY(), 1e-9);
        lEnemigo.ejecutar();
        Disparo lDisparo = (Disparo) lRobot.mEntidades.get("DISPARO11");
        assertEquals(2, lRobot.mEntidades.size());
        // Robocode's bullet speed is 20 − 3·power, and the drop of 3 taken as the power gives 11.
        assertEquals(11, lDisparo.getVel(), 1e-9);
        // From the enemy, 36 turns at 11 px cover 396 of the 400 px back to us.
        lRobot.mTiempo = 11 + 36;
        lDisparo.ejecutar();
        assertEquals(4, Math.hypot(lDisparo.getPosX() - 400, lDisparo.getPosY() - 300), 1e-9);
        assertTrue(lRobot.mConsola.toString().contains("TiempoVida:36"));
    }

    @Test
    void unaCaidaDe01NoEsUnDisparo() throws Exception {

        RobotDePrueba lRobot = new RobotDePrueba();
        escanear(lRobot, 10, 97.1);
        escanear(lRobot, 11, 97).ejecutar();
        // One entry, against two in the test above, means no bullet was added.
        assertEquals(1, lRobot.mEntidades.size());
    }
}
