public final class DataBlock { 
    public byte[] payload;
    public int deltaTime;

    /**
     * Only deltaTime and payload are kept; the array is shared, not copied.
     */
    public DataBlock(int deltaTime, byte type, byte[] payload) {
        this.deltaTime = deltaTime;
        this.payload = payload;
    }
}
