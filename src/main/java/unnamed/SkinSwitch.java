package unnamed;

/**
 * Whether online skins are hidden from the skin lists. The backend offers no such switch: shown.
 */
public class SkinSwitch {
    public static boolean isOnlineSkinHidden() {
        return false;
    }
}
