package appupdate;

/** Stand-in for Play Core's in-app update options (not served): the update type (0 flexible, 1 immediate). */
public final class UpdateOptions {
    public final int type;

    private UpdateOptions(int type) {
        this.type = type;
    }

    public static UpdateOptions forType(int type) {
        return new UpdateOptions(type);
    }
}
