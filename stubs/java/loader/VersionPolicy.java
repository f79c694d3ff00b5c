// Stand-in for the dynamite module loader's version policy.
package loader;

import android.content.Context;

public interface VersionPolicy {
    SelectionResult selectModule(Context context, String moduleId, ModuleVersions versions);
}
