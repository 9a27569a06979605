package jalbeno;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class DisparoTest {

    /**
     * A bullet fired at turn 0 from (100, 100) at 10 px a turn with a lifetime of 20: it stays
     * until turn 20 and leaves after it, or sooner by the left or bottom edge.
     */
    @ParameterizedTest
    @CsvSource({"45, 20, 241.4213562373095, 241.4213562373095, 1", "45, 21, 248.49242404917499, 248.49242404917499, 0",
            "270, 11, -10, 100, 0", "180, 11, 100, -10, 0"})
    void avanzaHastaQueAcabaSuVidaOSaleDelCampo(double pDir, long pTurno, double pX, double pY, int pQuedan) throws Exception {

        RobotDePrueba lRobot = new RobotDePrueba();
        Disparo lDisparo = new Disparo(lRobot.mContexto);
        lDisparo.setNombre("DISPARO0");
        lDisparo.setPosX(100);
        lDisparo.setPosY(100);
        lDisparo.setDir(pDir);
        lDisparo.setVel(10);
        lDisparo.setTiempoVida(20);
        lRobot.mEntidades.put(lDisparo.getNombre(), lDisparo);
        lRobot.mTiempo = pTurno;
        lDisparo.ejecutar();
        assertEquals(pX, lDisparo.getPosX(), 1e-6);
        assertEquals(pY, lDisparo.getPosY(), 1e-6);
        assertEquals(pQuedan, lRobot.mEntidades.size());
    }
}
