/*
 * Forwards getInstance to QQLoginHelper, so both names give one singleton.
 */
package unnamed;

/** Another name for QQLoginHelper. */
public class QqLoginManager {
    public static QQLoginHelper getInstance() {
        return QQLoginHelper.getInstance();
    }
}
