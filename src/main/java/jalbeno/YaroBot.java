/*
 * Main robot. run builds the radar, enemy, entity map and pilot, publishes them in a shared
 * context map, then loops forever calling the radar, each entity and the pilot before execute
 * commits the queued actions. Scan events feed the radar and drive a pattern-matching gun: it
 * records the enemy's velocity and heading change, finds the longest past sequence that matches
 * the latest moves, and replays what came after it to predict where to aim.
 */
package jalbeno;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import robocode.AdvancedRobot;
import robocode.HitByBulletEvent;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

public class YaroBot extends AdvancedRobot {

    private final Map mContexto = new ConcurrentHashMap();
    private Radar mRadar;
    private Enemigo mEnemigo;
    private Piloto mPiloto;
    private Map<String, Entidad> mEntidades;
    private boolean mDebugPaint = false;
    double previousEnergy = 0;
    static final double epsilon = .05;
    static double lastHeading;
    /**
     * History indexed by n; the arrays are static, so the recorded history carries over from round
     * to round.
     */
    static double ev[] = new double[25000 * 3];
    static double eh[] = new double[25000 * 3];
    static int n;
    static double power, eGetDistance, targetBearing, predBearing;
    static double direction = 1, bulletVelocity;

    public void run() {

        mRadar = new Radar(mContexto);
        mEnemigo = new Enemigo(mContexto);
        mEntidades = new ConcurrentHashMap();
        mPiloto = new Piloto(mContexto);
        mContexto.put("PARENT", this);
        mContexto.put("RADAR", mRadar);
        mContexto.put("ENEMIGO", mEnemigo);
        mContexto.put("ENTIDADES", mEntidades);
        mContexto.put("PILOTO", mPiloto);
        this.out.println("ONRUN: Iniciando...");
        power = 3;
        setColors(Color.blue, Color.blue, Color.green);
        setAdjustRadarForGunTurn(true);
        setAdjustGunForRobotTurn(true);

        while (true) {

            this.out.println("RUN");
            mRadar.ejecutar();
            for (Entidad value : mEntidades.values()) {
                value.ejecutar();
            }
            mPiloto.ejecutar();
            execute();
        }
    }// run

    public void onScannedRobot(ScannedRobotEvent e) {

        mRadar.onScannedRobot(e);
        this.out.println("ONSCANNEDROBOT: Radar:" + this.getRadarHeading());
        // Heading change since the previous scan, wrapped into -pi..pi.
        eh[n] = normalRelativeAngle(e.getHeadingRadians() - lastHeading);
        lastHeading = e.getHeadingRadians();
        ev[n] = e.getVelocity();
        eGetDistance = e.getDistance();
        targetBearing = e.getBearingRadians() + getHeadingRadians();

        // replay the best matching recorded movement until our bullet would reach the predicted position
        int match = 1 + fitpattern();
        double x = Math.sin(targetBearing) * eGetDistance;
        double y = Math.cos(targetBearing) * eGetDistance;
        double ah = lastHeading;
        int time = match;
        // Replays recorded moves one turn at a time, relative to our robot at the origin, until a
        // bullet at speed 20 - 3*power would have covered the distance; e.g. power 3 gives speed
        // 11, so a target 220 away takes about 20 steps.
        for (; (match - time) * (20 - 3 * power) < Point2D.distance(0, 0, x, y); match++) {
            x += Math.sin(ah) * ev[match];
            y += Math.cos(ah) * ev[match];
            ah += eh[match];
        }
        // The aim offset is smoothed as 70% of the old prediction plus 30% of the new one.
        setTurnGunRightRadians(normalRelativeAngle(
                (predBearing = 0.7 * predBearing + 0.3 * normalRelativeAngle(Math.atan2(x, y) - targetBearing))
                + targetBearing - getGunHeadingRadians()));

        // Power stays at 0.2 until run sets it back to 3 in the next round.
        if (getEnergy() <= 40) {
            power = .2;
        }

        if (getEnergy() >= 2) {
            setFire(power);
        }

        n = (n + 1) % 74900;
    }// onScannedRobot

    public void onStatus(StatusEvent e) {

        this.out.println("ONSTATUS");
        if (mRadar != null) {
            mRadar.onTick(e.getTime());
        }
    }

    public int fitpattern() {

        int len = 0;
        int match = 0;
        // Candidates start 75 entries back and cover at most the last 5000. Each match run counts
        // back while the scaled score stays under epsilon; velocity differences are divided by 8
        // and heading differences by the maximum turn rate at that speed. The longest run wins,
        // and 0 is returned when there is no candidate.
        for (int i = n - 75; i > Math.max(0, n - 5000); i--) {
            int j = 0;
            for (double score = 0; score < epsilon && i - j >= 0; j++) {
                score = Math.abs(ev[n - j] - ev[i - j]) / 8 + Math.abs(eh[n - j] - eh[i - j]) / Math.toRadians(10 - .75 * ev[n - j]);
            }
            if (j > len) {
                len = j;
                match = i;
            }
        }//for i
        return match;
    }

    public void onHitByBullet(HitByBulletEvent e) {
        bulletVelocity = e.getVelocity();
    }

    private double normalRelativeAngle(double angle) {

        // Shifting by 5pi before the modulo keeps the result in -pi..pi for any angle from -5pi
        // upward, since Java's % keeps the dividend's sign.
        return (angle + Math.PI * 5) % (Math.PI * 2) - Math.PI;
    }

    public void onPaint(Graphics2D g) {

        // When enabled, each entity is marked with a 10-unit circle and the pilot draws a line to
        // its movement target.
        if (!mDebugPaint) {
            return;
        }

        g.setColor(new Color(0xff, 0x00, 0x00, 0x80));
        for (Entidad value : mEntidades.values()) {
            int x = (int) value.getPosX();
            int y = (int) value.getPosY();
            g.drawOval(x, y, 10, 10);
        }
        mPiloto.pintar(g);
    }//onPaint

}
