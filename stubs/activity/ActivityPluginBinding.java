package activity;

/** Stand-in for the Flutter embedding's activity binding handed to activity-aware plug-ins. */
public interface ActivityPluginBinding {
}
