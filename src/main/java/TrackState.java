public final class TrackState {
    public Snapshot snapshot;
    public Snapshot lastSnapshot;
    public int lastStatus;
    public int position;

    /**
     * -1 is the starting value for position, both snapshot frames (z) and lastStatus.
     */
    public TrackState() {
        this.position = -1;

        this.snapshot = new Snapshot();
        
        this.snapshot.x = 0;
        this.snapshot.y = 0;
        this.snapshot.z = -1;

        this.lastSnapshot = new Snapshot();
        this.lastSnapshot.x = 0;
        this.lastSnapshot.y = 0;
        this.lastSnapshot.z = -1;

        this.lastStatus = -1;
    }

    /**
     * Copies the fields instead of keeping s, so later changes to s do not reach this state.
     */
    public final void setSnapshot(Snapshot s) {
        this.snapshot.x = s.x;
        this.snapshot.y = s.y;
        this.snapshot.z = s.z;
    }

    public final void setLastSnapshot(Snapshot s) {
        this.lastSnapshot.x = s.x;
        this.lastSnapshot.y = s.y;
        this.lastSnapshot.z = s.z;
    }
}
