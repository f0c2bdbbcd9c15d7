/*
 * Builds a task description from a label and colour, with icon resource 0.
 */
package media.decode;

import android.app.ActivityManager;

public abstract class TaskDescriptionFactory {
    public static ActivityManager.TaskDescription create(int colorValue, String label) {
        return new ActivityManager.TaskDescription(label, 0, colorValue);
    }
}
