/*
 * Holds one AdMaterial fixed at construction; the material itself stays mutable.
 */
package unnamed;

/** One play of an in-house SDK ad. */
public class AdSession {

    private final AdMaterial material;

    public AdSession(AdMaterial material) {
        this.material = material;
    }

    public AdMaterial getMaterial() {
        return material;
    }
}
