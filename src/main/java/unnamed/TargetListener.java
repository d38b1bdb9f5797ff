/*
 * Receives one call for each Target added and each Target removed; the argument is never null.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface TargetListener {

    void onTargetAdded(@NonNull Target target);

    void onTargetRemoved(@NonNull Target target);
}
