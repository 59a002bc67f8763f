package tasks;

/** Stand-in for Play Core's task success listener (not served): hears the update info. */
public interface UpdateListener {
    void onResult(Object result);
}
