package jalbeno;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import robocode.ScannedRobotEvent;

class RadarTest {

    /**
     * Heading 0: the radar turns to the enemy and 22.5 degrees past it on the side it turns to,
     * also across north; with no scan since the last tick it sweeps 45 right.
     */
    @ParameterizedTest
    @CsvSource({"350, 10, true, 42.5", "0, -30, true, -52.5", "0, 30, true, 52.5", "0, 30, false, 45"})
    void giraHaciaElEnemigoYLoRebasa(double pRadar, double pBearing, boolean pEscaneo, double pGiro) throws Exception {

        RobotDePrueba lRobot = new RobotDePrueba();
        lRobot.mRadarHeading = pRadar;
        Radar lRadar = new Radar(lRobot.mContexto);
        lRadar.onTick(1);
        if (pEscaneo) {
            lRadar.onScannedRobot(new ScannedRobotEvent("enemigo", 100, Math.toRadians(pBearing), 300, 0, 0, false));
        }
        lRadar.ejecutar();
        assertEquals(pGiro, lRobot.mGiroRadar, 1e-9);
    }
}
