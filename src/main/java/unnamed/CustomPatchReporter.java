/*
 * Tinker patch reporter that only passes the context to DefaultPatchReporter and changes nothing
 * else.
 */
package unnamed;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

public class CustomPatchReporter extends DefaultPatchReporter {
    public CustomPatchReporter(Context context) {
        super(context);
    }
}
