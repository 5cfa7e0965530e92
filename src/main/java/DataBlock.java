public final class DataBlock { 
    public byte[] payload;
    public int size;

    /**
     * Only size and payload are kept; the array is shared, not copied.
     */
    public DataBlock(int size, byte type, byte[] payload) {
        this.size = size;
        this.payload = payload;
    }
}
