/**
 * The three values of a foot marker [R(x,y);z] or [L(x,y);z]: x and y move the foot sprite by half
 * a frame width each, and z is the frame to show, 0 hiding it.
 */
public final class Snapshot {
    public int x;
    public int y;
    public int z;
}
