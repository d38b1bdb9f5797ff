// Part of the stand-in for the app's own backend (which can't be had): one user account held in memory.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Account {
    public final String accid;
    public final String mid;
    public final String tsid;
    public final String inviteCode;
    public final long createTime = System.currentTimeMillis() / 1000;
    public String mobile = "";
    /** Login tokens issued to this account (every login issues one; all stay valid until write-off). */
    public final List<String> tokens = new ArrayList<>();
    /** Platform identities by usertype (1 visitor, 2 WeChat, 3 QQ): sex, usertype, nickname, figureurl, accountname, createtime, openid, unionid. */
    public final Map<String, Map<String, String>> infos = new LinkedHashMap<>();
    /** The usertype of the last login. */
    public String usertype = "1";
    public boolean vip;
    public boolean deleted;
    public boolean invited;
    public boolean feedbackGiven;
    public String province = "";
    public long allKnock;
    public long beadsKnock;
    public int groundImg;
    public long lightUpTimes;
    /** Charm card: 0 none, 1 granted and not yet delivered, 2 delivered. */
    public int cardStatus;
    /** Props owned, by prop_type. */
    public final Map<String, Long> props = new LinkedHashMap<>();

    Account(long seq) {
        accid = String.valueOf(100000 + seq);
        mid = "m" + accid;
        tsid = "ts" + accid;
        inviteCode = Long.toString(1_000_000L + seq * 7919L, 36).toUpperCase();
    }

    public String token() {
        return tokens.isEmpty() ? "" : tokens.get(tokens.size() - 1);
    }

    public String nickname() {
        Map<String, String> info = infos.get(usertype);
        return info == null ? "" : info.get("nickname");
    }
}
