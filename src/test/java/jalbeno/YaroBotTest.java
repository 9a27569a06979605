/*
 * Exercises YaroBot's own logic on a RobotDePrueba: pattern matching over the static scan arrays
 * ev and eh, the choice of firing power, the speed kept from a hit and debug painting. ev, eh, n,
 * power and bulletVelocity are static, so each test sets the ones it reads itself rather than
 * relying on their order.
 */
package jalbeno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import robocode.Bullet;
import robocode.HitByBulletEvent;
import robocode.ScannedRobotEvent;

class YaroBotTest {

    @Test
    void fitpatternHallaElMomentoQueRepiteLosUltimosEscaneos() throws Exception {

        // The sin and cos of i·i give values that vary irregularly, so a run of 40 is not expected
        // to match anywhere by chance.
        for (int i = 0; i <= 1000; i++) {
            YaroBot.ev[i] = 8 * Math.sin(i * i);
            YaroBot.eh[i] = 0.1 * Math.cos(i * i);
        }
        // Scans 261 to 300 repeat the latest 40.
        for (int j = 0; j < 40; j++) {
            // Copies entries 961 to 1000 onto 261 to 300.
            YaroBot.ev[300 - j] = YaroBot.ev[1000 - j];
            YaroBot.eh[300 - j] = YaroBot.eh[1000 - j];
        }
        RobotDePrueba lRobot = new RobotDePrueba();
        YaroBot.n = 1000;
        assertEquals(300, lRobot.fitpattern());
        YaroBot.n = 75;
        // With n = 75 the latest 40 are 36 to 75, which have no earlier copy, and 0 is expected.
        assertEquals(0, lRobot.fitpattern());
    }

    @Test
    void disparaConPotencia3Luego02YNadaBajoDe2() throws Exception {

        RobotDePrueba lRobot = new RobotDePrueba();
        // Bearing 0.3 rad, distance 300, enemy heading 0 and velocity 8.
        ScannedRobotEvent lEvento = new ScannedRobotEvent("enemigo", 100, 0.3, 300, 0, 8, false);
        YaroBot.power = 3;
        lRobot.onScannedRobot(lEvento);
        assertEquals(3, lRobot.mFuego);
        lRobot.mEnergia = 40;
        lRobot.onScannedRobot(lEvento);
        // At an energy of 40 the next shot drops to 0.2.
        assertEquals(.2, lRobot.mFuego);
        lRobot.mEnergia = 1.9;
        // Clearing the field first makes null below prove that setFire was never called at an
        // energy of 1.9.
        lRobot.mFuego = null;
        lRobot.onScannedRobot(lEvento);
        assertNull(lRobot.mFuego);
    }

    @Test
    void guardaLaVelocidadDeLaBalaQueLeDa() throws Exception {

        // The bullet has power 3, so its speed is 20 − 3·3 = 11.
        new RobotDePrueba().onHitByBullet(new HitByBulletEvent(0, new Bullet(0, 0, 0, 3, "enemigo", "yo", true, 1)));
        assertEquals(11, YaroBot.bulletVelocity);
    }

    /**
     * The circle at an entity is drawn only while mDebugPaint is true.
     */
    @Test
    void pintaSoloEnDepuracion() throws Exception {

        RobotDePrueba lRobot = new RobotDePrueba();
        Entidad lEntidad = new Entidad(lRobot.mContexto);
        lEntidad.setPosX(100);
        lEntidad.setPosY(100);
        lRobot.mEntidades.put("enemigo", lEntidad);
        assertEquals(0, pintar(lRobot));
        RobotDePrueba.campo("mDebugPaint").set(lRobot, true);
        assertEquals(0x80ff0000, pintar(lRobot));
    }

    private static int pintar(YaroBot pRobot) {

        BufferedImage lImagen = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        pRobot.onPaint(lImagen.createGraphics());
        // A new ARGB image starts with every pixel at 0, so a 0 here means nothing was drawn 5 px
        // from the entity at (100, 100); 0x80ff0000 is red with alpha 0x80.
        return lImagen.getRGB(100, 105);
    }
}
