package activity;

/** Stand-in for the Flutter embedding's user-leave hint listener that plug-ins add to the activity binding. */
public interface UserLeaveHintListener {
    void onUserLeaveHint();
}
