/*
 * Stands in for YaroBot without a Robocode engine. Getters return plain fields and setters record
 * the last command given. The constructor uses reflection to fill YaroBot's private mContexto,
 * mEntidades, mRadar and mPiloto with one shared map and fresh parts. Tests set the fields, call a
 * part or handler, then read back the commands or the console.
 */
package jalbeno;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test-only YaroBot outside a battle: it answers what the parts read of PARENT, records the
 * commands they queue, and holds the parts that run would set up.
 */
class RobotDePrueba extends YaroBot {

    /**
     * 400, 300 is the middle of the 800 by 600 field returned below.
     */
    double mX = 400, mY = 300, mHeading, mRadarHeading, mEnergia = 100;
    long mTiempo;
    /**
     * These are boxed so that null means the command was never given; YaroBotTest resets mFuego to
     * null to prove no shot.
     */
    Double mGiroIzquierda, mAvance, mGiroRadar, mFuego;
    final ByteArrayOutputStream mConsola = new ByteArrayOutputStream();
    /**
     * This is the same map object held in YaroBot's private mContexto, so entries put here are
     * seen by every part built from it.
     */
    final Map mContexto;
    final Map<String, Entidad> mEntidades;

    RobotDePrueba() throws ReflectiveOperationException {

        // Everything the robot prints to its console goes into mConsola, where tests search it as
        // text.
        out = new PrintStream(mConsola, true);
        mContexto = (Map) campo("mContexto").get(this);
        mEntidades = new ConcurrentHashMap<>();
        mContexto.put("PARENT", this);
        mContexto.put("ENEMIGO", new Enemigo(mContexto));
        mContexto.put("ENTIDADES", mEntidades);
        // The one map serves both as YaroBot's own field and as the context's ENTIDADES entry, so
        // tests that put entities here reach both.
        campo("mEntidades").set(this, mEntidades);
        campo("mRadar").set(this, new Radar(mContexto));
        campo("mPiloto").set(this, new Piloto(mContexto));
    }

    /**
     * This makes a private YaroBot field writable. It throws NoSuchFieldException if YaroBot has
     * no field with that name.
     */
    static Field campo(String pNombre) throws NoSuchFieldException {

        Field lCampo = YaroBot.class.getDeclaredField(pNombre);
        lCampo.setAccessible(true);
        return lCampo;
    }

    public double getX() {

        return mX;
    }

    public double getY() {

        return mY;
    }

    public double getHeading() {

        return mHeading;
    }

    public double getHeadingRadians() {

        return Math.toRadians(mHeading);
    }

    public double getGunHeadingRadians() {

        return 0;
    }

    public double getRadarHeading() {

        return mRadarHeading;
    }

    public double getEnergy() {

        return mEnergia;
    }

    public long getTime() {

        return mTiempo;
    }

    public double getBattleFieldWidth() {

        return 800;
    }

    public double getBattleFieldHeight() {

        return 600;
    }

    public void setTurnLeft(double pGrados) {

        mGiroIzquierda = pGrados;
    }

    public void setAhead(double pDistancia) {

        mAvance = pDistancia;
    }

    public void setTurnRadarRight(double pGrados) {

        mGiroRadar = pGrados;
    }

    /**
     * Gun turns are dropped, and no test can read them.
     */
    public void setTurnGunRightRadians(double pRadianes) {

    }

    public void setFire(double pPotencia) {

        mFuego = pPotencia;
    }
}
