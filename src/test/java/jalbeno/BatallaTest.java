package jalbeno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;
import robocode.control.snapshot.RobotState;
import robocode.util.Utils;

/**
 * One battle of YaroBot against sample.SpinBot in the real Robocode; each test reads one thing the
 * robot does in YaroBot's console and the results. A turn's console may hold lines of earlier
 * turns, and on a loaded machine Robocode may skip some of YaroBot's turns.
 */
class BatallaTest {

    static final int RONDAS = 4;
    static final List<ITurnSnapshot> sTurnos = new ArrayList<>();
    static final StringBuilder sConsola = new StringBuilder();
    static BattleResults sResultado;

    @BeforeAll
    static void batalla() {

        RobocodeEngine lMotor = new RobocodeEngine(new File("."));
        lMotor.addBattleListener(new BattleAdaptor() {

            public void onTurnEnded(TurnEndedEvent e) {

                sTurnos.add(e.getTurnSnapshot());
                sConsola.append(yaroBot(sTurnos.size() - 1).getOutputStreamSnapshot());
            }

            public void onBattleCompleted(BattleCompletedEvent e) {

                sResultado = e.getIndexedResults()[0];
            }
        });
        lMotor.runBattle(new BattleSpecification(RONDAS, new BattlefieldSpecification(800, 600),
                lMotor.getLocalRepository("jalbeno.YaroBot*,sample.SpinBot")), true);
        lMotor.close();
    }

    private static IRobotSnapshot yaroBot(int pTurno) {

        return sTurnos.get(pTurno).getRobots()[0];
    }

    private static IRobotSnapshot spinBot(int pTurno) {

        return sTurnos.get(pTurno).getRobots()[1];
    }

    private static long cuenta(String pPatron) {

        return Pattern.compile(pPatron, Pattern.MULTILINE).matcher(sConsola).results().count();
    }

    /**
     * Turns in which both robots live and YaroBot was not skipped; after one dies the round goes
     * on with YaroBot silent.
     */
    private static long turnosDeCombate() {

        long lVivos = sTurnos.stream().filter(t -> Arrays.stream(t.getRobots()).allMatch(r -> r.getState() != RobotState.DEAD)).count();
        return lVivos - cuenta("skipped turn");
    }

    /**
     * Checks each line that pPatron finds in a turn in which YaroBot scanned against that turn
     * or one of the ten before it, and returns how many there were.
     */
    private static int enCadaEscaneo(String pPatron, BiPredicate<Integer, Matcher> pPrueba) {

        int lLineas = 0;
        Pattern lPatron = Pattern.compile(pPatron);
        for (int t = 0; t < sTurnos.size(); t++) {
            String lConsola = yaroBot(t).getOutputStreamSnapshot();
            Matcher lLinea = lPatron.matcher(lConsola);
            while (lConsola.contains("ONSCANNEDROBOT") && lLinea.find()) {
                lLineas++;
                assertTrue(IntStream.rangeClosed(Math.max(0, t - 10), t).anyMatch(k -> pPrueba.test(k, lLinea)), lLinea.group());
            }
        }
        return lLineas;
    }

    @Test
    void combateConSusColoresYSuBucle() {

        assertEquals("jalbeno.YaroBot*", yaroBot(0).getName());
        assertEquals(Color.blue.getRGB(), yaroBot(0).getBodyColor());
        assertEquals(Color.blue.getRGB(), yaroBot(0).getGunColor());
        assertEquals(Color.green.getRGB(), yaroBot(0).getRadarColor());
        assertEquals(RONDAS, cuenta("^ONRUN: Iniciando\\.\\.\\.$"));
        assertTrue(cuenta("^RUN$") >= turnosDeCombate());
        assertTrue(cuenta("^ONSTATUS$") >= turnosDeCombate());
    }

    /**
     * Without a scan the radar sweeps 45, at most 8 turns to find SpinBot; then it keeps it: the
     * lock drops once a round when SpinBot dies, and seldom else but on a skipped turn.
     */
    @Test
    void elRadarNoPierdeAlEnemigo() {

        long lSaltados = cuenta("skipped turn");
        assertEquals(cuenta("^RADAR: DELTA:45.0 Enemigo Detectado:false$"), cuenta("Detectado:false$"));
        assertTrue(cuenta("Detectado:true$") >= turnosDeCombate() - 10 * (RONDAS + lSaltados));
        String lRadar = Pattern.compile("Detectado:(t|f)").matcher(sConsola).results().map(m -> m.group(1)).collect(Collectors.joining());
        long lCaidas = Pattern.compile("tf").matcher(lRadar).results().count();
        assertTrue(lCaidas <= 3 * RONDAS + lSaltados, lCaidas + " caidas");
    }

    /**
     * SpinBot stands once among the entities, where the scan saw it.
     */
    @Test
    void sigueAlEnemigoDondeEsta() {

        for (String lVuelta : sConsola.toString().split("(?m)^RUN$")) {
            assertTrue(lVuelta.indexOf("ENTIDAD:sample.SpinBot") == lVuelta.lastIndexOf("ENTIDAD:sample.SpinBot"), lVuelta);
        }
        assertTrue(enCadaEscaneo("ENTIDAD:sample.SpinBot Punto: X:(\\S+) Y:(\\S+) P:-1000.0", (k, m) -> Math.hypot(
                spinBot(k).getX() - Double.parseDouble(m.group(1)), spinBot(k).getY() - Double.parseDouble(m.group(2))) < 1e-6) > 0);
    }

    /**
     * SpinBot fires: each shot enters as a bullet aimed from SpinBot at YaroBot.
     */
    @Test
    void veLosDisparosDelEnemigo() {

        assertTrue(enCadaEscaneo("ENEMIGO_EJECUTAR: BALA: DISPARO\\d+ Entra al juego. A: (\\S+)", (k, m) -> Math.abs(Utils.normalRelativeAngleDegrees(
                Math.toDegrees(Math.atan2(yaroBot(k).getX() - spinBot(k).getX(), yaroBot(k).getY() - spinBot(k).getY())) - Double.parseDouble(m.group(1)))) < 1e-6) > 0);
    }

    @Test
    void mueveLasBalasHastaQueSalen() {

        assertTrue(cuenta("^DISPARO_EJECUTAR: BALA:DISPARO\\d+ X:\\S+ Y:\\S+ TiempoVida:\\d+$") > 0);
        assertTrue(cuenta("^DISPARO_EJECUTAR: BALA:DISPARO\\d+ Sale del juego\\.$") > 0);
    }

    /**
     * From its first scan in a round, each loop the pilot weighs SpinBot, and YaroBot moves.
     */
    @Test
    void seMueve() {

        assertTrue(cuenta("^PILOTO_EJECUTAR: ENTIDAD:sample.SpinBot ") >= cuenta("^RUN$") - 10 * (RONDAS + cuenta("skipped turn")));
        assertTrue(sTurnos.stream().filter(t -> t.getRobots()[0].getVelocity() != 0).count() > turnosDeCombate() / 2);
    }

    @Test
    void apuntaYDaAlEnemigo() {

        assertTrue(cuenta("^ONSCANNEDROBOT: Radar:\\S+$") > 0);
        assertTrue(sResultado.getBulletDamage() > 0);
    }
}
