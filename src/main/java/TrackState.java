public final class TrackState {
    public Snapshot snapshot;
    public Snapshot lastSnapshot;
    public int lastStatus;
    public int position;

    /**
     * -1 is the starting value for position, both snapshot indexes and lastStatus.
     */
    public TrackState() {
        this.position = -1;

        this.snapshot = new Snapshot();
        
        this.snapshot.time = 0;
        this.snapshot.value = 0;
        this.snapshot.index = -1;

        this.lastSnapshot = new Snapshot();
        this.lastSnapshot.time = 0;
        this.lastSnapshot.value = 0;
        this.lastSnapshot.index = -1;

        this.lastStatus = -1;
    }

    /**
     * Copies the fields instead of keeping s, so later changes to s do not reach this state.
     */
    public final void setSnapshot(Snapshot s) {
        this.snapshot.time = s.time;
        this.snapshot.value = s.value;
        this.snapshot.index = s.index;
    }

    public final void setLastSnapshot(Snapshot s) {
        this.lastSnapshot.time = s.time;
        this.lastSnapshot.value = s.value;
        this.lastSnapshot.index = s.index;
    }
}
