/**
 * Holds one track's progress: a position, the dancer frame and a Snapshot for each foot.
 * setRightFoot and setLeftFoot copy x, y and z into the Snapshots this object created, so later
 * changes to the argument do not reach it.
 */
public final class TrackState {
    public Snapshot rightFoot;
    public Snapshot leftFoot;
    public int dancerFrame;
    public int position;

    /**
     * -1 is the starting value for position, both feet's frames (z) and dancerFrame.
     */
    public TrackState() {
        this.position = -1;

        this.rightFoot = new Snapshot();
        
        this.rightFoot.x = 0;
        this.rightFoot.y = 0;
        this.rightFoot.z = -1;

        this.leftFoot = new Snapshot();
        this.leftFoot.x = 0;
        this.leftFoot.y = 0;
        this.leftFoot.z = -1;

        this.dancerFrame = -1;
    }

    public final void setRightFoot(Snapshot s) {
        this.rightFoot.x = s.x;
        this.rightFoot.y = s.y;
        this.rightFoot.z = s.z;
    }

    public final void setLeftFoot(Snapshot s) {
        this.leftFoot.x = s.x;
        this.leftFoot.y = s.y;
        this.leftFoot.z = s.z;
    }
}
