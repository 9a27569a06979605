package jalbeno;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class PilotoTest {

    /**
     * At (400, 100) the bottom wall pushes the robot north: heading 350 turns 10 right and goes
     * ahead, heading 170 turns 10 right and backs up.
     */
    @ParameterizedTest
    @CsvSource({"350, 20", "170, -20"})
    void huyeDeLaParedPorElGiroMasCorto(double pHeading, double pAvance) throws Exception {

        RobotDePrueba lRobot = new RobotDePrueba();
        lRobot.mY = 100;
        lRobot.mHeading = pHeading;
        new Piloto(lRobot.mContexto).ejecutar();
        assertEquals(-10, lRobot.mGiroIzquierda, 1e-9);
        assertEquals(pAvance, lRobot.mAvance);
    }

    /**
     * At (400, 400) an enemy 50 px north and a bullet 50 px south: the bullet pushes twice as
     * hard, so the robot heads north.
     */
    @Test
    void unaBalaEmpujaMasQueElEnemigo() throws Exception {

        RobotDePrueba lRobot = new RobotDePrueba();
        lRobot.mY = 400;
        Entidad lEnemigo = new Enemigo(lRobot.mContexto);
        lEnemigo.setPosX(400);
        lEnemigo.setPosY(450);
        Entidad lBala = new Entidad(lRobot.mContexto);
        lBala.setPosX(400);
        lBala.setPosY(350);
        lRobot.mEntidades.put("enemigo", lEnemigo);
        lRobot.mEntidades.put("bala", lBala);
        new Piloto(lRobot.mContexto).ejecutar();
        assertEquals(0, lRobot.mGiroIzquierda, 1e-9);
        assertEquals(20, lRobot.mAvance);
    }
}
