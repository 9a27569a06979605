/*
 * Steers the robot with anti-gravity movement. Each entity in the shared map becomes a repelling
 * point with inverse-square falloff: strength 1000 for enemies and 2000 for other entries such as
 * bullets. A point at the field centre, whose random strength is redrawn every six calls, and four
 * wall repulsers are added to the total. The robot then drives a short step away from the summed
 * force, and the target point is kept for pintar.
 */
package jalbeno;

import java.awt.Graphics2D;
import java.util.Map;

import robocode.AdvancedRobot;
import robocode.util.Utils;

public class Piloto {

    private final Map mContexto;
    /**
     * Counts ejecutar calls since the centre strength was last redrawn.
     */
    private int midpointcount;
    private double midpointstrength;
    private int pintaX, pintaY;

    public Piloto(Map pContexto) {

        mContexto = pContexto;
    }
    
    public void ejecutar() {        
     
        double xforce = 0;
        double yforce = 0;
        double force;
        double ang;
        GravityPoint p;
        Map<String, Entidad> lEntidades = (Map) mContexto.get("ENTIDADES");
        AdvancedRobot lRobot = (AdvancedRobot) mContexto.get("PARENT");        
        
        for (Entidad _entidad : lEntidades.values()) {
            
            if (_entidad instanceof Enemigo) {

                p = new GravityPoint(_entidad.getPosX(), _entidad.getPosY(), -1000);

            } else {

                p = new GravityPoint(_entidad.getPosX(), _entidad.getPosY(), -2000);
            }
            force = p.getPower() / Math.pow(getRange(lRobot.getX(), lRobot.getY(), p.getX(), p.getY()), 2);
            // Subtracting the point from the robot gives the vector from the point to the robot.
            // pi/2 minus its atan2 converts that to a compass bearing, so sin and cos give the x
            // and y parts.
            ang = normaliseBearing(Math.PI / 2 - Math.atan2(lRobot.getY() - p.getY(), lRobot.getX() - p.getX()));
            xforce += Math.sin(ang) * force;
            yforce += Math.cos(ang) * force;
            lRobot.out.println("PILOTO_EJECUTAR: ENTIDAD:" + _entidad.getNombre() + " Punto: " + p.toString());
        }
                
        // The next point is the middle.  This point has a random strength to it
        midpointcount++;
        if (midpointcount > 5) {
            midpointcount = 0;
            // Uniform in -1000..1000, so the centre can either repel or attract.
            midpointstrength = Math.random() * 2000D - 1000D;
        }
        p = new GravityPoint(lRobot.getBattleFieldWidth() / 2, lRobot.getBattleFieldHeight() / 2, midpointstrength);
        // Exponent 1.5 instead of 2 makes the centre's effect fade more slowly with distance.
        force = p.getPower() / Math.pow(getRange(lRobot.getX(), lRobot.getY(), p.getX(), p.getY()), 1.5);
        ang = normaliseBearing(Math.PI / 2 - Math.atan2(lRobot.getY() - p.getY(), lRobot.getX() - p.getX()));
        xforce += Math.sin(ang) * force;
        yforce += Math.cos(ang) * force;
        // The wall repulsers.
        xforce += 4000D / Math.pow(getRange(lRobot.getX(), lRobot.getY(), lRobot.getBattleFieldWidth() , lRobot.getY()), 2);
        xforce -= 4000D / Math.pow(getRange(lRobot.getX(), lRobot.getY(), 0, lRobot.getY()), 2);
        yforce += 4000D / Math.pow(getRange(lRobot.getX(), lRobot.getY(), lRobot.getX(), lRobot.getBattleFieldHeight() ), 2);
        yforce -= 4000D / Math.pow(getRange(lRobot.getX(), lRobot.getY(), lRobot.getX(), 0), 2);
        // Only the direction of this target matters, because goTo always moves 20 units.
        goTo(lRobot.getX() - xforce, lRobot.getY() - yforce);        
    }

    private void goTo(double x, double y) {

        AdvancedRobot lRobot = (AdvancedRobot) mContexto.get("PARENT");
        double dist = 20;
        double angle = Math.toDegrees(absbearing(lRobot.getX(), lRobot.getY(), x, y));
        double r = turnTo(angle);
        lRobot.setAhead(dist * r);
        pintaX= (int) x;
        pintaY = (int) y;
    }
        
    public void pintar(Graphics2D g) {
        
        AdvancedRobot lRobot = (AdvancedRobot) mContexto.get("PARENT");
        g.drawLine((int) lRobot.getX(), (int) lRobot.getY(), pintaX, pintaY);
    }

    private int turnTo(double angle) {

        AdvancedRobot lRobot = (AdvancedRobot) mContexto.get("PARENT");
        double ang;
        int dir;
        // Turns more than 90 degrees are folded by 180 and the drive is reversed; e.g. heading 0
        // and target 170 give -170, which folds to 10 with dir -1.
        ang = Utils.normalRelativeAngleDegrees(lRobot.getHeading() - angle);
        if (ang > 90) {
            ang -= 180;
            dir = -1;
        } else if (ang < -90) {
            ang += 180;
            dir = -1;
        } else {
            dir = 1;
        }
        lRobot.setTurnLeft(ang);
        return dir;
    }

    private double normaliseBearing(double ang) {
        if (ang > Math.PI) {
            ang -= 2 * Math.PI;
        }
        if (ang < -Math.PI) {
            ang += 2 * Math.PI;
        }
        return ang;
    }

    private double normaliseHeading(double ang) {
        if (ang > 2 * Math.PI) {
            ang -= 2 * Math.PI;
        }
        if (ang < 0) {
            ang += 2 * Math.PI;
        }
        return ang;
    }

    private double getRange(double x1, double y1, double x2, double y2) {
        double xo = x2 - x1;
        double yo = y2 - y1;
        return Math.sqrt(xo * xo + yo * yo);
    }

    private double absbearing(double x1, double y1, double x2, double y2) {
        // Returns a compass bearing in radians, clockwise from north, picked by quadrant; e.g.
        // xo=1, yo=-1 gives pi - pi/4 = 3pi/4.
        double xo = x2 - x1;
        double yo = y2 - y1;
        double h = getRange(x1, y1, x2, y2);
        if (xo > 0 && yo > 0) {
            return Math.asin(xo / h);
        }
        if (xo > 0 && yo < 0) {
            return Math.PI - Math.asin(xo / h);
        }
        if (xo < 0 && yo < 0) {
            return Math.PI + Math.asin(-xo / h);
        }
        if (xo < 0 && yo > 0) {
            return 2.0 * Math.PI - Math.asin(-xo / h);
        }
        return 0;
    }

}
